/*
 * Order list query body. Unlike the customer query, its search text goes under the key keywords,
 * and it adds an int type.
 */
package com.eltenex.app.entity.query;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class QueryOrderList implements Serializable{
    @SerializedName("keywords")
    public String keywords;

    @SerializedName("page")
    public int page;

    @SerializedName("storeId")
    public int storeId;

    @SerializedName("type")
    public int type;
}
