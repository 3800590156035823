/*
 * Carries a chosen special-price selection, with fields bound to JSON keys through Gson's
 * SerializedName and made Serializable for Java serialization.
 */
package com.eltenex.app.entity.param;

import com.google.gson.annotations.SerializedName;
import com.eltenex.app.entity.NoObfuscateInterface;

import java.io.Serializable;
import java.util.Date;

/**
 * Choose Special Param
 *
 */
public class ChooseSpecialParam implements Serializable, NoObfuscateInterface {
    /**
     * start time
     */
    @SerializedName("startTime")
    public Date    startTime;
    /**
     * Plain ints such as storeId default to 0 when the JSON omits them, whereas price is a boxed
     * Double and stays null, so callers must null-check it before arithmetic.
     */
    @SerializedName("storeId")
    public int     storeId;
    @SerializedName("roomTypeId")
    public int     roomTypeId;
    /**
     * price
     */
    @SerializedName("price")
    public Double  price;
    /**
     * stock
     */
    @SerializedName("stock")
    public int     stock;
    /**
     * room count
     */
    @SerializedName("roomCount")
    public int     roomCount;
    /**
     * duration
     */
    @SerializedName("during")
    public int     during;
}
