package com.eltenex.app.entity.param;

import com.google.gson.annotations.SerializedName;
import com.eltenex.app.entity.NoObfuscateInterface;

import java.io.Serializable;

/**
 * Test Param
 *
 */
public class TestParam implements Serializable, NoObfuscateInterface {
    /**
     * name
     */
    @SerializedName("name")
    public String name;
    /**
     * logo
     */
    @SerializedName("logo")
    public String logo;
    /**
     * address
     */
    @SerializedName("address")
    public String address;
    /**
     * status
     */
    @SerializedName("status")
    public int    status;
}
