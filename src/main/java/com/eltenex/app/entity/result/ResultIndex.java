/*
 * Response whose JSON data key is bound to the field indexParam, so the Java name differs from the
 * wire name.
 */
package com.eltenex.app.entity.result;

import com.google.gson.annotations.SerializedName;
import com.eltenex.app.entity.NoObfuscateInterface;
import com.eltenex.app.entity.param.IndexParam;

import java.io.Serializable;

/**
 * 首页内容
 */
public class ResultIndex extends CommResult implements Serializable,NoObfuscateInterface{
    @SerializedName("data")
    public IndexParam indexParam;
}
