/*
 * Checks where the launcher sends the user under Robolectric. With no stored session it starts
 * LoginActivity and finishes. With a token, store, member and account stored in shared
 * preferences, it copies them into EntityConstants before starting MainActivity, and it is
 * asserted to be finishing only after that home screen has been set up.
 */
package com.eltenex.app.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.eltenex.app.Backend;
import com.eltenex.app.common.utils.SharedPreferencesUtils;
import com.eltenex.app.entity.EntityConstants;
import com.eltenex.app.module.account.activity.LoginActivity;
import com.eltenex.app.module.main.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void withoutSessionOpensLogin() {
        // setup() runs create, start and resume, so any redirect issued in those callbacks is
        // already queued on the shadow when get() returns.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void withStoredSessionRestoresItAndOpensHome() throws Exception {
        Backend.start();
        SharedPreferencesUtils preferences = SharedPreferencesUtils.getInstance();
        // A token of 1 is what registration leaves and logout resets to 0, so 1 here stands for a
        // live session.
        preferences.putInt("login_token", 1);
        preferences.putInt("default_store", 7);
        preferences.putInt("member_id", 3);
        preferences.putString("account_name", "13800000001");
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // These values are read straight after setup, so the restore from preferences happens
        // within the launcher's lifecycle callbacks and not later.
        assertEquals(7, EntityConstants.storeId);
        assertEquals(3, EntityConstants.menberId);
        assertEquals("13800000001", EntityConstants.account);
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Home finishes the launcher once it is up
        Robolectric.buildActivity(MainActivity.class, next).setup();
        assertTrue(splash.get().isFinishing());
    }
}
