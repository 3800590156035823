/*
 * Response whose data holds an smsMobile string and an int smsOption. Gson reads each from its own
 * key, and a missing smsOption reads 0.
 */
package com.eltenex.app.entity.result;

import com.google.gson.annotations.SerializedName;
import com.eltenex.app.entity.NoObfuscateInterface;

import java.io.Serializable;

public class ResultStoreSmsOption extends CommResult implements Serializable,NoObfuscateInterface{
    @SerializedName("data")
    public Inner data;

    public class Inner {
        @SerializedName("smsMobile")
        public String smsMobile;

        @SerializedName("smsOption")
        public int smsOption;
    }
}
