package com.eltenex.app.entity.param;

import com.google.gson.annotations.SerializedName;
import com.eltenex.app.entity.NoObfuscateInterface;

import java.io.Serializable;
import java.util.List;

/**
 * Index Param
 *
 */
public class IndexParam implements Serializable, NoObfuscateInterface {
    /**
     * store name
     */
    @SerializedName("storeName")
    public String          storeName;
    /**
     * image list
     */
    @SerializedName("picList")
    public List<ImageParam> picList;
    /**
     * available rooms
     */
    @SerializedName("roomAvailable")
    public int             roomAvailable;
    /**
     * money
     */
    @SerializedName("money")
    public int             money;
    /**
     * sms mobile
     */
    @SerializedName("smsMobile")
    public String          smsMobile;
    /**
     * is sms
     */
    @SerializedName("isSms")
    public int             isSms;
}
