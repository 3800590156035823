/*
 * Response whose data bundles three lists, of ChannelParam, PaymentParam and RoomParam, read
 * together from one JSON object. Each list is independent: an absent key leaves only that list
 * null while the others still fill.
 */
package com.eltenex.app.entity.result;

import com.google.gson.annotations.SerializedName;
import com.eltenex.app.entity.NoObfuscateInterface;
import com.eltenex.app.entity.param.ChannelParam;
import com.eltenex.app.entity.param.PaymentParam;
import com.eltenex.app.entity.param.RoomParam;

import java.io.Serializable;
import java.util.List;

public class ResultOrderOther extends CommResult implements Serializable,NoObfuscateInterface{
    @SerializedName("data")
    public Inner data;

    public class Inner {
        @SerializedName("channelList")
        public List<ChannelParam> channelList;

        @SerializedName("paymentList")
        public List<PaymentParam> paymentList;

        @SerializedName("roomList")
        public List<RoomParam> roomList;
    }
}
