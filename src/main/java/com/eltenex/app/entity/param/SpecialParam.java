/*
 * Describes one special price for a room type of a store: its id, time span, stock, price and
 * duration.
 */
package com.eltenex.app.entity.param;

import com.google.gson.annotations.SerializedName;
import com.eltenex.app.entity.NoObfuscateInterface;

import java.io.Serializable;

/**
 * Special Param
 *
 */
public class SpecialParam implements Serializable, NoObfuscateInterface {
    /**
     * special price id
     */
    @SerializedName("id")
    public int    id;
    @SerializedName("storeId")
    public int    storeId;
    /**
     * end time
     */
    @SerializedName("endTime")
    public String endTime;
    /**
     * start time
     */
    @SerializedName("startTime")
    public String startTime;
    /**
     * roomTypeId names the room type the special price applies to; stock and price default to 0
     * when their keys are absent.
     */
    @SerializedName("roomTypeId")
    public int    roomTypeId;
    /**
     * stock
     */
    @SerializedName("stock")
    public int    stock;
    /**
     * price
     */
    @SerializedName("price")
    public double price;
    @SerializedName("duration")
    public int    duration;
}
