package com.eltenex.app.entity.param;

import com.google.gson.annotations.SerializedName;
import com.eltenex.app.entity.NoObfuscateInterface;

import java.io.Serializable;

/**
 * Payment method (支付方式)
 *
 */
public class PaymentParam implements Serializable, NoObfuscateInterface {
    /**
     * payment method id
     */
    @SerializedName("id")
    public int    id;
    /**
     * payment method name, sent as a payment's paymentType
     */
    @SerializedName("name")
    public String name;

    /**
     * Choice dialogs show the text form, so it is the name.
     */
    @Override
    public String toString() {
        return name;
    }
}
