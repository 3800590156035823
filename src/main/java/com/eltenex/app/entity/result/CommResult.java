/*
 * Base response holding msg and status, which every Result class here inherits.
 */
package com.eltenex.app.entity.result;

import com.google.gson.annotations.SerializedName;

public class CommResult {
    @SerializedName("msg")
    public String msg;

    @SerializedName("status")
    public int status;
}
