/*
 * Maps the signed-in user to a row of the ORMLite table user, with member_id as its id column, so
 * lookups and updates by id go through that string.
 */
package com.eltenex.app.provider.db.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * The user kept on the device after login or registration.
 */
@DatabaseTable(tableName = "user")
public class User {

    @DatabaseField(id = true)
    private String member_id;

    @DatabaseField
    private String username;

    @DatabaseField
    private String avatar;

    @DatabaseField
    private String mobile;

    @DatabaseField
    private String password;

    public String getMember_id() {
        return member_id;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    /**
     * Username and avatar can be set but not read here, and password only read; ORMLite fills the
     * private fields directly when it loads a row.
     */
    public void setUsername(String username) {
        this.username = username;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPassword() {
        return password;
    }
}
