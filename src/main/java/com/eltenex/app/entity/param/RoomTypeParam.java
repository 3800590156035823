/*
 * Describes one room type of a store as exchanged in JSON: size and bed data, capacity, a default
 * price and channel price, one price per weekday, a detailed-price flag, tag ids and a row order.
 * Only toString adds behaviour.
 */
package com.eltenex.app.entity.param;

import com.google.gson.annotations.SerializedName;
import com.eltenex.app.entity.NoObfuscateInterface;

import java.io.Serializable;

/**
 * Room type Param
 *
 */
public class RoomTypeParam implements Serializable, NoObfuscateInterface {
    /**
     * room type id
     */
    @SerializedName("id")
    public int     id;
    @SerializedName("storeId")
    public int     storeId;
    /**
     * room type
     */
    @SerializedName("type")
    public int     type;
    @SerializedName("name")
    public String  name;
    /**
     * room area
     */
    @SerializedName("roomArea")
    public double  roomArea;
    @SerializedName("roomCount")
    public int     roomCount;
    /**
     * bed type id
     */
    @SerializedName("bedTypeId")
    public int     bedTypeId;
    /**
     * bed width
     */
    @SerializedName("bedWidth")
    public double  bedWidth;
    /**
     * small bed width
     */
    @SerializedName("smallBedWidth")
    public double  smallBedWidth;
    /**
     * max room number
     */
    @SerializedName("maxNumber")
    public int     maxNumber;
    /**
     * room number
     */
    @SerializedName("roomNumber")
    public int     roomNumber;
    /**
     * monday to sunday hold one price per weekday as separate doubles; the Saturday value uses the
     * key staturday, which must stay as written to match the JSON.
     */
    @SerializedName("monday")
    public double  monday;
    @SerializedName("tuesday")
    public double  tuesday;
    @SerializedName("wednesday")
    public double  wednesday;
    @SerializedName("thursday")
    public double  thursday;
    @SerializedName("friday")
    public double  friday;
    @SerializedName("staturday")
    public double  staturday;
    @SerializedName("sunday")
    public double  sunday;
    /**
     * default price
     */
    @SerializedName("defaultPrice")
    public double  defaultPrice;
    /**
     * channel price
     */
    @SerializedName("defaultChannelPrice")
    public double  defaultChannelPrice;
    /**
     * isDetailedPrice is an int flag here, while RoomStatusParam.RoomTypeInfo holds the same key
     * as a double.
     */
    @SerializedName("isDetailedPrice")
    public int     isDetailedPrice;
    /**
     * tag id
     */
    @SerializedName("tagIds")
    public String  tagIds;
    /**
     * row order
     */
    @SerializedName("rowOrder")
    public int     rowOrder;

    /**
     * Returns name, so lists show the type's name, or null when it is absent.
     */
    @Override
    public String toString() {
        return name;
    }
}
