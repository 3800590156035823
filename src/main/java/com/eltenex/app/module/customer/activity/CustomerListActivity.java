/*
 * Shows a paged, pull-to-refresh list of customers with a search box, and lets the user call or
 * text each customer after confirming in a dialog. Page loads are started by opening the screen,
 * refreshing, searching and scrolling to the end, and the presenter answers through
 * onGetListSuccess, onFailure or notLogin. Paging state is shared with the presenter: param.page
 * is the page to request next, ResetTag sets it to 1, and it is advanced only after a successful
 * page that is not the last. isLoadAll blocks further scroll loads once the last page has arrived.
 */
package com.eltenex.app.module.customer.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.eltenex.app.R;
import com.eltenex.app.common.adapter.BaseAdapterHelper;
import com.eltenex.app.common.adapter.QuickAdapter;
import com.eltenex.app.common.utils.SharedPreferencesUtils;
import com.eltenex.app.common.utils.ToastUtils;
import com.eltenex.app.common.view.materialwidget.DialogAction;
import com.eltenex.app.common.view.materialwidget.MaterialDialog;
import com.eltenex.app.common.view.pulltorefresh.PullToRefreshBase;
import com.eltenex.app.common.view.pulltorefresh.PullToRefreshListView;
import com.eltenex.app.common.view.swipebacklayout.SwipeBackActivity;
import com.eltenex.app.entity.param.CustomerParam;
import com.eltenex.app.entity.result.ResultCustomerList;
import com.eltenex.app.module.customer.presenter.CustomerListView;
import com.eltenex.app.module.customer.presenter.impl.CustomerListPresenter;
import com.eltenex.app.module.ui.UIHelper;

public class CustomerListActivity extends SwipeBackActivity implements CustomerListView {
    @Bind(R.id.textHeadTitle)
    TextView title;
    @Bind(R.id.btnBack)
    TextView btnBack;
    @Bind(R.id.searchLayout)
    LinearLayout searchLayout;
    @Bind(R.id.searchIcon)
    ImageView searchIcon;
    @Bind(R.id.searchContent)
    EditText searchContent;
    @Bind(R.id.listView)
    PullToRefreshListView listView;
    @Bind(R.id.tip)
    TextView tip;

