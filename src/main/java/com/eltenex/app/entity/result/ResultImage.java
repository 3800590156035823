/*
 * Response whose data key holds one plain string rather than a nested object or list.
 */
package com.eltenex.app.entity.result;

import com.google.gson.annotations.SerializedName;
import com.eltenex.app.entity.NoObfuscateInterface;

import java.io.Serializable;

public class ResultImage extends CommResult implements Serializable,NoObfuscateInterface{
    @SerializedName("data")
    public String data;
}
