/*
 * Shows the account and security screen: the stored account in the mobile view, a fixed header,
 * and buttons that close the screen or open the password and payment-password screens through
 * UIHelper. Swipe-back is turned off. goEdit and onActivityResult work as a pair. goEdit remembers
 * a TextView in editing and opens the text editor with its text, and onActivityResult puts the
 * saved text back into that view.
 */
package com.eltenex.app.module.account.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eltenex.app.R;
import com.eltenex.app.common.view.swipebacklayout.SwipeBackActivity;
import com.eltenex.app.entity.EntityConstants;
import com.eltenex.app.entity.result.CommResult;
import com.eltenex.app.module.account.presenter.AccountView;
import com.eltenex.app.module.ui.UIHelper;

public class AccountActivity extends SwipeBackActivity implements AccountView {

    @Bind(R.id.mobile) TextView mobile;
    @Bind(R.id.textHeadTitle) TextView title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_account);
        ButterKnife.bind(this);
        setSwipeBackEnable(false);
        initView();
        initData();
    }

    void initView(){
        mobile.setText(EntityConstants.account);
        title.setText("账号与安全");
    }

    void initData(){

    }

    @OnClick(R.id.updatePassword) void goUpdate(){
        UIHelper.showUpdatePassword(this);
    }

    @OnClick(R.id.updatePay) void goUpdatePay(){
        UIHelper.showUpdatePay(this);
    }

    @OnClick(R.id.btnBack) void goBack(){
        finish();
    }

    /**
     * rId must be a string resource id, since the editor shows it as its header. type 0 edits in
     * the small field and anything else in the big one. For example, goEdit(R.string.x, tv, 0)
     * sends the title, tv's current text and type 0.
     */
    void goEdit(int rId, TextView tv, int type){
        editing = tv;
        Bundle bd = new Bundle();
        bd.putInt("title", rId);
        bd.putString("value", tv.getText().toString());
        bd.putInt("type", type);
        UIHelper.showUpdateText(this, bd);
    }

    /**
     * The view goEdit opened the editor for; onActivityResult puts the saved text back into it.
     */
    TextView editing;

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Save answers with the "value" extra; back answers with no data.
        if (requestCode == UIHelper.REQUEST_CODE && data != null) {
            editing.setText(data.getStringExtra("value"));
        }
    }

    @Override public void onUpdatePasswordSuccess(CommResult commResult) {

    }

    @Override public void notLogin() {

    }

    @Override public void onFailure(String e) {

    }
}
