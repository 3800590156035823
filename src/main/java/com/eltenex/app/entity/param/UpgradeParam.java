package com.eltenex.app.entity.param;

import com.google.gson.annotations.SerializedName;
import com.eltenex.app.entity.NoObfuscateInterface;

import java.io.Serializable;

/**
 * Upgrade Param
 *
 */
public class UpgradeParam implements Serializable, NoObfuscateInterface {

    /**
     * version
     */
    @SerializedName("version")
    public String version;
    /**
     * build
     */
    @SerializedName("build")
    public double build;
    /**
     * is required
     */
    @SerializedName("required")
    public int    required;
    /**
     * message
     */
    @SerializedName("message")
    public String message;
    /**
     * url for down
     */
    @SerializedName("url")
    public String url;

}
