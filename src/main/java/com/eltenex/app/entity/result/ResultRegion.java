/*
 * Response whose data key is a JSON array of LocationParam, held directly as the list without a
 * wrapper object.
 */
package com.eltenex.app.entity.result;

import com.google.gson.annotations.SerializedName;
import com.eltenex.app.entity.NoObfuscateInterface;
import com.eltenex.app.entity.param.LocationParam;

import java.io.Serializable;
import java.util.List;

public class ResultRegion extends CommResult implements Serializable,NoObfuscateInterface{
    @SerializedName("data")
    public List<LocationParam> data;
}
