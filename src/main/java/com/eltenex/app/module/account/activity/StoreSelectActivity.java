/*
 * Lists stores, marks the current one and switches the current store after confirmation. Every
 * onResume asks the SelectStorePresenter for the list, which onGetStoreListSuccess puts into the
 * adapter. A tapped row opens a confirm dialog that calls selectStore with that store's id. On
 * success the shared EntityConstants.storeId takes the new id and the list is fetched again.
 */
package com.eltenex.app.module.account.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eltenex.app.R;
import com.eltenex.app.common.adapter.BaseAdapterHelper;
import com.eltenex.app.common.adapter.QuickAdapter;
import com.eltenex.app.common.utils.SharedPreferencesUtils;
import com.eltenex.app.common.utils.ToastUtils;
import com.eltenex.app.common.view.materialwidget.DialogAction;
import com.eltenex.app.common.view.materialwidget.MaterialDialog;
import com.eltenex.app.common.view.swipebacklayout.SwipeBackActivity;
import com.eltenex.app.entity.EntityConstants;
import com.eltenex.app.entity.param.StoreParam;
import com.eltenex.app.entity.result.ResultSelectStore;
import com.eltenex.app.entity.result.ResultStoreList;
import com.eltenex.app.module.account.presenter.StoreSelectView;
import com.eltenex.app.module.account.presenter.impl.SelectStorePresenter;
import com.eltenex.app.module.account.view.SubListView;
import com.eltenex.app.module.ui.UIHelper;

public class StoreSelectActivity extends SwipeBackActivity implements
		StoreSelectView {

	@Bind(R.id.textHeadTitle)
	TextView title;

	@Bind(R.id.listView)
	SubListView listView;

	QuickAdapter<StoreParam> adapter;

	SelectStorePresenter presenter;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_store_list);
		ButterKnife.bind(this);
		setSwipeBackEnable(false);
		initView();
		initData();
	}

	void initView() {
		title.setText("切换客栈");
		adapter = new QuickAdapter<StoreParam>(this,
				R.layout.activity_store_list_item) {
			@Override
			protected void convert(BaseAdapterHelper helper, StoreParam item) {
				// The check image is shown only on the row whose id equals
				// EntityConstants.storeId; with storeId 5 and rows 5 and 7, only row 5 is marked.
				helper.setText(R.id.name, item.name).setVisible(
						R.id.checkImage, EntityConstants.storeId == item.id);
			}
		};
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The tapped store is captured as final so the confirm callback, which runs later,
				// still switches to that store's id.
				final StoreParam item = adapter.getItem(position);
				new MaterialDialog.Builder(StoreSelectActivity.this).content(
						"是否切换至 " + item.name + " ？").positiveText("确定")
						.negativeText("取消").positiveColorRes(
								R.color.main_blue_bg).negativeColorRes(
								R.color.main_blue_bg).onPositive(
								new MaterialDialog.SingleButtonCallback() {
									@Override
									public void onClick(
											@NonNull MaterialDialog dialog,
											@NonNull DialogAction which) {
										presenter.selectStore(item.id);
									}
								}).show();
			}
		});
	}

	void initData() {
		presenter = new SelectStorePresenter();
		presenter.attachView(this);
	}

	@OnClick(R.id.btnBack)
	void goBack() {
		finish();
	}
	@OnClick(R.id.add)
    void addStore(){
        UIHelper.showAddStore(this);
    }

	@Override
	public void onGetStoreListSuccess(ResultStoreList resultStoreList) {
		// Clearing before adding makes each reply replace the rows, so the reload after a switch
		// does not duplicate them.
		adapter.clear();
		adapter.addAll(resultStoreList.data);
	}

	@Override
	public void notLogin() {
		// A not-logged-in reply resets login_token to 0 and hands over to the login screen,
		// finishing this one.
		ToastUtils.show(this, "您还没有登录", Toast.LENGTH_SHORT);
		SharedPreferencesUtils.getInstance().putInt("login_token",
				0);
		UIHelper.showLogin(this);
		finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Fetching on each resume refreshes the list whenever this screen comes back to the front,
		// including on return from the screen addStore opens.
		presenter.getStoreList();
	}

	@Override
	public void editDefaultStoreSuccess(ResultSelectStore resultSelectStore) {
		ToastUtils.show(this, "切换成功", Toast.LENGTH_SHORT);
		// storeId is updated before the reload so the redrawn rows move the check mark to the new
		// store; default_store keeps the choice for the launcher after a restart.
		EntityConstants.storeId = resultSelectStore.data.storeId;
		SharedPreferencesUtils.getInstance().putInt("default_store", resultSelectStore.data.storeId);
		presenter.getStoreList();
	}

	@Override
	public void onFailure(String message) {
		ToastUtils.show(this, message, Toast.LENGTH_SHORT);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (presenter != null)
			presenter.detachView();
	}

}
