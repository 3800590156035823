/*
 * Holds one room-status entry read from JSON: its time span, amounts, channel, order and customer
 * references, plus the room and its room type as nested objects. The nested objects use the
 * non-static inner classes RoomInfo and RoomTypeInfo, so each of their instances is bound to an
 * enclosing RoomStatusParam. Times are plain strings and money is primitive double, so absent keys
 * read as null or 0.0.
 */
package com.eltenex.app.entity.param;

import com.google.gson.annotations.SerializedName;
import com.eltenex.app.entity.NoObfuscateInterface;

import java.io.Serializable;

/**
 * Room status Param
 *
 */
public class RoomStatusParam implements Serializable, NoObfuscateInterface {
    /**
     * start time
     */
    @SerializedName("startTime")
    public String   startTime;
    @SerializedName("endTime")
    public String   endTime;
    /**
     * payment and price are kept separately; nothing here relates one to the other.
     */
    @SerializedName("payment")
    public double   payment;
    @SerializedName("price")
    public double   price;
    /**
     * channel id
     */
    @SerializedName("channelId")
    public int      channelId;
    @SerializedName("channelName")
    public String   channelName;
    @SerializedName("name")
    public String   name;
    @SerializedName("id")
    public int      id;
    @SerializedName("duration")
    public int      duration;
    /**
     * room id
     */
    @SerializedName("roomId")
    public int      roomId;
    @SerializedName("storeId")
    public int      storeId;
    @SerializedName("roomTypeId")
    public int      roomTypeId;
    /**
     * orderId and customerId hold ids only; the order and the customer are not nested here, unlike
     * room and roomType.
     */
    @SerializedName("orderId")
    public int      orderId;
    @SerializedName("type")
    public int      type;
    /**
     * room and roomType are filled from nested JSON objects.
     */
    @SerializedName("room")
    public RoomInfo room;
    /**
     * roomType is null when the JSON lacks the key, so reading roomType.name needs a null check;
     * the same holds for room.
     */
    @SerializedName("roomType")
    public RoomTypeInfo roomType;
    /**
     * mobile
     */
    @SerializedName("mobile")
    public String   mobile;
    @SerializedName("customerId")
    public int      customerId;

    /**
     * class room type info
     *
     */
    public class RoomTypeInfo implements Serializable {
        /**
         * Many keys match RoomTypeParam, but here roomArea, bedWidth and smallBedWidth are ints
         * and isDetailedPrice is a double, the reverse of RoomTypeParam, so values moved between
         * the two need converting.
         */
        @SerializedName("storeId")
        public int    storeId;
        /**
         * room type id
         */
        @SerializedName("id")
        public int    id;
        /**
         * room type
         */
        @SerializedName("type")
        public int    type;
        @SerializedName("name")
        public String name;
        /**
         * room area
         */
        @SerializedName("roomArea")
        public int    roomArea;
        /**
         * bed type id
         */
        @SerializedName("bedTypeId")
        public int    bedTypeId;
        /**
         * bed width
         */
        @SerializedName("bedWidth")
        public int    bedWidth;
        /**
         * small bed width
         */
        @SerializedName("smallBedWidth")
        public int    smallBedWidth;
        /**
         * max room number
         */
        @SerializedName("maxNumber")
        public int    maxNumber;
        @SerializedName("roomNumber")
        public int    roomNumber;
        /**
         * default price
         */
        @SerializedName("defaultPrice")
        public double defaultPrice;
        /**
         * default channel price
         */
        @SerializedName("defaultChannelPrice")
        public double defaultChannelPrice;
        @SerializedName("isDetailedPrice")
        public double isDetailedPrice;
        @SerializedName("tagIds")
        public String tagIds;
    }

    /**
     * class room info
     *
     */
    public class RoomInfo implements Serializable {
        /**
         * room id
         */
        @SerializedName("id")
        public int    id;
        /**
         * RoomInfo shares its keys with RoomParam but has no rowOrder, roomTypeName or toString.
         */
        @SerializedName("storeId")
        public int    storeId;
        /**
         * room name
         */
        @SerializedName("name")
        public String name;
        /**
         * room type id
         */
        @SerializedName("typeId")
        public int    typeId;
        /**
         * is dirty room
         */
        @SerializedName("isDirty")
        public int    isDirty;
    }
}
