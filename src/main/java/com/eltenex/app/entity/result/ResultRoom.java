package com.eltenex.app.entity.result;

import com.google.gson.annotations.SerializedName;
import com.eltenex.app.entity.param.RoomParam;
import com.eltenex.app.entity.param.RoomStatusParam;

import java.io.Serializable;
import java.util.List;

public class ResultRoom extends CommResult implements Serializable {
    @SerializedName("data")
    public Inner data;

    /**
     * Rooms and their states arrive as two lists. Nothing here links the entries of one to the
     * other.
     */
    public class Inner{
        @SerializedName("roomList")
        public List<RoomParam> roomList;

        @SerializedName("roomStateList")
        public List<RoomStatusParam> roomStateList;

        @SerializedName("startTime")
        public String startTime;
    }
}
