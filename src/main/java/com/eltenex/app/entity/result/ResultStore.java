/*
 * Response whose data maps onto a single StoreParam, while ResultStoreList reads the same type as
 * an array.
 */
package com.eltenex.app.entity.result;

import com.google.gson.annotations.SerializedName;
import com.eltenex.app.entity.NoObfuscateInterface;
import com.eltenex.app.entity.param.StoreParam;

import java.io.Serializable;

public class ResultStore extends CommResult implements Serializable,NoObfuscateInterface{
    @SerializedName("data")
    public StoreParam data;
}
