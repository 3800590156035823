/*
 * Response whose data key is a bare JSON array of RoomParam, unlike ResultRoom, which nests rooms
 * inside an object.
 */
package com.eltenex.app.entity.result;

import com.google.gson.annotations.SerializedName;
import com.eltenex.app.entity.NoObfuscateInterface;
import com.eltenex.app.entity.param.RoomParam;

import java.io.Serializable;
import java.util.List;

public class ResultRoomList extends CommResult implements Serializable,NoObfuscateInterface{
    @SerializedName("data")
    public List<RoomParam> data;
}
