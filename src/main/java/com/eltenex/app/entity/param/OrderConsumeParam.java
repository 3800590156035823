/*
 * One consumption item on an order, with its order id, own id, name and price.
 */
package com.eltenex.app.entity.param;

import com.google.gson.annotations.SerializedName;
import com.eltenex.app.entity.NoObfuscateInterface;

import java.io.Serializable;

/**
 * Order consume Param
 *
 */
public class OrderConsumeParam implements Serializable, NoObfuscateInterface {
    /**
     * orderId links the item to its order; id is the item's own key.
     */
    @SerializedName("orderId")
    public int    orderId;
    @SerializedName("id")
    public int    id;
    /**
     * name
     */
    @SerializedName("name")
    public String name;
    @SerializedName("price")
    public double price;
}
