/*
 * Gson-mapped request body for a customer list query: search text under the key keyWord, a page
 * number and a store id.
 */
package com.eltenex.app.entity.query;

import com.google.gson.annotations.SerializedName;
import com.eltenex.app.entity.NoObfuscateInterface;

import java.io.Serializable;

/**
 * 获取客户列表
 */
public class QueryCustomerList implements Serializable,NoObfuscateInterface{
    @SerializedName("keyWord")
    public String keyWord;

    @SerializedName("page")
    public int page;

    @SerializedName("storeId")
    public int storeId;
}
