/*
 * Response whose data holds an int cooldown and a validateCode string. A missing data key leaves
 * data null, and a missing cooldown reads 0.
 */
package com.eltenex.app.entity.result;

import com.google.gson.annotations.SerializedName;
import com.eltenex.app.entity.NoObfuscateInterface;

import java.io.Serializable;

public class ResultCode extends CommResult implements Serializable,NoObfuscateInterface{
    @SerializedName("data")
    public Inner data;

    public class Inner implements Serializable{
        @SerializedName("cooldown")
        public int cooldown;

        @SerializedName("validateCode")
        public String validateCode;
    }
}
