/*
 * Response whose data object carries its own int status, read as data.status and separate from the
 * status inherited from CommResult.
 */
package com.eltenex.app.entity.result;

import com.google.gson.annotations.SerializedName;
import com.eltenex.app.entity.NoObfuscateInterface;

import java.io.Serializable;

public class ResultCheckDx extends CommResult implements Serializable,NoObfuscateInterface{
    @SerializedName("data")
    public Inner data;

    public class Inner {
        @SerializedName("status")
        public int status;
    }
}
