/*
 * Describes one store as exchanged in JSON: its id and owning member, its location as codes and
 * names for country, province, city and region, a reserve region, type, SMS option and mobile, and
 * a sync flag. toString returns name, so lists show the store's name.
 */
package com.eltenex.app.entity.param;

import com.google.gson.annotations.SerializedName;
import com.eltenex.app.entity.NoObfuscateInterface;

import java.io.Serializable;

/**
 * Store Param
 *
 */
public class StoreParam implements Serializable, NoObfuscateInterface {
    /**
     * store id
     */
    @SerializedName("id")
    public int    id;
    /**
     * memberId links the store to a member; like the other ints, it reads as 0 when absent.
     */
    @SerializedName("memberId")
    public int    memberId;
    /**
     * country id
     */
    @SerializedName("countryCode")
    public String countryCode;
    /**
     * province id
     */
    @SerializedName("provinceCode")
    public String provinceCode;
    /**
     * city id
     */
    @SerializedName("cityCode")
    public String cityCode;
    /**
     * region id
     */
    @SerializedName("regionCode")
    public String regionCode;
    /**
     * name
     */
    @SerializedName("name")
    public String name;
    /**
     * country name
     */
    @SerializedName("country")
    public String country;
    /**
     * province name
     */
    @SerializedName("province")
    public String province;
    /**
     * city name
     */
    @SerializedName("city")
    public String city;
    /**
     * region name
     */
    @SerializedName("region")
    public String region;
    /**
     * reserve region id
     */
    @SerializedName("reserveRegionCode")
    public String reserveRegionCode;
    /**
     * Location codes are Strings here, while LocationParam reads regionId into an int, so
     * converting between the two needs parsing.
     */
    @SerializedName("reserveRegion")
    public String reserveRegion;
    /**
     * store type
     */
    @SerializedName("type")
    public int    type;
    /**
     * is sms
     */
    @SerializedName("smsOption")
    public int    smsOption;
    /**
     * sms mobile
     */
    @SerializedName("smsMobile")
    public String smsMobile;
    /**
     * is sync
     */
    @SerializedName("isSynchro")
    public int    isSynchro;

    @Override
    public String toString() {
        return name;
    }
}
