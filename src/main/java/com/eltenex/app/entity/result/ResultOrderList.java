package com.eltenex.app.entity.result;

import com.google.gson.annotations.SerializedName;
import com.eltenex.app.entity.param.OrderParam;

import java.io.Serializable;
import java.util.List;

public class ResultOrderList extends CommResult implements Serializable {
    @SerializedName("data")
    public Inner data;

    /**
     * Same paging shape as the customer list. list is null, not empty, when its key is absent.
     */
    public class Inner {
        @SerializedName("list")
        public List<OrderParam> list;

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
