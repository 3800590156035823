/*
 * Response whose data object gathers room state entries, room types, two SpecialParam lists under
 * separate keys, and a startTime string, all filled by Gson from one JSON object.
 */
package com.eltenex.app.entity.result;

import com.google.gson.annotations.SerializedName;
import com.eltenex.app.entity.NoObfuscateInterface;
import com.eltenex.app.entity.param.RoomStatusParam;
import com.eltenex.app.entity.param.RoomTypeParam;
import com.eltenex.app.entity.param.SpecialParam;

import java.io.Serializable;
import java.util.List;

public class ResultDx extends CommResult implements Serializable,NoObfuscateInterface{
    @SerializedName("data")
    public Inner data;

    public class Inner {
        @SerializedName("roomStateList")
        public List<RoomStatusParam> roomStateList;

        @SerializedName("roomTypes")
        public List<RoomTypeParam> roomTypes;

        @SerializedName("specialPriceList")
        public List<SpecialParam> specialPriceList;

        /**
         * Has the same element type as specialPriceList, so only the JSON key tells the two lists
         * apart.
         */
        @SerializedName("specialStockList")
        public List<SpecialParam> specialStockList;

        @SerializedName("startTime")
        public String startTime;
    }
}
