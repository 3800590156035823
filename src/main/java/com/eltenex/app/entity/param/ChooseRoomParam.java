package com.eltenex.app.entity.param;

import com.google.gson.annotations.SerializedName;
import com.eltenex.app.entity.NoObfuscateInterface;

import java.io.Serializable;
import java.util.Date;

/**
 * Choose Room Param
 *
 */
public class ChooseRoomParam implements Serializable, NoObfuscateInterface {
    /**
     * start time of room
     */
    @SerializedName("startTime")
    public Date    startTime;
    /**
     * room id
     */
    @SerializedName("roomId")
    public int     roomId;
    /**
     * room name
     */
    @SerializedName("roomName")
    public String  roomName;
    /**
     * duration
     */
    @SerializedName("during")
    public int     during;

}
