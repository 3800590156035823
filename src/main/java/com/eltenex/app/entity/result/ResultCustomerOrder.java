/*
 * Response whose data key is a bare JSON array, read into a list of OrderParam with no paging
 * wrapper.
 */
package com.eltenex.app.entity.result;

import com.google.gson.annotations.SerializedName;
import com.eltenex.app.entity.NoObfuscateInterface;
import com.eltenex.app.entity.param.OrderParam;

import java.io.Serializable;
import java.util.List;

public class ResultCustomerOrder extends CommResult implements Serializable,NoObfuscateInterface{
    @SerializedName("data")
    public List<OrderParam> data;
}
