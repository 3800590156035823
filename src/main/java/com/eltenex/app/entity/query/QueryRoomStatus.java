/*
 * Uses the same two Gson keys as QueryRoomDx: startTime as a string and storeId as an int.
 */
package com.eltenex.app.entity.query;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class QueryRoomStatus implements Serializable{
    @SerializedName("startTime")
    public String startTime;

    @SerializedName("storeId")
    public int storeId;
}
