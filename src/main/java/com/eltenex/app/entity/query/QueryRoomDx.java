/*
 * Gson request body that pairs a startTime string with an int storeId under the same keys.
 */
package com.eltenex.app.entity.query;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class QueryRoomDx implements Serializable{
    @SerializedName("startTime")
    public String startTime;

    @SerializedName("storeId")
    public int storeId;
}
