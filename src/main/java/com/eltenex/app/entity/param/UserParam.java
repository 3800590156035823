/*
 * Holds one user record read from JSON, covering account, contact and bank details, a default
 * store id, and registration and activity dates, all as plain public fields.
 */
package com.eltenex.app.entity.param;

import com.google.gson.annotations.SerializedName;
import com.eltenex.app.entity.NoObfuscateInterface;

import java.io.Serializable;

/**
 * User Param
 *
 */
public class UserParam implements Serializable, NoObfuscateInterface {
    @SerializedName("id")
    public int    id;
    /**
     * user name
     */
    @SerializedName("name")
    public String name;
    /**
     * nick name
     */
    @SerializedName("nickName")
    public String nickName;
    /**
     * password
     */
    @SerializedName("password")
    public String password;
    /**
     * mobile
     */
    @SerializedName("mobile")
    public String mobile;
    /**
     * face
     */
    @SerializedName("face")
    public String face;
    @SerializedName("type")
    public int    type;
    /**
     * salt and password are kept as received strings; nothing in this class hashes, checks or
     * hides them.
     */
    @SerializedName("salt")
    public String salt;
    /**
     * bank account name
     */
    @SerializedName("bankAccountName")
    public String bankAccountName;
    /**
     * bank name
     */
    @SerializedName("bankName")
    public String bankName;
    /**
     * bank number
     */
    @SerializedName("bankNumber")
    public String bankNumber;
    /**
     * defaultStoreId reads as 0 when absent; regDate and lastActivityDate below stay unparsed
     * strings.
     */
    @SerializedName("defaultStoreId")
    public int    defaultStoreId;
    @SerializedName("smsMobile")
    public String smsMobile;
    @SerializedName("regDate")
    public String regDate;
    @SerializedName("lastActivityDate")
    public String lastActivityDate;

}
