/*
 * Drives the account screens end to end against the stub server from Backend.start. Each test
 * opens real activities through the Ui helpers, then checks the next started screen, the toasts,
 * the shared-preference keys and the static EntityConstants fields. A session comes either from
 * Backend.signUp or from the registration flow itself. State one screen writes, such as the token
 * or the last account, is checked by opening another screen. The last tests show that mismatched
 * passwords are refused before anything is sent, and that server refusals appear as toasts with no
 * navigation.
 */
package com.eltenex.app.module.account.activity;

import static com.eltenex.app.module.account.activity.Ui.chooseRegion;
import static com.eltenex.app.module.account.activity.Ui.chooseType;
import static com.eltenex.app.module.account.activity.Ui.click;
import static com.eltenex.app.module.account.activity.Ui.confirm;
import static com.eltenex.app.module.account.activity.Ui.next;
import static com.eltenex.app.module.account.activity.Ui.open;
import static com.eltenex.app.module.account.activity.Ui.started;
import static com.eltenex.app.module.account.activity.Ui.text;
import static com.eltenex.app.module.account.activity.Ui.toast;
import static com.eltenex.app.module.account.activity.Ui.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.TextView;

import com.eltenex.app.Backend;
import com.eltenex.app.R;
import com.eltenex.app.common.utils.SharedPreferencesUtils;
import com.eltenex.app.entity.EntityConstants;
import com.eltenex.app.module.InfoUpdateForText;
import com.eltenex.app.module.SplashActivity;
import com.eltenex.app.module.main.activity.MainActivity;
import com.eltenex.app.module.ui.UIHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import stubserver.StubServer;

