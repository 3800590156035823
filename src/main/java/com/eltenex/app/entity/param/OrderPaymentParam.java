/*
 * Holds one payment recorded against an order: payment id, payment type name, type code, amount,
 * order id and creation time.
 */
package com.eltenex.app.entity.param;

import com.google.gson.annotations.SerializedName;
import com.eltenex.app.entity.NoObfuscateInterface;

import java.io.Serializable;

/**
 * Order payment Param
 *
 */
public class OrderPaymentParam implements Serializable, NoObfuscateInterface {
    /**
     * payment id
     */
    @SerializedName("id")
    public int    id;
    /**
     * payment type
     */
    @SerializedName("paymentType")
    public String paymentType;
    /**
     * type
     */
    @SerializedName("type")
    public int    type;
    /**
     * price
     */
    @SerializedName("price")
    public double price;
    /**
     * orderId links the payment to its order; createTime stays an unparsed string.
     */
    @SerializedName("orderId")
    public int    orderId;
    @SerializedName("createTime")
    public String createTime;
}
