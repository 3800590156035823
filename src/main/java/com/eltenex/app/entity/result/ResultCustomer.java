/*
 * Response whose data key maps straight onto one CustomerParam, with msg and status inherited from
 * CommResult.
 */
package com.eltenex.app.entity.result;

import com.google.gson.annotations.SerializedName;
import com.eltenex.app.entity.NoObfuscateInterface;
import com.eltenex.app.entity.param.CustomerParam;

import java.io.Serializable;

public class ResultCustomer extends CommResult implements Serializable,NoObfuscateInterface{
    @SerializedName("data")
    public CustomerParam data;
}
