/*
 * Paged customer list response: data wraps the CustomerParam list plus page, pageSize, totalPage
 * and totalRow. Missing paging keys read as 0, and a missing list stays null rather than empty.
 */
package com.eltenex.app.entity.result;

import com.google.gson.annotations.SerializedName;
import com.eltenex.app.entity.NoObfuscateInterface;
import com.eltenex.app.entity.param.CustomerParam;

import java.io.Serializable;
import java.util.List;

public class ResultCustomerList extends CommResult implements Serializable,NoObfuscateInterface {
    @SerializedName("data")
    public Inner data;

    public class Inner {

        @SerializedName("list")
        public List<CustomerParam> list;

        @SerializedName("page")
        public int page;

        @SerializedName("pageSize")
        public int pageSize;

        @SerializedName("totalPage")
        public int totalPage;

        @SerializedName("totalRow")
        public int totalRow;
    }
}
