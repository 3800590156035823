/*
 * Response whose data maps onto one UpgradeParam, with msg and status inherited from CommResult.
 */
package com.eltenex.app.entity.result;

import com.google.gson.annotations.SerializedName;
import com.eltenex.app.entity.NoObfuscateInterface;
import com.eltenex.app.entity.param.UpgradeParam;

import java.io.Serializable;

public class ResultUpgrade extends CommResult implements Serializable,NoObfuscateInterface{
    @SerializedName("data")
    public UpgradeParam data;
}
