/*
 * Response whose data object wraps a single double price. An absent price key reads 0.0, and an
 * absent data key leaves data null.
 */
package com.eltenex.app.entity.result;

import com.google.gson.annotations.SerializedName;
import com.eltenex.app.entity.NoObfuscateInterface;

import java.io.Serializable;

public class ResultRoomPrice extends CommResult implements Serializable,NoObfuscateInterface{
    @SerializedName("data")
    public Inner data;

    public class Inner {
        @SerializedName("price")
        public double price;
    }
}
