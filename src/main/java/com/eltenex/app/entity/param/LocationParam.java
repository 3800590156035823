/*
 * Describes one region with its grade, name, id and parent id, as read from JSON.
 */
package com.eltenex.app.entity.param;

import com.google.gson.annotations.SerializedName;
import com.eltenex.app.entity.NoObfuscateInterface;

import java.io.Serializable;

/**
 * Location Param
 *
 */
public class LocationParam implements Serializable, NoObfuscateInterface {
    /**
     * region grade
     */
    @SerializedName("regionGrade")
    public int    regionGrade;
    /**
     * Field names differ from the JSON keys: localName fills name, regionId fills code.
     */
    @SerializedName("localName")
    public String name;
    @SerializedName("regionId")
    public int    code;
    /**
     * parent region id
     */
    @SerializedName("pRegionId")
    public int    pCode;

    @Override
    public String toString() {
        return name;
    }
}
