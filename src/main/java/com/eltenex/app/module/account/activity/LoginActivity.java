/*
 * Login screen that checks the phone and password fields, hashes the password and passes both to a
 * presenter that performs the login. onCreate binds views, then wires listeners, then creates the
 * presenter and attaches this activity as its view. Results come back through the view callbacks,
 * which show a toast, pre-fill the phone number or open home and finish. The back key needs a
 * second press within two seconds to exit the application.
 */
package com.eltenex.app.module.account.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eltenex.app.GlobalApplication;
import com.eltenex.app.R;
import com.eltenex.app.common.security.SHA1;
import com.eltenex.app.common.utils.StringUtils;
import com.eltenex.app.common.utils.ToastUtils;
import com.eltenex.app.common.view.nicewidget.ClearEditText;
import com.eltenex.app.common.view.nicewidget.FancyButton;
import com.eltenex.app.entity.param.UserParam;
import com.eltenex.app.entity.result.ResultUser;
import com.eltenex.app.module.account.presenter.LoginView;
import com.eltenex.app.module.account.presenter.impl.LoginPresenter;
import com.eltenex.app.module.ui.UIHelper;

public class LoginActivity extends Activity implements LoginView {
    @Bind(R.id.submit)
    FancyButton submit;
    @Bind(R.id.phone)
    ClearEditText phone;
    @Bind(R.id.pwd)
    ClearEditText pwd;
    @Bind(R.id.rightIcon_pwdLayout)
    ImageView showHidePwd;

    /**
     * Created in initData, not at construction, so it is null until onCreate has finished.
     */
    LoginPresenter presenter;
    private GlobalApplication mApplication = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        mApplication = GlobalApplication.getInstance();
        // Must run before initView and initEvent, which set listeners on the bound widgets.
        ButterKnife.bind(this);
        initView();
        initEvent();
        // Runs after initEvent; the submit listener only uses presenter when clicked, by which
        // point this assignment has happened.
        initData();
    }

    /**
     * 初始化界面UI
     */
    void initView() {

    }

    /**
     * 注册事件监听
     */
    void initEvent() {
        showHidePwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showHidePassword();
            }
        });
        // This listener is set by hand; only goReg and goReset go through the generated binder.
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (validForm()) {
                    // The mobile number goes to the presenter's shared param as typed, but the
                    // password is replaced by its SHA1 hash, so the plain text is not stored in
                    // the param.
                    presenter.param.mobile = phone.getText().toString();
                    presenter.param.password = SHA1.encrypt(pwd.getText().toString());
                    presenter.doLogin();
                }
            }
        });
    }

    /**
     * 跳转注册
     */
    @OnClick(R.id.goReg)
    void goReg() {
        UIHelper.showReg(this);
    }

    /**
     * 跳转重置密码
     */
    @OnClick(R.id.goReset)
    void goReset() {
        UIHelper.showResetPassword(this);
    }

    /**
     * 初始化实例数据
     */
    void initData() {
        presenter = new LoginPresenter(this);
        presenter.attachView(this);
        // The onGetUserSuccess callback below copies a user's mobile into the phone field.
        presenter.getUserLocal();
    }

    /**
     * 输入验证
     */
    private boolean validForm() {
        if (StringUtils.isEmpty(phone.getText().toString())) {
            ToastUtils.show(this, "请输入手机号", Toast.LENGTH_SHORT);
            return false;
        }
        if (StringUtils.isEmpty(pwd.getText().toString())) {
            ToastUtils.show(this, "请输入密码", Toast.LENGTH_SHORT);
            return false;
        }
        return true;
    }

    /**
     * 两次点击退出
     */
    private boolean isQuit;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Example: back at 0 s shows the toast and sets isQuit; back at 1.5 s exits the app; back
        // at 2.5 s finds isQuit reset and shows the toast again.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!isQuit) {
                isQuit = true;
                Toast.makeText(getBaseContext(), R.string.exit_app, Toast.LENGTH_SHORT).show();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isQuit = false;
                    }
                }, 2000);
            } else {
                mApplication.exit();
            }
            // Consuming the back key stops the default action, so the activity is not simply
            // finished.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 密码显隐
     */
    void showHidePassword() {
        // The == check works because getInstance returns one shared instance; any other
        // transformation, including none, counts as visible, so that tap switches to masked.
        if (pwd.getTransformationMethod() == PasswordTransformationMethod.getInstance()) {
            pwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            showHidePwd.setImageResource(R.drawable.login_hide);
        } else {
            pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
            showHidePwd.setImageResource(R.drawable.login_show);
        }
    }

    /**
     * 登录成功回调
     */
    @Override
    public void onLoginSuccess(ResultUser resultUser) {

        ToastUtils.show(this, "欢迎你！" + resultUser.userParam.name, Toast.LENGTH_SHORT);
        // finish removes login from the back stack, so back from home does not return here.
        UIHelper.showHome(this);
        finish();
    }

    @Override
    public void onGetUserSuccess(UserParam userParam) {
        phone.setText(userParam.mobile);
    }

    @Override
    public void onFailure(String e) {
        ToastUtils.show(this, e, Toast.LENGTH_SHORT);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guards against onCreate having stopped before initData set the presenter.
        if (presenter != null) {
            presenter.detachView();
        }
    }
}
