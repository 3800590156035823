/*
 * Response whose data key is a JSON array of StoreParam held as a list. An absent key leaves data
 * null.
 */
package com.eltenex.app.entity.result;

import com.google.gson.annotations.SerializedName;
import com.eltenex.app.entity.NoObfuscateInterface;
import com.eltenex.app.entity.param.StoreParam;

import java.io.Serializable;
import java.util.List;

/**
 * 选择门店
 */
public class ResultStoreList extends CommResult implements Serializable,NoObfuscateInterface{
    @SerializedName("data")
    public List<StoreParam> data;
}
