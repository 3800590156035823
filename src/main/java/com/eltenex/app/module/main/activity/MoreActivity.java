/*
 * Shows the "more" menu screen. onCreate inflates activity_more, binds the views and click
 * handlers through ButterKnife, then sets the header title. Each @OnClick method answers one menu
 * entry in one of three ways: it hands navigation to UIHelper, opens a page in an in-app
 * FinestWebView through showWeb, or only shows a toast. The back button closes the activity.
 */
package com.eltenex.app.module.main.activity;

import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.thefinestartist.finestwebview.FinestWebView;
import com.eltenex.app.R;
import com.eltenex.app.common.utils.ToastUtils;
import com.eltenex.app.common.view.swipebacklayout.SwipeBackActivity;
import com.eltenex.app.entity.EntityConstants;
import com.eltenex.app.module.ui.UIHelper;

public class MoreActivity extends SwipeBackActivity {


    @Bind(R.id.textHeadTitle)
    TextView title;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more);
        // Binding must follow setContentView because the views are looked up in the inflated
        // layout, and initView must follow binding or title is still null.
        ButterKnife.bind(this);
        setSwipeBackEnable(false);
        initView();
    }

    void initView(){
        title.setText("更多");
    }

    @OnClick(R.id.btnBack)
    void goBack(){
        finish();
    }

    @OnClick(R.id.ft)
    void showFT(){
        UIHelper.showFT(MoreActivity.this);
    }

    @OnClick(R.id.dd)
    void showDD(){
        UIHelper.showOrderList(MoreActivity.this);
    }

    @OnClick(R.id.cpcg)
    void showShop(){
        showWeb("http://inn.webshop.example/h5/page/index.html");
    }

    @OnClick(R.id.dx)
    void showDX(){
        // No screen is opened; the toast only tells the user to enter through the home page.
        ToastUtils.show(this,"请前往首页进入！", Toast.LENGTH_SHORT);
    }

    @OnClick(R.id.khzl)
    void showKHZL(){
        UIHelper.showCustomerList(MoreActivity.this);
    }

    @OnClick(R.id.sfzsm)
    void showSFZSM(){
        // The memberId value is appended to the query in its string form, with no encoding.
        showWeb("http://inn.webshop.example/h5/page/distList.html?memberId="+EntityConstants.menberId);

    }

    @OnClick(R.id.cwbb)
    void showCWBB(){
        UIHelper.showStatics(MoreActivity.this);
    }

    @OnClick(R.id.rz)
    void showRZ(){
        // Only a toast asking the user to wait is shown; nothing else happens.
        ToastUtils.show(this, "敬请期待！", Toast.LENGTH_SHORT);
    }

    @OnClick(R.id.sz)
    void showSZ(){
        UIHelper.showSettings(MoreActivity.this);
    }

    void showWeb(String url){

        if (!url.startsWith("http")){
            url = "http://"+url;
        }
        // The builder only configures the viewer and show(url) opens it, with copy, refresh and
        // share labels taken from string resources and the open-with menu hidden.
        new FinestWebView.Builder(this)
                .stringResCopiedToClipboard(R.string.fv_copy_to_bord)
                .stringResCopyLink(R.string.fv_copy_link)
                .stringResRefresh(R.string.fv_refresh)
                .stringResShareVia(R.string.fv_share)
                .showMenuOpenWith(false).webViewBuiltInZoomControls(true)
                .setCustomAnimations(R.anim.slide_in_from_right, R.anim.slide_out_to_left,
                        R.anim.slide_in_from_left, R.anim.slide_out_to_right)
                .toolbarScrollFlags(4)
                .swipeRefreshColorRes(R.color.main_header_bg)
                .show(url);
    }
}
