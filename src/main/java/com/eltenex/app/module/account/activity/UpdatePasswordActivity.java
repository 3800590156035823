/*
 * Lets a user change their password. update checks the three text fields with valid and, if they
 * pass, hands each through SHA1.encrypt to the AccountPresenter that initData creates. The
 * presenter answers through the AccountView callbacks. On success, or when the user is not logged
 * in, the callback sets the stored login_token to 0, opens the login screen and closes this one;
 * on failure it only shows the message.
 */
package com.eltenex.app.module.account.activity;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eltenex.app.R;
import com.eltenex.app.common.security.SHA1;
import com.eltenex.app.common.utils.SharedPreferencesUtils;
import com.eltenex.app.common.utils.StringUtils;
import com.eltenex.app.common.utils.ToastUtils;
import com.eltenex.app.common.view.swipebacklayout.SwipeBackActivity;
import com.eltenex.app.entity.result.CommResult;
import com.eltenex.app.module.account.presenter.AccountView;
import com.eltenex.app.module.account.presenter.impl.AccountPresenter;
import com.eltenex.app.module.ui.UIHelper;

public class UpdatePasswordActivity extends SwipeBackActivity implements AccountView {


    @Bind(R.id.textHeadTitle)
    TextView title;

    @Bind(R.id.oldPassword)
    EditText oldPassword;
    @Bind(R.id.p1)
    EditText p1;
    @Bind(R.id.p2)
    EditText p2;
    AccountPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_password);
        // Binding has to follow setContentView because the views are looked up in the inflated
        // layout; title is used on the next lines and is null until this call.
        ButterKnife.bind(this);
        setSwipeBackEnable(false);
        title.setText("修改密码");
        initData();
    }

    void initData() {
        presenter = new AccountPresenter();
        presenter.attachView(this);

    }

    /**
     * 返回
     */

    @OnClick(R.id.btnBack)
    void goBack() {
        finish();
    }

    /**
     * 提交修改密码
     */

    @OnClick(R.id.submit)
    void update() {

        if (valid()) {
            // The confirmation field is sent too, so the presenter gets the old, new and repeated
            // new password, all passed through SHA1.encrypt.
            presenter.updatePassword(SHA1.encrypt(oldPassword.getText().toString()), SHA1.encrypt(p1.getText().toString()),
                    SHA1.encrypt(p2.getText().toString()));
        }
    }

    @Override
    public void onUpdatePasswordSuccess(CommResult commResult) {
        ToastUtils.show(this, "密码修改成功,请重新的登录", Toast.LENGTH_SHORT);
        SharedPreferencesUtils.getInstance().putInt("login_token", 0);
        UIHelper.showLogin(this);
        finish();
    }

    @Override
    public void notLogin() {
        ToastUtils.show(this, "您还没有登录", Toast.LENGTH_SHORT);
        SharedPreferencesUtils.getInstance().putInt("login_token", 0);
        UIHelper.showLogin(this);
        finish();
    }

    @Override
    public void onFailure(String e) {
        ToastUtils.show(this, e, Toast.LENGTH_SHORT);
    }

    /**
     * Checks run in order and stop at the first failure, so at most one toast appears. For
     * example, old "abc", new "x1" and confirm "x2" pass the three empty checks, then fail the
     * equals check and return false. The comparison is exact, with no trimming here.
     */
    boolean valid() {
        boolean result = false;
        if (StringUtils.isEmpty(oldPassword.getText().toString())) {
            ToastUtils.show(this, "旧密码不可为空", Toast.LENGTH_SHORT);
        } else if (StringUtils.isEmpty(p1.getText().toString())) {
            ToastUtils.show(this, "新密码不可为空", Toast.LENGTH_SHORT);
        } else if (StringUtils.isEmpty(p2.getText().toString())) {
            ToastUtils.show(this, "请确认新密码", Toast.LENGTH_SHORT);
        } else if (!p1.getText().toString().equals(p2.getText().toString())) {
            ToastUtils.show(this, "两次输入的密码不同", Toast.LENGTH_SHORT);
        } else {
            result = true;
        }
        return result;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // presenter stays null if onCreate never reached initData, and the check keeps detachView
        // from being called on null.
        if (presenter != null) {
            presenter.detachView();
        }
    }
}
