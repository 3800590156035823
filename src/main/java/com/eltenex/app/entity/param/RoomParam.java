/*
 * Describes one room of a store with its type, row order and dirty flag.
 */
package com.eltenex.app.entity.param;

import com.google.gson.annotations.SerializedName;
import com.eltenex.app.entity.NoObfuscateInterface;

import java.io.Serializable;

/**
 * Room Param
 *
 */
public class RoomParam implements Serializable, NoObfuscateInterface {
    /**
     * room id
     */
    @SerializedName("id")
    public int    id;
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
    @SerializedName("rowOrder")
    public int    rowOrder;
    @SerializedName("roomTypeName")
    public String roomTypeName;
    /**
     * is dirty room
     */
    @SerializedName("isDirty")
    public int    isDirty;

    /**
     * Joins name and roomTypeName: name 101 with type Twin gives "101 [Twin]". A null part prints
     * as the text null, as in "101 [null]".
     */
    @Override
    public String toString() {
        return name + " [" + roomTypeName + "]";
    }
}
