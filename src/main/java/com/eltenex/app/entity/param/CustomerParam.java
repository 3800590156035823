/*
 * Holds one customer record as exchanged in JSON, each field bound to its key by Gson's
 * SerializedName, so a field can be renamed freely but changing a key string changes what is read
 * and written.
 */
package com.eltenex.app.entity.param;

import com.google.gson.annotations.SerializedName;
import com.eltenex.app.entity.NoObfuscateInterface;

import java.io.Serializable;

/**
 * Customer Param
 *
 */
public class CustomerParam implements Serializable, NoObfuscateInterface {
    /**
     * user id
     */
    @SerializedName("id")
    public int    id;
    @SerializedName("storeId")
    public int    storeId;
    /**
     * user name
     */
    @SerializedName("name")
    public String name;
    /**
     * gender
     */
    @SerializedName("gender")
    public int    gender;
    /**
     * mobile
     */
    @SerializedName("mobile")
    public String mobile;
    @SerializedName("age")
    public int    age;
    /**
     * id number
     */
    @SerializedName("idNumber")
    public String idNumber;
    /**
     * address
     */
    @SerializedName("address")
    public String address;
    /**
     * birth day
     */
    @SerializedName("brithday")
    public String brithday;
    /**
     * last leave date
     */
    @SerializedName("lastLeave")
    public String lastLeave;
    /**
     * price is a primitive double, so an absent value reads as 0.0 and cannot be told apart from a
     * real zero.
     */
    @SerializedName("price")
    public double price;
    @SerializedName("status")
    public int    status;
}
