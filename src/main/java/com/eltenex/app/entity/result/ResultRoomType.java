/*
 * Response whose data maps directly onto one RoomTypeParam, while ResultRoomTypeList reads the
 * same type as an array.
 */
package com.eltenex.app.entity.result;

import com.google.gson.annotations.SerializedName;
import com.eltenex.app.entity.NoObfuscateInterface;
import com.eltenex.app.entity.param.RoomTypeParam;

import java.io.Serializable;

public class ResultRoomType extends CommResult implements Serializable,NoObfuscateInterface{
    @SerializedName("data")
    public RoomTypeParam data;
}
