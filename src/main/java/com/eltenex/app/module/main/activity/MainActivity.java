/*
 * Main screen: it shows the store name, money value and available rooms above a picture banner,
 * and its buttons open the other feature screens or web pages. onCreate binds the views and
 * creates a MainPresenter. Each onResume asks the presenter for index data and order lookup lists,
 * which come back through the MainView callbacks. The result of the consignment check picks a
 * dialog or screen by status, a not-logged-in reply sends the user to login, and two back presses
 * within two seconds exit the app.
 */
package com.eltenex.app.module.main.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.thefinestartist.finestwebview.FinestWebView;
import com.eltenex.app.GlobalApplication;
import com.eltenex.app.R;
import com.eltenex.app.common.utils.SharedPreferencesUtils;
import com.eltenex.app.common.utils.StringUtils;
import com.eltenex.app.common.utils.ToastUtils;
import com.eltenex.app.common.view.convenientbanner.ConvenientBanner;
import com.eltenex.app.common.view.convenientbanner.holder.CBViewHolderCreator;
import com.eltenex.app.common.view.convenientbanner.holder.NetworkImageHolderView;
import com.eltenex.app.common.view.convenientbanner.listener.OnItemClickListener;
import com.eltenex.app.common.view.materialwidget.DialogAction;
import com.eltenex.app.common.view.materialwidget.MaterialDialog;
import com.eltenex.app.common.view.nicewidget.FancyButton;
import com.eltenex.app.entity.EntityConstants;
import com.eltenex.app.entity.result.ResultCheckDx;
import com.eltenex.app.entity.result.ResultIndex;
import com.eltenex.app.entity.result.ResultOrderOther;
import com.eltenex.app.module.SplashActivity;
import com.eltenex.app.module.main.presenter.MainView;
import com.eltenex.app.module.main.presenter.impl.MainPresenter;
import com.eltenex.app.module.ui.UIHelper;
import com.eltenex.app.upgrade.AppVersionChecker;

public class MainActivity extends Activity implements MainView {
    @Bind(R.id.textHeadTitle)
    TextView title;

    @Bind(R.id.ft)
    FancyButton ft;

    @Bind(R.id.money)
    TextView money;

    @Bind(R.id.roomNum)
    TextView roomNum;

    @Bind(R.id.convenientBanner)
    ConvenientBanner convenientBanner;

    @Bind(R.id.btnBack)
    TextView btnBack;

    @Bind(R.id.layout_header)
    RelativeLayout layout_header;

    /**
     * True during the two seconds after a first back press; a second press in that window exits.
     */
    private boolean isQuit;

