/*
 * Picks the first screen from one saved integer: only a login_token of 1 counts as signed in, and
 * any other value, including the default 0 for a missing key, leads to the login screen.
 */
package com.eltenex.app.module;

import android.app.Activity;
import android.os.Bundle;

import com.eltenex.app.common.utils.SharedPreferencesUtils;
import com.eltenex.app.entity.EntityConstants;
import com.eltenex.app.module.ui.UIHelper;

/**
 * 启动页：已登录则恢复店铺、会员和账号后进入首页（首页打开后关闭本页），否则进入登录页
 */
public class SplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferencesUtils preferences = SharedPreferencesUtils.getInstance();
        if (preferences.getInt("login_token", 0) == 1) {
            // Login and Register write these; the in-memory copies are gone after a restart
            EntityConstants.storeId = preferences.getInt("default_store", 0);
            // If the flag is set but a key is missing, its default is stored unchanged; nothing
            // here checks these values.
            EntityConstants.menberId = preferences.getInt("member_id", 0);
            EntityConstants.account = preferences.getString("account_name", "");
            UIHelper.showHome(this);
        } else {
            UIHelper.showLogin(this);
            finish();
        }
    }
}
