/*
 * Screen that resets an account password: the user enters a phone number, requests an SMS code,
 * then submits the code with a new password typed twice. onCreate binds the views, initView wires
 * the two eye icons, and initData attaches a ResetPasswordPresenter that reports back through
 * onGetCodeSuccess, resetSuccess and onFailure. A successful code request starts a TimeCount that
 * locks the send button and shows the remaining seconds until the cooldown ends. onDestroy cancels
 * that timer and detaches the presenter.
 */
package com.eltenex.app.module.account.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eltenex.app.R;
import com.eltenex.app.common.security.SHA1;
import com.eltenex.app.common.utils.StringUtils;
import com.eltenex.app.common.utils.ToastUtils;
import com.eltenex.app.common.view.nicewidget.ClearEditText;
import com.eltenex.app.common.view.swipebacklayout.SwipeBackActivity;
import com.eltenex.app.entity.result.CommResult;
import com.eltenex.app.entity.result.ResultCode;
import com.eltenex.app.module.account.presenter.ResetPasswordView;
import com.eltenex.app.module.account.presenter.impl.ResetPasswordPresenter;
import com.eltenex.app.module.ui.UIHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * 重置密码
 */
public class ResetPasswordActivity extends SwipeBackActivity implements ResetPasswordView {


    @Bind(R.id.textHeadTitle)
    TextView title;
    @Bind(R.id.phone)
    ClearEditText phone;
    @Bind(R.id.code)
    ClearEditText code;
    @Bind(R.id.smsCode)
    TextView smsCode;
    @Bind(R.id.pwd)
    ClearEditText pwd;
    @Bind(R.id.pwd2)
    ClearEditText pwd2;
    @Bind(R.id.rightIcon_pwdLayout)
    ImageView showHide1;
    @Bind(R.id.rightIcon_pwd2Layout)
    ImageView showHide2;

    /**
     * Created and attached in initData; getCode and reset both call it, so it must be set before
     * any button can be pressed.
     */
    ResetPasswordPresenter presenter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSwipeBackEnable(false);
        setContentView(R.layout.activity_reset_password);
        // Binding must follow setContentView so the ids resolve, and must precede initView, which
        // dereferences the bound fields.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    void initView() {
        title.setText("重置密码");
        // The eye icons are wired by hand here, passing 1 or 2 to pick which password field
        // showHidePassword toggles.
        showHide1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showHidePassword(1);
            }
        });
        showHide2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showHidePassword(2);
            }
        });
    }


    void initData() {
        presenter = new ResetPasswordPresenter();
        presenter.attachView(this);
    }

    @OnClick(R.id.btnBack)
    void goBack() {
        finish();
    }

    @OnClick(R.id.smsCode)
    void getCode() {
        // Only emptiness is checked; the phone text goes to the presenter exactly as typed.
        if (StringUtils.isEmpty(phone.getText().toString())) {
            ToastUtils.show(this, "请输入手机号", Toast.LENGTH_SHORT);
        } else {
            presenter.getCode(phone.getText().toString());
        }
    }

    @OnClick(R.id.submit)
    void reset() {
        // validForm compares the plain passwords, then both are passed through SHA1.encrypt, so
        // the raw password text is never put in the request map.
        if (validForm()) {
            Map<String, Object> map = new HashMap<>();
            map.put("username", phone.getText().toString());
            map.put("password", SHA1.encrypt(pwd.getText().toString()));
            map.put("validateCode", code.getText().toString());
            map.put("confirmPassword", SHA1.encrypt(pwd2.getText().toString()));
            presenter.reset(map);
        }
    }

    private boolean validForm() {
        // Checks run in order and only the first failure is shown: for example, a filled phone
        // with an empty code toasts the SMS code prompt and returns false without looking at
        // either password.
        boolean result = false;
        if (StringUtils.isEmpty(phone.getText().toString())) {
            ToastUtils.show(this, "请输入手机号", Toast.LENGTH_SHORT);
        } else if (StringUtils.isEmpty(code.getText().toString())) {
            ToastUtils.show(this, "请输入短信验证码", Toast.LENGTH_SHORT);
        } else if (StringUtils.isEmpty(pwd.getText().toString())) {
            ToastUtils.show(this, "请输入密码", Toast.LENGTH_SHORT);
        } else if (StringUtils.isEmpty(pwd2.getText().toString())) {
            ToastUtils.show(this, "请再次输入密码", Toast.LENGTH_SHORT);
        } else if (!pwd.getText().toString().equals(pwd2.getText().toString())) {
            ToastUtils.show(this, "两次密码输入不一致", Toast.LENGTH_SHORT);
        } else {
            result = true;
        }
        return result;
    }

    /**
     * Set only after a successful code request and null until then, which is why onDestroy checks
     * it before cancelling.
     */
    TimeCount time;

    @Override
    public void onGetCodeSuccess(ResultCode resultCode) {
        // cooldown is treated as seconds: a value of 60 gives a 60000 ms timer that ticks every
        // 1000 ms.
        int countTime = resultCode.data.cooldown;
        time = new TimeCount(countTime * 1000, 1000);
        time.start();
    }

    @Override
    public void resetSuccess(CommResult commResult) {
        ToastUtils.show(this, "重置成功，请重新登陆！", Toast.LENGTH_SHORT);
        UIHelper.showLogin(this);
        finish();
    }

    @Override
    public void onFailure(String message) {
        ToastUtils.show(this, message, Toast.LENGTH_SHORT);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer's callbacks write to smsCode, so it is cancelled to keep them from running
        // after the activity is destroyed.
        if (time != null) {
            time.cancel();
        }
        if (presenter != null) {
            presenter.detachView();
        }
    }

    /**
     * Runs the SMS resend cooldown, rewriting smsCode on each tick and restoring its label and
     * clickability when the time is up.
     */
    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {// 计时完毕
            smsCode.setText("发送验证码");
            smsCode.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程
            smsCode.setClickable(false);//防止重复点击
            // Integer division drops the fraction, so 4500 ms remaining shows as 4 秒.
            smsCode.setText(millisUntilFinished / 1000 + " 秒");
        }
    }

    /**
     * A field value of 1 toggles pwd with showHide1, and any other value toggles pwd2 with
     * showHide2. The check compares against the shared PasswordTransformationMethod instance by
     * identity: while masked, the text is revealed and the icon becomes login_hide; otherwise the
     * text is masked again and the icon becomes login_show.
     */
    void showHidePassword(int field) {
        if (field == 1) {
            if (pwd.getTransformationMethod() == PasswordTransformationMethod.getInstance()) {
                pwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                showHide1.setImageResource(R.drawable.login_hide);
            } else {
                pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                showHide1.setImageResource(R.drawable.login_show);
            }
        } else {
            if (pwd2.getTransformationMethod() == PasswordTransformationMethod.getInstance()) {
                pwd2.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                showHide2.setImageResource(R.drawable.login_hide);
            } else {
                pwd2.setTransformationMethod(PasswordTransformationMethod.getInstance());
                showHide2.setImageResource(R.drawable.login_show);
            }
        }

    }
}