    /**
     * Holds the rows on screen; a page-1 result replaces its contents and later pages are
     * appended.
     */
    QuickAdapter<CustomerParam> adapter;
    /**
     * Customer last tapped, kept so onActivityResult can pass this same object to adapter.set
     * together with the customer returned by the detail screen.
     */
    CustomerParam oldParam;
    CustomerListPresenter presenter;
    /**
     * True once the last page has been added; only ResetTag sets it back to false.
     */
    private boolean isLoadAll;
    /**
     * Total page count from the latest successful response, compared with the current page to
     * detect the last page.
     */
    private int totalPno = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_list);
        // Must run before initView and initEvent, which use the bound fields.
        ButterKnife.bind(this);
        setSwipeBackEnable(false);
        initView();
        initEvent();
        // Runs last, so the listeners are already attached when the presenter is created and page
        // 1 is requested.
        initData();
    }

    void initView() {
        title.setText("客户资料");
        // Each row's call and SMS handlers capture that row's mobile number, so a tap always acts
        // on the customer shown in that row.
        adapter = new QuickAdapter<CustomerParam>(CustomerListActivity.this, R.layout.activity_customer_list_item) {
            @Override
            protected void convert(BaseAdapterHelper helper, CustomerParam item) {
                helper.setText(R.id.name, item.name)
                        .setText(R.id.mobile, item.mobile)
                        .setText(R.id.price, "累计消费：" + item.price)
                        .setOnClickListener(R.id.call, new MakeCall(item.mobile))
                        .setOnClickListener(R.id.sms, new MakeSMS(item.mobile));
            }
        };
        listView.setAdapter(adapter);
        // Adds the footer whose text onGetListSuccess later switches to the no-data or
        // no-more-data state.
        listView.addFooterView();
    }


    void initEvent() {
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The field is made non-focusable when it loses focus, so this tap is what makes it
        // editable again.
        searchContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchContent.setFocusable(true);
                searchContent.setFocusableInTouchMode(true);
                searchContent.requestFocus();
            }
        });
        // Losing focus clears both the text and presenter.param.keyWord, so the next load is
        // unfiltered, but it does not reload the list by itself.
        searchContent.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (hasFocus) {
                    searchIcon.setImageResource(R.drawable.icon_search_pressed);
                    searchLayout.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                    searchContent.setFocusable(true);
                    searchContent.setFocusableInTouchMode(true);
                    imm.showSoftInput(v, InputMethodManager.SHOW_FORCED);
                } else {
                    searchContent.setText("");
                    presenter.param.keyWord = "";
                    searchIcon.setImageResource(R.drawable.icon_search);
                    searchLayout.setGravity(Gravity.CENTER);
                    searchContent.setFocusable(false);
                    searchContent.setFocusableInTouchMode(false);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        });
        // Only the search action resets paging and loads with the typed keyword; returning false
        // for other actions leaves them to the default handling.
        searchContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    ResetTag();
                    presenter.param.keyWord = searchContent.getText().toString();
                    presenter.getList();
                    handled = true;
                }
                return handled;
            }
        });
        // A refresh restarts from page 1 and keeps whatever keyword is currently set on the
        // presenter.
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                ResetTag();
                presenter.getList();
            }
        });
        // Requests presenter.param.page, which onGetListSuccess has already advanced past the page
        // on screen.
        listView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                if (!isLoadAll) {
                    presenter.getList();
                }
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Subtracting one maps the list position to the adapter index, so the first
                // customer sits at position 1.
                oldParam = adapter.getItem(position - 1);
                if (oldParam != null) {
                    UIHelper.showCustomer(CustomerListActivity.this, oldParam);
                }
            }
        });

    }

    void initData() {
        presenter = new CustomerListPresenter();
        presenter.attachView(this);
        ResetTag();
        presenter.getList();
    }

    /**
     * Resets only the paging state. The old rows stay until a page-1 result clears them, and the
     * caller still has to call getList.
     */
    void ResetTag() {
        presenter.param.page = 1;
        isLoadAll = false;
    }

    /**
     * Asks for confirmation, then uses ACTION_CALL to dial the number directly rather than opening
     * the dialer.
     */
    class MakeCall implements View.OnClickListener {
        String mobile;

        public MakeCall(String mobile) {
            this.mobile = mobile;
        }

        @Override
        public void onClick(View v) {
            new MaterialDialog.Builder(CustomerListActivity.this)
                    .content("是否呼叫" + mobile + " ？").positiveText("是").negativeText(
                    "否").positiveColorRes(R.color.main_blue_bg).negativeColorRes(
                    R.color.main_blue_bg).onPositive(new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    Intent intent = new Intent(Intent.ACTION_CALL);
                    Uri data = Uri.parse("tel:" + mobile);
                    intent.setData(data);
                    startActivity(intent);
                }
            }).show();
        }
    }

    /**
     * Asks for confirmation, then opens a messaging app addressed to the number through an smsto
     * URI with an empty body.
     */
    class MakeSMS implements View.OnClickListener {
        String mobile;

        public MakeSMS(String mobile) {
            this.mobile = mobile;
        }

        @Override
        public void onClick(View v) {
            new MaterialDialog.Builder(CustomerListActivity.this)
                    .content("是否发短信至" + mobile + " ？").positiveText("是").negativeText(
                    "否").positiveColorRes(R.color.main_blue_bg).negativeColorRes(
                    R.color.main_blue_bg).onPositive(new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + mobile));
                    intent.putExtra("sms_body", "");
                    startActivity(intent);
                }
            }).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any request code with RESULT_OK is handled, and the result must carry a bundle named
        // data holding a serializable customer.
        if (resultCode == RESULT_OK) {
            CustomerParam param = (CustomerParam) data.getBundleExtra("data").getSerializable(
                    "customer");
            adapter.set(oldParam, param);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onGetListSuccess(ResultCustomerList resultCustomerList) {
        listView.onRefreshComplete();
        totalPno = resultCustomerList.data.totalPage;
        if (presenter.param.page == 1) {
            // Clearing only for page 1 makes a refresh or search replace the list instead of
            // appending to it.
            if (adapter.getCount() != 0) adapter.clear();
        }

        // An empty first page shows a zero count and the no-data footer, and isLoadAll stays
        // false.
        if (presenter.param.page == 1 && resultCustomerList.data.list.isEmpty()) {
            tip.setText("您的客栈总共有0名客户");
            listView.setFooterViewTextNoData();
        } else {
            tip.setText("您的客栈总共有" + resultCustomerList.data.totalRow + "名客户");
            // Last page beyond the first, where page is not incremented, so nothing past totalPno
            // is requested.
            if (presenter.param.page > 1 && presenter.param.page == totalPno) {
                if (resultCustomerList.data.list.size() > 0) {
                    adapter.addAll(resultCustomerList.data.list);
                }
                listView.setFooterViewTextNoMoreData();
                isLoadAll = true;
            } else {
                adapter.addAll(resultCustomerList.data.list);
                // Covers a one-page result such as totalPage 1, which would otherwise advance page
                // to 2.
                if (presenter.param.page == 1 && presenter.param.page == totalPno) {
                    listView.setFooterViewTextNoMoreData();
                    isLoadAll = true;
                } else {
                    // Advances only after a non-final page, so the next scroll load fetches the
                    // following page.
                    presenter.param.page++;
                }
            }
        }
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
        // Stops the refresh animation and leaves page unchanged, so the next scroll-to-end load
        // retries the same page.
        listView.onRefreshComplete();
        ToastUtils.show(this, e, Toast.LENGTH_SHORT);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches this activity from the presenter created in initData.
        if (presenter != null) {
            presenter.detachView();
        }
    }
}
