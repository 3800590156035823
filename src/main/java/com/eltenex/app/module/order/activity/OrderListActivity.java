/*
 * Shows a paged, pull-to-refresh list of orders with four filter tabs and a keyword search box,
 * driven by an OrderListPresenter. The UI writes the filter state into presenter.queryParam (type,
 * keywords, page) and calls presenter.getList(). Results come back through onGetListSuccess,
 * onFailure or notLogin. onGetListSuccess advances page and sets isLoadAll, and both are reset to
 * the start whenever a tab, a search or a refresh begins a new query. Rows are rendered by a
 * QuickAdapter that maps each order's status code to an icon.
 */
package com.eltenex.app.module.order.activity;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.eltenex.app.R;
import com.eltenex.app.common.adapter.BaseAdapterHelper;
import com.eltenex.app.common.adapter.QuickAdapter;
import com.eltenex.app.common.utils.SharedPreferencesUtils;
import com.eltenex.app.common.utils.StringFormat;
import com.eltenex.app.common.utils.ToastUtils;
import com.eltenex.app.common.view.pulltorefresh.PullToRefreshBase;
import com.eltenex.app.common.view.pulltorefresh.PullToRefreshListView;
import com.eltenex.app.common.view.swipebacklayout.SwipeBackActivity;
import com.eltenex.app.entity.param.OrderParam;
import com.eltenex.app.entity.result.ResultOrderList;
import com.eltenex.app.module.order.presenter.OrderListView;
import com.eltenex.app.module.order.presenter.impl.OrderListPresenter;
import com.eltenex.app.module.ui.UIHelper;

