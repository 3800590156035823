/*
 * Edits the bank name, account holder name and account number. initData asks UpdatePayPresenter
 * for the current user info keyed by EntityConstants.account, and onGetInfoSuccess fills the three
 * fields from the reply. update sends the fields' text back. The presenter answers through the
 * UpdatePayView callbacks: updateInfo closes the screen after a success toast, notLogin resets
 * login_token to 0 and opens login, and onFailure only shows the message.
 */
package com.eltenex.app.module.account.activity;

import android.os.Bundle;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eltenex.app.R;
import com.eltenex.app.common.utils.SharedPreferencesUtils;
import com.eltenex.app.common.utils.ToastUtils;
import com.eltenex.app.common.view.nicewidget.ClearEditText;
import com.eltenex.app.common.view.nicewidget.FancyButton;
import com.eltenex.app.common.view.swipebacklayout.SwipeBackActivity;
import com.eltenex.app.entity.EntityConstants;
import com.eltenex.app.entity.result.ResultUser;
import com.eltenex.app.module.account.presenter.UpdatePayView;
import com.eltenex.app.module.account.presenter.impl.UpdatePayPresenter;
import com.eltenex.app.module.ui.UIHelper;

import java.util.HashMap;
import java.util.Map;

public class UpdatePayActivity extends SwipeBackActivity implements UpdatePayView{

    @Bind(R.id.type)
    ClearEditText type;
    @Bind(R.id.name)
    ClearEditText name;
    @Bind(R.id.account)
    ClearEditText account;
    @Bind(R.id.submit)
    FancyButton submit;
    UpdatePayPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.update_pay);
        setSwipeBackEnable(false);
        ButterKnife.bind(this);
        initData();
    }

    void initData(){
        presenter = new UpdatePayPresenter();
        presenter.attachView(this);
        // The request goes out after ButterKnife.bind because onGetInfoSuccess writes into the
        // bound fields.
        presenter.getInfo(EntityConstants.account);
    }
    @OnClick(R.id.btnBack)
    void goBack(){
        finish();
    }
    @OnClick(R.id.submit)
    void update(){
        // Nothing is validated here, so empty fields go out as empty strings under bankName,
        // bankAccountName and bankNumber.
        Map<String,Object> params = new HashMap<>();
        params.put("bankName",type.getText().toString());
        params.put("bankAccountName",name.getText().toString());
        params.put("bankNumber",account.getText().toString());
        presenter.update(params);
    }
    @Override
    public void onGetInfoSuccess(ResultUser resultUser) {
        // Null values in the reply are shown as empty text rather than passed to setText.
        type.setText(resultUser.userParam.bankName == null?"":resultUser.userParam.bankName);
        name.setText(resultUser.userParam.bankAccountName == null?"":resultUser.userParam.bankAccountName);
        account.setText(resultUser.userParam.bankNumber == null?"":resultUser.userParam.bankNumber);
    }

    @Override
    public void updateInfo(ResultUser resultUser) {
        ToastUtils.show(this,"修改成功",Toast.LENGTH_SHORT);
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
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // presenter is null only if onCreate did not reach initData.
        if (presenter != null) {
            presenter.detachView();
        }
    }
}
