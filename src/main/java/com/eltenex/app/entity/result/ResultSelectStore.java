/*
 * Response whose data carries an int storeId and a username string. A missing storeId reads 0, and
 * a missing data key leaves data null.
 */
package com.eltenex.app.entity.result;

import com.google.gson.annotations.SerializedName;
import com.eltenex.app.entity.NoObfuscateInterface;

import java.io.Serializable;

/**
 * 选择门店
 */
public class ResultSelectStore extends CommResult implements Serializable,NoObfuscateInterface{
    @SerializedName("data")
    public Inner data;

    public class Inner {
        @SerializedName("storeId")
        public int storeId;

        @SerializedName("username")
        public String username;
    }
}