/** Register, log in, reset the password, log out, account and security, the text editor. */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {

    /**
     * Kept from setUp so smsCode can ask the stub which code it issued for a phone.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // Runs before every test, so each screen below has a backend to call, and the returned
        // handle is stored for the SMS lookups.
        server = Backend.start();
    }

    /**
     * A missing key reads as -1, which keeps "never written" apart from the 0 that logout leaves,
     * as the logout and change-password tests rely on.
     */
    private static int pref(String key) {
        return SharedPreferencesUtils.getInstance().getInt(key, -1);
    }

    /** Asks for the SMS code on the screen and waits for the countdown. */
    private String smsCode(final android.app.Activity screen, String phone) throws Exception {
        // Works on any screen with phone and smsCode views, which is why both RegActivity and
        // ResetPasswordActivity use it.
        type(screen, R.id.phone, phone);
        click(screen, R.id.smsCode);
        // Both parts of the condition must hold: the seconds suffix and an unclickable button mean
        // the countdown has begun. Waiting for that state keeps lastSmsCode from being asked
        // before the click's request has been handled.
        Backend.waitFor(() -> text(screen, R.id.smsCode).endsWith(" 秒") && !screen.findViewById(R.id.smsCode).isClickable());
        return server.lastSmsCode(phone);
    }

    /**
     * Only fills the fields and taps submit without waiting, so callers check the outcome
     * themselves with started or toast.
     */
    private static void logIn(LoginActivity login, String phone, String password) {
        type(login, R.id.phone, phone);
        type(login, R.id.pwd, password);
        click(login, R.id.submit);
    }

    @Test
    public void registerWithSmsCodeCreatesTheFirstStoreAndOpensHome() throws Exception {
        LoginActivity login = open(LoginActivity.class);
        click(login, R.id.goReg);
        RegActivity reg = next(login, RegActivity.class);
        String phone = Backend.newPhone();
        type(reg, R.id.code, smsCode(reg, phone));
        type(reg, R.id.pwd, "secret1");
        type(reg, R.id.pwd2, "secret1");
        type(reg, R.id.storeName, "山水客栈");
        type(reg, R.id.storeAddress, "翠湖路8号");
        // Index 1 picks the second entry of the type dialog, and its label is what the field then
        // shows.
        chooseType(reg, R.id.storeTypeLayout, 1);
        assertEquals("青旅", text(reg, R.id.storeType));
        // Indices 0, 1, 0 pick the first province, then the second city of it, then the first
        // district, and the field joins the three labels with '>'.
        chooseRegion(reg, R.id.storeLocationLayout, 0, 1, 0);
        assertEquals("云南省>丽江市>古城区", text(reg, R.id.storeLocation));
        click(reg, R.id.submit);
        started(reg, MainActivity.class);
        // After registration the stored token is 1, and default_store matches the in-memory
        // storeId, so preferences and EntityConstants agree.
        assertEquals(1, pref("login_token"));
        assertEquals(EntityConstants.storeId, pref("default_store"));
        assertEquals(phone, EntityConstants.account);
        // the first store holds what was typed and picked
        final UpdateStoreActivity store = open(UpdateStoreActivity.class);
        // The store screen fills its fields asynchronously, so the name is awaited first and the
        // other fields are read only after it appears.
        Backend.waitFor(() -> text(store, R.id.name).equals("山水客栈"));
        assertEquals("翠湖路8号", text(store, R.id.address));
        assertEquals("青旅", text(store, R.id.type));
        assertEquals("云南省>丽江市>古城区", text(store, R.id.location));
    }

    @Test
    public void logInFillsTheLastAccountAndShowsThePassword() throws Exception {
        String phone = Backend.signUp("secret1");
        LoginActivity login = open(LoginActivity.class);
        TextView pwd = login.findViewById(R.id.pwd);
        // The right icon toggles between a shown password (HideReturnsTransformationMethod) and a
        // masked one; two taps bring it back to masked.
        click(login, R.id.rightIcon_pwdLayout);
        assertSame(HideReturnsTransformationMethod.getInstance(), pwd.getTransformationMethod());
        click(login, R.id.rightIcon_pwdLayout);
        assertSame(PasswordTransformationMethod.getInstance(), pwd.getTransformationMethod());
        // With both fields empty, the phone message comes first, so the phone is checked before
        // the password.
        click(login, R.id.submit);
        toast("请输入手机号");
        type(login, R.id.phone, phone);
        click(login, R.id.submit);
        toast("请输入密码");
        logIn(login, phone, "secret1");
        started(login, MainActivity.class);
        toast("欢迎你！" + phone);
        // A fresh login screen pre-fills the phone field with the account that last logged in
        // successfully.
        assertEquals(phone, text(open(LoginActivity.class), R.id.phone));
    }

    @Test
    public void resetPasswordWithSmsCodeThenLogInWithTheNewOne() throws Exception {
        String phone = Backend.signUp("secret1");
        LoginActivity first = open(LoginActivity.class);
        click(first, R.id.goReset);
        ResetPasswordActivity reset = next(first, ResetPasswordActivity.class);
        type(reset, R.id.code, smsCode(reset, phone));
        type(reset, R.id.pwd, "secret2");
        type(reset, R.id.pwd2, "secret2");
        click(reset, R.id.submit);
        toast("重置成功，请重新登陆！");
        // A successful reset starts a new login screen, and the new password must work on it.
        LoginActivity login = next(reset, LoginActivity.class);
        logIn(login, phone, "secret2");
        started(login, MainActivity.class);
    }

    @Test
    public void logOutFromSettingsAndTheNextStartOpensLogin() throws Exception {
        Backend.signUp("secret1");
        SettingsActivity settings = open(SettingsActivity.class);
        click(settings, R.id.logout);
        // Logout waits for a confirmation dialog, and the positive button carries it out.
        confirm();
        started(settings, LoginActivity.class);
        assertTrue(settings.isFinishing());
        // The token is set to 0 rather than removed, because pref's -1 default would show a
        // missing key.
        assertEquals(0, pref("login_token"));
        // After logout, the launcher takes the same path as with no session at all.
        started(open(SplashActivity.class), LoginActivity.class);
    }

    @Test
    public void changePasswordEndsTheSessionAndOpensLogin() throws Exception {
        String phone = Backend.signUp("secret1");
        SettingsActivity settings = open(SettingsActivity.class);
        click(settings, R.id.account);
        AccountActivity account = next(settings, AccountActivity.class);
        // The account screen shows the phone the session was signed up with.
        assertEquals(phone, text(account, R.id.mobile));
        click(account, R.id.updatePassword);
        UpdatePasswordActivity update = next(account, UpdatePasswordActivity.class);
        type(update, R.id.oldPassword, "secret1");
        type(update, R.id.p1, "secret3");
        type(update, R.id.p2, "secret3");
        click(update, R.id.submit);
        toast("密码修改成功,请重新的登录");
        LoginActivity login = next(update, LoginActivity.class);
        // Changing the password clears the local token, just as logout does.
        assertEquals(0, pref("login_token"));
        // the old session is gone on the server too
        started(open(SettingsActivity.class), LoginActivity.class);
        logIn(login, phone, "secret3");
        started(login, MainActivity.class);
    }

    @Test
    public void bankAccountInfoLoadsAndSaves() throws Exception {
        Backend.signUp("secret1");
        AccountActivity account = open(AccountActivity.class);
        click(account, R.id.updatePay);
        UpdatePayActivity pay = next(account, UpdatePayActivity.class);
        type(pay, R.id.type, "招商银行");
        type(pay, R.id.name, "张三");
        type(pay, R.id.account, "6225880011112222");
        click(pay, R.id.submit);
        toast("修改成功");
        // On success the bank screen closes itself.
        assertTrue(pay.isFinishing());
        final UpdatePayActivity again = open(UpdatePayActivity.class);
        // A new instance reloads the saved values from the server, so the first field is awaited
        // before the rest are read.
        Backend.waitFor(() -> text(again, R.id.type).equals("招商银行"));
        assertEquals("张三", text(again, R.id.name));
        assertEquals("6225880011112222", text(again, R.id.account));
    }

    @Test
    public void showUpdateTextEditsAndHandsTheValueBack() throws Exception {
        // No sign-up here; setting the static account directly is enough for AccountActivity to
        // show a number in its mobile view.
        EntityConstants.account = "13800000000";
        AccountActivity account = open(AccountActivity.class);
        // goEdit starts InfoUpdateForText for a result with UIHelper.REQUEST_CODE. It passes the
        // title resource and the current text of the target view, which the editor shows in its
        // title and value fields.
        account.goEdit(R.string.app_name, account.mobile, 0);
        ShadowActivity.IntentForResult request = shadowOf(account).getNextStartedActivityForResult();
        assertEquals(UIHelper.REQUEST_CODE, request.requestCode);
        InfoUpdateForText editor = Robolectric.buildActivity(InfoUpdateForText.class, request.intent).setup().get();
        assertEquals("客栈管家", text(editor, R.id.textHeadTitle));
        assertEquals("13800000000", text(editor, R.id.valueForSmall));
        type(editor, R.id.valueForSmall, "13800000009");
        click(editor, R.id.btnRight);
        assertTrue(editor.isFinishing());
        // Robolectric does not deliver activity results on its own, so the editor's result code
        // and intent are handed back by hand; the account screen then writes the new value into
        // its mobile view.
        shadowOf(account).receiveResult(request.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        assertEquals("13800000009", text(account, R.id.mobile));
    }

    @Test
    public void withoutSessionTheScreensGoToLogin() throws Exception {
        SettingsActivity settings = open(SettingsActivity.class);
        started(settings, LoginActivity.class);
        toast("您还没有登录");
        assertTrue(settings.isFinishing());
        // Reads 0 rather than the -1 default, so the redirect to login wrote an ended session.
        assertEquals(0, pref("login_token"));
        // The add-store screen opens without a session; the session is only checked when saving,
        // which then redirects and shows the same toast.
        AddStoreActivity add = open(AddStoreActivity.class);
        type(add, R.id.name, "二店");
        type(add, R.id.address, "二号路");
        chooseType(add, R.id.type, 0);
        chooseRegion(add, R.id.location, 0, 0, 0);
        click(add, R.id.save);
        started(add, LoginActivity.class);
        toast("您还没有登录");
    }

    @Test
    public void passwordsThatDifferAreRefusedBeforeSending() throws Exception {
        // No session or server is needed here, because the passwords are compared before any
        // request is made.
        RegActivity reg = open(RegActivity.class);
        type(reg, R.id.phone, "13811112222");
        type(reg, R.id.code, "123456");
        type(reg, R.id.pwd, "secret1");
        type(reg, R.id.pwd2, "secret2");
        click(reg, R.id.submit);
        toast("两次密码输入不一致");
        ResetPasswordActivity reset = open(ResetPasswordActivity.class);
        type(reset, R.id.phone, "13811112222");
        type(reset, R.id.code, "123456");
        type(reset, R.id.pwd, "secret1");
        type(reset, R.id.pwd2, "secret2");
        click(reset, R.id.submit);
        toast("两次密码输入不一致");
        UpdatePasswordActivity update = open(UpdatePasswordActivity.class);
        type(update, R.id.oldPassword, "secret1");
        type(update, R.id.p1, "secret2");
        type(update, R.id.p2, "secret3");
        click(update, R.id.submit);
        // The password-change screen words this refusal differently from the other two screens.
        toast("两次输入的密码不同");
        // None of the three screens moved on after refusing.
        assertNull(shadowOf(reg).getNextStartedActivity());
        assertNull(shadowOf(reset).getNextStartedActivity());
        assertNull(shadowOf(update).getNextStartedActivity());
    }

    @Test
    public void theServersRefusalIsShown() throws Exception {
        String phone = Backend.signUp("secret1");
        LoginActivity login = open(LoginActivity.class);
        // A wrong password gets the server's message as a toast and no navigation.
        logIn(login, phone, "wrong1");
        toast("用户名或密码错误");
        RegActivity reg = open(RegActivity.class);
        type(reg, R.id.phone, phone);
        // Asking for an SMS code for a phone that is already registered is refused at the code
        // request, before any form is submitted.
        click(reg, R.id.smsCode);
        toast("该手机号已注册");
        UpdatePasswordActivity update = open(UpdatePasswordActivity.class);
        type(update, R.id.oldPassword, "wrong1");
        type(update, R.id.p1, "secret2");
        type(update, R.id.p2, "secret2");
        click(update, R.id.submit);
        toast("原密码错误");
        assertNull(shadowOf(login).getNextStartedActivity());
        // A wrong old password keeps the change-password screen open.
        assertFalse(update.isFinishing());
    }
}