public class OrderListActivity extends SwipeBackActivity implements
		OrderListView {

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
	@Bind(R.id.view_option1)
	ImageView view_option1;
	@Bind(R.id.view_option2)
	ImageView view_option2;
	@Bind(R.id.view_option3)
	ImageView view_option3;
	@Bind(R.id.view_option4)
	ImageView view_option4;
	@Bind(R.id.listView)
	PullToRefreshListView listView;
	@Bind(R.id.tv_option1)
	TextView tv_option1;
	@Bind(R.id.tv_option2)
	TextView tv_option2;
	@Bind(R.id.tv_option3)
	TextView tv_option3;
	@Bind(R.id.tv_option4)
	TextView tv_option4;
	@Bind(R.id.rl1)
	RelativeLayout rl1;
	@Bind(R.id.rl2)
	RelativeLayout rl2;
	@Bind(R.id.rl3)
	RelativeLayout rl3;
	@Bind(R.id.rl4)
	RelativeLayout rl4;
	
	/**
	 * Total page count from the most recent successful response, compared against queryParam.page
	 * to detect the last page.
	 */
	private int totalPno = 0;
	
	OrderListPresenter presenter;
	QuickAdapter<OrderParam> adapter;
	/**
	 * Set once the last page has been appended, and cleared by ResetTag. While it is true,
	 * reaching the list's end does not fetch again.
	 */
	private boolean isLoadAll;
	/**
	 * These values are sent as queryParam.type and also serve as status codes in getStatusIcon.
	 */
	private static final int UNDO=1; //待处理
	/**
	 * The tabs send only UNDO, UNCHECKIN, CANCELED and ALL as the type filter. getStatusIcon also
	 * matches codes 3 and 4, which have no constant here.
	 */
	private static final int UNCHECKIN=2; //待入住
	private static final int CANCELED=5; //已取消
	private static final int ALL=-1; //全部
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.activity_order_list);
	    setSwipeBackEnable(false);
	    // Binding must come before initView and initEvent, because both dereference the bound
	    // fields.
	    ButterKnife.bind(this);
	    initView();
	    initEvent();
	    // initData runs last: it creates the presenter and simulates a tab click, and that click
	    // handler uses the presenter and the listeners set up above.
	    initData();
	}

	void initView(){
		title.setText("订单");
		adapter=new QuickAdapter<OrderParam>(this, R.layout.activity_order_list_item) {
			@Override
			protected void convert(BaseAdapterHelper helper, OrderParam item) {
				// An empty customer or channel name is shown as "未知" instead of blank text.
				helper.setText(R.id.name, item.customerName.isEmpty()?"未知":item.customerName)
				.setText(R.id.source,item.channelName.isEmpty()?"未知":item.channelName)
				.setText(R.id.roomType,item.roomTypeStr+" ["+item.roomTypeNum+"]")
				.setText(R.id.orderTime,StringFormat.DateFormat_yyyyMMdd(item.createTime))
				.setImageDrawable(R.id.iconStatus, getStatusIcon(item.type));
				// The stay range is shown only when both dates are present. Otherwise the field is
				// set to "" so a recycled row does not keep a previous order's dates.
				if(item.endTime!=null&&item.startTime!=null)
					helper.setText(R.id.during, StringFormat.DateFormat_MMdd(item.startTime)+"～"+StringFormat.DateFormat_MMdd(item.endTime));
				else
					helper.setText(R.id.during, "");
			}
		};

		listView.setAdapter(adapter);
		// Adds the footer whose text onGetListSuccess later switches to the "no data" or "no more
		// data" state.
		listView.addFooterView();
	}

	void initEvent(){
		btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		searchContent.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Focusability is switched off when the box loses focus, so a tap has to turn it
				// back on before focus can be requested.
				searchContent.setFocusable(true);
				searchContent.setFocusableInTouchMode(true);
				searchContent.requestFocus();
			}
		});
		searchContent.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View view, boolean hasFocus) {
				InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
				if(hasFocus)
				{
					searchIcon.setImageResource(R.drawable.icon_search_pressed);
					searchLayout.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);

					searchContent.setFocusable(true);
					searchContent.setFocusableInTouchMode(true);
					imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
				}
				else
				{
					// Losing focus clears both the visible text and the keyword filter, so later
					// queries from tabs, refresh or scrolling are no longer narrowed by the old
					// search.
					searchContent.setText("");
					presenter.queryParam.keywords = "";
					searchIcon.setImageResource(R.drawable.icon_search);
					searchLayout.setGravity(Gravity.CENTER);

					searchContent.setFocusable(false);
					searchContent.setFocusableInTouchMode(false);
					imm.hideSoftInputFromWindow(view.getWindowToken(),0);
				}
			}
		});
		searchContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
				boolean ret = false;
				// Only the keyboard's search action starts a query from page 1 with the typed
				// text. Returning true consumes that action, and other actions are passed on.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					ResetTag();
					presenter.queryParam.keywords = searchContent.getText().toString();
					presenter.getList();
					ret = true;
				}
				return ret;
			}
		});

		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>(){
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				ResetTag();
				presenter.getList();
			}
		});

		listView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener(){
			@Override
			public void onLastItemVisible() {
				// Stops further requests once the last page has been appended. Otherwise each
				// scroll to the end would fetch again.
				if(isLoadAll) return;
				presenter.getList();
			}});

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position is offset by one by the list's header
				OrderParam mParam=adapter.getItem(position-1);
				// adapter.getItem may return null here, and that case opens nothing.
				if(mParam!=null)
				{
					UIHelper.showOrder(OrderListActivity.this,mParam.id);
				}
			}
		});

		rl1.setOnClickListener(new MyTabClickListener());
		rl2.setOnClickListener(new MyTabClickListener());
		rl3.setOnClickListener(new MyTabClickListener());
		rl4.setOnClickListener(new MyTabClickListener());
	}

	void initData(){
		presenter = new OrderListPresenter();
		presenter.attachView(this);

		// rl1.performClick sets the same type again, and it also highlights the first tab and
		// fetches page 1.
		presenter.queryParam.type=UNDO;
		rl1.performClick();
	}

	/**
	 * Starts a new query: page goes back to 1 and paging is re-enabled. The adapter itself is
	 * emptied only when the page-1 response arrives.
	 */
	void ResetTag(){
		presenter.queryParam.page =1;
		isLoadAll = false;
	}

	/**
	 * queryParam.page holds the page just fetched, and it is incremented only here, after success.
	 * Example with totalPage 3: page 1 clears the list, appends and moves to 2; page 2 appends and
	 * moves to 3; page 3 meets page>1 and page==totalPno, so it appends, shows "no more" and sets
	 * isLoadAll. With totalPage 1, page 1 appends and shows "no more". An empty page 1 shows "no
	 * data" and leaves page at 1.
	 */
	@Override
	public void onGetListSuccess(ResultOrderList resultOrderList){
		listView.onRefreshComplete();
		totalPno =resultOrderList.data.totalPage;
		// Clearing waits until page 1 succeeds, so the old rows stay visible while a new query is
		// in flight.
		if(presenter.queryParam.page ==1&&adapter.getCount()!=0){
			adapter.clear();
		}
		if(presenter.queryParam.page ==1&& resultOrderList.data.list.isEmpty())
			listView.setFooterViewTextNoData();
		else if(presenter.queryParam.page >1&& presenter.queryParam.page ==totalPno) {
			if(resultOrderList.data.list.size()>0)adapter.addAll(resultOrderList.data.list);
			listView.setFooterViewTextNoMoreData();
			isLoadAll = true;
		} else {
			adapter.addAll(resultOrderList.data.list);
			if(presenter.queryParam.page ==1&& presenter.queryParam.page ==totalPno) {
				listView.setFooterViewTextNoMoreData();
				isLoadAll = true;
			} else {
				presenter.queryParam.page++;
			}
		}
	}

	@Override
	public void notLogin() {
		ToastUtils.show(this, "您还没有登录", Toast.LENGTH_SHORT);
		// Resets the stored token to 0, then opens the login screen and closes this list.
		SharedPreferencesUtils.getInstance().putInt("login_token", 0);
		UIHelper.showLogin(this);
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(presenter!=null){
			// presenter is null if the activity is destroyed before initData has run.
			presenter.detachView();
		}
	}

	@Override
	public void onFailure(String e) {
		// The refresh indicator is stopped on failure too. page is unchanged, so the next scroll
		// or refresh asks for the same page again.
		listView.onRefreshComplete();
		ToastUtils.show(OrderListActivity.this, e, Toast.LENGTH_SHORT);
	}


	/**
	 * Clears all four tabs, then highlights the one whose id matches. An unknown id leaves every
	 * tab unhighlighted.
	 */
	private void tabFocused(int fid) {
		reSetTab();
		switch (fid) {
			case R.id.rl1:
				view_option1.setVisibility(View.VISIBLE);
				tv_option1.setTextColor(getResources().getColor(R.color.option_checked_color));
				break;
			case R.id.rl2:
				view_option2.setVisibility(View.VISIBLE);
				tv_option2.setTextColor(getResources().getColor(R.color.option_checked_color));
				break;
			case R.id.rl3:
				view_option3.setVisibility(View.VISIBLE);
				tv_option3.setTextColor(getResources().getColor(R.color.option_checked_color));
				break;
			case R.id.rl4:
				view_option4.setVisibility(View.VISIBLE);
				tv_option4.setTextColor(getResources().getColor(R.color.option_checked_color));
				break;
			default:
				break;
		}
	}

	/**
	 * Returns null for any status other than 1–5, and that null is passed straight to the row's
	 * status ImageView.
	 */
	Drawable getStatusIcon(int status){
		Drawable icon=null;
		switch (status) {
			case UNDO:
				icon=getResources().getDrawable(R.drawable.icon_order_daichuli);
				break;
			case UNCHECKIN:
				icon=getResources().getDrawable(R.drawable.icon_order_yuding);
				break;
			case 3:
				icon=getResources().getDrawable(R.drawable.icon_order_ruzhu);
				break;
			case 4:
				icon=getResources().getDrawable(R.drawable.icon_order_tuifang);
				break;
			case CANCELED:
				icon=getResources().getDrawable(R.drawable.icon_order_canceled);
				break;
			default:
				break;
		}
		return icon;
	}

	private void reSetTab() {
		// INVISIBLE rather than GONE, so hidden indicators keep their space and the tab layout
		// does not shift.
		view_option1.setVisibility(View.INVISIBLE);
		view_option2.setVisibility(View.INVISIBLE);
		view_option3.setVisibility(View.INVISIBLE);
		view_option4.setVisibility(View.INVISIBLE);
		tv_option1.setTextColor(getResources().getColor(R.color.option_default_color));
		tv_option2.setTextColor(getResources().getColor(R.color.option_default_color));
		tv_option3.setTextColor(getResources().getColor(R.color.option_default_color));
		tv_option4.setTextColor(getResources().getColor(R.color.option_default_color));
	}

	private class MyTabClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// Moving focus to searchLayout takes it off the search box, whose focus listener then
			// clears the keyword and hides the keyboard.
			searchLayout.requestFocus();
			tabFocused(v.getId());
			switch (v.getId()) {
				case R.id.rl1:
					presenter.queryParam.type=UNDO;
					break;
				case R.id.rl2:
					presenter.queryParam.type=UNCHECKIN;
					break;
				case R.id.rl3:
					presenter.queryParam.type=CANCELED;
					break;
				case R.id.rl4:
					presenter.queryParam.type=ALL;
					break;
				default:
					break;
			}
			// Each tab click restarts at page 1 with the chosen type, even when the same tab is
			// clicked again.
			ResetTag();
			presenter.getList();
		}
	}
}