    MainPresenter presenter;
    private GlobalApplication mApplication = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mApplication= GlobalApplication.getInstance();
        mApplication.finishActivity(SplashActivity.class);
        // The content view must be set before ButterKnife.bind, and initView must follow bind
        // because it uses the bound fields.
        this.setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        initView();
        initEvent();
        initData();
        checkVer(this);
    }

    void checkVer(Context context){
        AppVersionChecker avc = new AppVersionChecker();
        avc.requestCheck(context, false);
    }

    /**
     * 控件初始化
     */
    void initView(){
        btnBack.setVisibility(View.GONE);

        layout_header.setBackgroundResource(R.color.white);
        title.setTextColor(getResources().getColor(R.color.main_title_color));

        Drawable templateDrawable=getResources().getDrawable(R.drawable.icon_setting);
        templateDrawable.setBounds(0, 0, templateDrawable.getMinimumWidth(), templateDrawable.getMinimumHeight());

    }

    /**
     * 事件初始化
     */
    void initEvent(){

    }

    /**
     * 数据初始化
     */
    void initData(){
        // The presenter is created here, before onResume first runs, so the calls there and in the
        // click handlers find it set; attachView lets it deliver results back.
        presenter=new MainPresenter();
        presenter.attachView(this);
    }

    //数据统计
    @OnClick(R.id.statics)
    void showStatics(){
        UIHelper.showStatics(this);
    }



    //设置
    @OnClick(R.id.setting)
    void showSettings(){
        UIHelper.showSettings(this);
    }

    @OnClick(R.id.ft)
    void showFT(){
        UIHelper.showFT(this);
    }

    //客户列表
    @OnClick(R.id.khzl)
    void showCustomer(){
        UIHelper.showCustomerList(this);
    }

    //订单列表
    @OnClick(R.id.order)
    void  showOrderList(){
        UIHelper.showOrderList(this);
    }

    @OnClick(R.id.icard)
    void showCard(){
        // Opens a web page with the shared member id appended as a query parameter.
        showWeb("http://shop.example/h5/page/distList.html?memberId="+ EntityConstants.menberId);
    }

    //代销申请
    @OnClick(R.id.dx)
    void showDX(){
        // Only starts the check; what happens next is chosen in checkDx when the result returns.
        presenter.checkDx();
    }

    //产品采购
    @OnClick(R.id.cpcg)
    void showShop(){
        showWeb("http://shop.example/h5/page/index.html");
    }

    //更多
    @OnClick(R.id.more)
    void showMore(){
        UIHelper.showMore(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, so the figures and lookup lists are refreshed
        // each time, not only on first start.
        presenter.getData(true);
        presenter.getOrderOther();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed here. The first press shows a toast and sets isQuit for 2000 ms,
        // and a second press in that time exits the app. For example, presses at 0 s and 1.5 s
        // exit, while a press at 2.5 s only shows the toast again.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!isQuit) {
                isQuit = true;
                Toast.makeText(getBaseContext(), R.string.exit_app,
                        Toast.LENGTH_SHORT).show();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isQuit = false;
                    }
                }, 2000);

            } else {
                // 当在2秒内按返回键时，退出App
                mApplication.exit();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onGetDataSuccess(final ResultIndex entity, Boolean refresh) {
        title.setText(entity.indexParam.storeName);
        money.setText(String.valueOf(entity.indexParam.money));
        roomNum.setText(String.valueOf(entity.indexParam.roomAvailable));

        // The banner is set up only when there is at least one picture; with a null or empty list
        // it keeps whatever it showed before.
        if(entity.indexParam.picList!=null&&entity.indexParam.picList.size()>0) {
           convenientBanner.setPages(
                    new CBViewHolderCreator<NetworkImageHolderView>() {
                        @Override
                        public NetworkImageHolderView createHolder() {
                            return new NetworkImageHolderView();
                        }
                    }, entity.indexParam.picList
            )
                    .setPageIndicator(new int[]{R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused});
                    // Pages turn automatically every 5000 ms. A tap opens the picture's link only
                    // when its tag has no "0" in it and the link is not empty.
                    convenientBanner.startTurning(5000).setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            if (!entity.indexParam.picList.get(position).tag.contains("0")&&!StringUtils.isEmpty(entity.indexParam.picList.get(position).link)) {
                                showWeb(entity.indexParam.picList.get(position).link);
                            }
                        }
                    });

            // Looping is turned off for a single picture and on for two or more.
            if(entity.indexParam.picList.size()==1){
                convenientBanner.setCanLoop(false);
            }  else{
                convenientBanner.setCanLoop(true);
            }
        }
    }

    @Override
    public void onGetOrderOtherSuccess(ResultOrderOther entity) {
        // These lists are stored in static fields of EntityConstants, where any code can read them
        // after this call.
        EntityConstants.channelList=entity.data.channelList;
        EntityConstants.paymentList=entity.data.paymentList;
        EntityConstants.roomList=entity.data.roomList;
    }

    @Override
    public void checkDx(ResultCheckDx result) {
        // A top-level status of -1 opens showDXCheck without reading result.data. Otherwise
        // data.status picks the reply: 1 shows the price and stock menu, 0 a pending notice, and 2
        // a failure notice whose button reopens showDXCheck. Any other value does nothing.
        if (result.status==-1){//代销无权限
             UIHelper.showDXCheck(this);
        }else if (result.data.status==1)//通过审核
        {
            new MaterialDialog.Builder(this)
                    .title("代销价格、代销房量管理")
                    .backgroundColor(getResources().getColor(R.color.main_blue_bg_pressed))
                    .dividerColor(getResources().getColor(R.color.white))
                    .itemsColor(getResources().getColor(R.color.white))
                    .titleColor(getResources().getColor(R.color.white))
                    .items( "设置房价", "设置房量")
                    .itemsCallback(new MaterialDialog.ListCallback() {
                        @Override
                        public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                            // Item 0 is the first entry; any other index, here only 1, opens the
                            // stock screen.
                            if (which==0){
                                UIHelper.showDXPrice(MainActivity.this);
                            }else{
                                UIHelper.showDXStock(MainActivity.this);
                            }
                        }
                    })
                    .show();
        }
        else if (result.data.status==0)//审核中
        {
            new MaterialDialog.Builder(this)
                    .content("已经提交，等待审核中！")
                    .positiveText("确定")
                    .positiveColorRes(R.color.main_blue_bg)
                    .show();
        }
        else if (result.data.status==2)//审核失败
        {
            new MaterialDialog.Builder(this)
                    .content("审核失败，请重新提交！")
                    .positiveText("确定")
                    .positiveColorRes(R.color.main_blue_bg)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            UIHelper.showDXCheck(MainActivity.this);
                        }
                    })
                    .show();
        }
    }

    @Override
    public void notLogin() {
        ToastUtils.show(this, "您还没有登录", Toast.LENGTH_SHORT);
        // The stored login_token is reset to 0 before the login screen opens and this activity
        // finishes.
        SharedPreferencesUtils.getInstance().putInt("login_token", 0);
        UIHelper.showLogin(this);
        this.finish();
    }

    @Override
    public void onFailure(String e) {
        // Shows the error text as it is, whether it is a server msg or an exception's toString.
        ToastUtils.show(this, e, Toast.LENGTH_SHORT);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching stops later replies from reaching this destroyed activity; the null check
        // covers a presenter that was never created.
        if (presenter != null) {
            presenter.detachView();
        }
    }

    void showWeb(String url){
        if (!url.startsWith("http")){
            url="http://"+url;
        }

        // The web view opens with copy, refresh and share menu texts, zoom controls on, the
        // open-with menu hidden, and slide animations.
        new FinestWebView.Builder(this)
                .stringResCopiedToClipboard(R.string.fv_copy_to_bord)
                .stringResCopyLink(R.string.fv_copy_link)
                .stringResRefresh(R.string.fv_refresh)
                .stringResShareVia(R.string.fv_share)
                .showMenuOpenWith(false)
                .webViewBuiltInZoomControls(true)
                .setCustomAnimations(R.anim.slide_in_from_right, R.anim.slide_out_to_left, R.anim.slide_in_from_left, R.anim.slide_out_to_right)
                .toolbarScrollFlags(4)
                .swipeRefreshColorRes(R.color.main_header_bg)
                .show(url);
    }
}
