/*
 * Paged response whose data class is named InnerData rather than Inner and holds a TestParam list
 * with page, pageSize and totalPage. It has no totalRow field, so Gson ignores a totalRow key in
 * the JSON.
 */
package com.eltenex.app.entity.result;

import com.google.gson.annotations.SerializedName;
import com.eltenex.app.entity.NoObfuscateInterface;
import com.eltenex.app.entity.param.TestParam;

import java.io.Serializable;
import java.util.List;

public class ResultTest extends CommResult implements Serializable,NoObfuscateInterface{
    @SerializedName("data")
    public InnerData data;

    public class InnerData{
        @SerializedName("list")
        public List<TestParam> list;

        @SerializedName("page")
        public int page;

        @SerializedName("pageSize")
        public int pageSize;

        @SerializedName("totalPage")
        public int totalPage;
    }
}
