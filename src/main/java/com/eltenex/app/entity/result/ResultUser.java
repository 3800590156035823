/*
 * Response whose JSON data key fills the field userParam, a single UserParam, so code must use the
 * Java name.
 */
package com.eltenex.app.entity.result;

import com.google.gson.annotations.SerializedName;
import com.eltenex.app.entity.NoObfuscateInterface;
import com.eltenex.app.entity.param.UserParam;

import java.io.Serializable;

public class ResultUser extends CommResult implements Serializable,NoObfuscateInterface {
    @SerializedName("data")
    public UserParam userParam;
}
