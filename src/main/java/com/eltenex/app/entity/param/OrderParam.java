/*
 * Holds one order as exchanged in JSON: identity, store, type, amounts, stay times, channel,
 * customer details, flags and room types. Amounts are primitive doubles and times are plain
 * strings, so no date parsing or validation happens here, and absent keys read as 0, 0.0 or null.
 */
package com.eltenex.app.entity.param;

import com.google.gson.annotations.SerializedName;
import com.eltenex.app.entity.NoObfuscateInterface;

import java.io.Serializable;

/**
 * Order Param
 *
 */
public class OrderParam implements Serializable, NoObfuscateInterface {
    /**
     * order no
     */
    @SerializedName("sn")
    public String sn;
    @SerializedName("storeId")
    public int    storeId;
    /**
     * order type
     */
    @SerializedName("type")
    public int    type;
    /**
     * price, consumePrice, deposit and payment are separate doubles; this class never derives one
     * from another, so any total must be computed by the caller.
     */
    @SerializedName("price")
    public double price;
    @SerializedName("consumePrice")
    public double consumePrice;
    @SerializedName("deposit")
    public double deposit;
    @SerializedName("payment")
    public double payment;
    /**
     * end time
     */
    @SerializedName("endTime")
    public String endTime;
    @SerializedName("startTime")
    public String startTime;
    @SerializedName("channelId")
    public int    channelId;
    @SerializedName("channelName")
    public String channelName;
    /**
     * is guarantee
     */
    @SerializedName("isGuarantee")
    public int    isGuarantee;
    /**
     * customer ids
     */
    @SerializedName("customerIds")
    public String customerIds;
    /**
     * customerIds above is one String, not a list, so several ids arrive in whatever single-string
     * format the server uses.
     */
    @SerializedName("customerName")
    public String customerName;
    @SerializedName("customerMobile")
    public String customerMobile;
    @SerializedName("remarks")
    public String remarks;
    /**
     * is fetch
     */
    @SerializedName("isFetch")
    public int    isFetch;
    /**
     * is send
     */
    @SerializedName("isSend")
    public int    isSend;
    /**
     * number of room type
     */
    @SerializedName("roomTypeNum")
    public int    roomTypeNum;
    /**
     * order id
     */
    @SerializedName("id")
    public int    id;
    @SerializedName("roomTypeStr")
    public String roomTypeStr;
    @SerializedName("createTime")
    public String createTime;
}
