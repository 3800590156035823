/*
 * Response whose data key is a JSON array read into a RoomTypeParam list. An empty array gives an
 * empty list, and an absent key gives null.
 */
package com.eltenex.app.entity.result;

import com.google.gson.annotations.SerializedName;
import com.eltenex.app.entity.NoObfuscateInterface;
import com.eltenex.app.entity.param.RoomTypeParam;

import java.io.Serializable;
import java.util.List;

public class ResultRoomTypeList extends CommResult implements Serializable,NoObfuscateInterface{
    @SerializedName("data")
    public List<RoomTypeParam> data;
}
