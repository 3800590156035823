/*
 * Shows the current store's room types and lets the user add one. onCreate binds the views, builds
 * the list adapter and attaches a RoomSettingPresenter; every onResume asks that presenter for the
 * list again. The presenter's callbacks replace the adapter contents with each returned list.
 * Adding goes through a dialog whose two text fields are kept in name and price, checked by valid,
 * written into the presenter's shared param and sent with addRoomType. A not-logged-in reply
 * clears the stored token and moves to the login screen.
 */
package com.eltenex.app.module.account.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eltenex.app.R;
import com.eltenex.app.common.adapter.BaseAdapterHelper;
import com.eltenex.app.common.adapter.QuickAdapter;
import com.eltenex.app.common.utils.SharedPreferencesUtils;
import com.eltenex.app.common.utils.StringUtils;
import com.eltenex.app.common.utils.ToastUtils;
import com.eltenex.app.common.view.materialwidget.DialogAction;
import com.eltenex.app.common.view.materialwidget.MaterialDialog;
import com.eltenex.app.common.view.swipebacklayout.SwipeBackActivity;
import com.eltenex.app.entity.param.RoomTypeParam;
import com.eltenex.app.entity.result.ResultRoomTypeList;
import com.eltenex.app.module.account.presenter.RoomSettingView;
import com.eltenex.app.module.account.presenter.impl.RoomSettingPresenter;
import com.eltenex.app.module.account.view.SubListView;
import com.eltenex.app.module.ui.UIHelper;

public class RoomSettingActivity extends SwipeBackActivity implements RoomSettingView {

	@Bind(R.id.textHeadTitle)
	TextView title;

	@Bind(R.id.listView)
	SubListView list;

	QuickAdapter<RoomTypeParam> adapter;
	RoomSettingPresenter presenter;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_room_set);
		setSwipeBackEnable(false);
		// Binding must come before initView, which writes to title and list.
		ButterKnife.bind(this);
		initView();
		// initData runs here so the presenter exists before the first onResume calls it.
		initData();
	}

	void initView() {
		title.setText("客栈及房型设置");
		adapter = new QuickAdapter<RoomTypeParam>(this,
				R.layout.activity_layout_roomtype_item) {
			@Override
			protected void convert(BaseAdapterHelper helper, RoomTypeParam item) {
				// Each row shows the type name and its room count with a fixed suffix appended, so
				// a roomCount of 3 becomes "3" followed by that suffix.
				helper.setText(R.id.name, item.name).setText(R.id.roomCount,
						item.roomCount + "个房间");
			}
		};
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                final  RoomTypeParam item=adapter.getItem(position);
                // A position with no item is ignored; otherwise the room type is handed to
                // UIHelper.showRoomType.
                if(item != null){
                    UIHelper.showRoomType(RoomSettingActivity.this,item);
                }
            }
        });
		list.setAdapter(adapter);
	}

	void initData() {
		presenter = new RoomSettingPresenter();
		presenter.attachView(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloading on every resume, not only on create, refreshes the list each time the user
		// comes back to this screen.
		presenter.getRoomTypeList();
	}

	@OnClick(R.id.btnBack)
	void goBack() {
		finish();
	}

	@OnClick(R.id.updateStore)
	void goUpdateStore() {
		UIHelper.showUpdateStore(this);
	}

	/**
	 * name and price stay null until addRoomType opens its dialog; valid and the dialog's confirm
	 * callback read them, so both work only on a dialog that has been shown.
	 */
	EditText name;

	EditText price;

	/**
	 * Returns true only when both fields have text and the price is a number. Name is checked
	 * first, and a toast is shown for the first field that fails.
	 */
	boolean valid() {
		boolean isValid = false;
		if (StringUtils.isEmpty(name.getText().toString())) {
			ToastUtils.show(this, "房型名称不可为空", Toast.LENGTH_SHORT);
		} else if (StringUtils.isEmpty(price.getText().toString())) {
			ToastUtils.show(this, "默认价格不可为空", Toast.LENGTH_SHORT);
		} else if (!StringUtils.isNumber(price.getText().toString())) {
			ToastUtils.show(this, "默认价格格式错误", Toast.LENGTH_SHORT);
		} else
			isValid = true;
		return isValid;
	}

	@OnClick(R.id.add)
	void addRoomType() {
		MaterialDialog dialog = new MaterialDialog.Builder(this)
				.title("添加新房型")
				.customView(R.layout.dialog_add_roomtype, true).positiveText(
						"添加").negativeText("取消").positiveColorRes(
						R.color.color_text_black).negativeColorRes(
						R.color.color_text_black).onPositive(
						new MaterialDialog.SingleButtonCallback() {
							@Override
							public void onClick(@NonNull MaterialDialog dialog,
									@NonNull DialogAction which) {
								// The name and price reach presenter.param only when valid passes,
								// so parseDouble runs only on text that isNumber accepted;
								// presenter.addRoomType then sends whatever param holds.
								if (valid()) {
									presenter.param.name = name.getText()
											.toString();
									presenter.param.defaultPrice = Double
											.parseDouble(price.getText()
													.toString());
									presenter.addRoomType();
								}
							}
						}).build();
		dialog.show();
		// The fields are looked up after show and replace any from an earlier dialog, so the
		// confirm callback reads the inputs of the most recently opened dialog.
		name = (EditText) dialog.findViewById(R.id.name);
		price = (EditText) dialog.findViewById(R.id.price);
	}

	@Override
	public void getRoomTypeListSuccess(ResultRoomTypeList resultRoomTypeList) {
		// Clearing first makes each reply replace the list instead of appending, so repeated
		// resumes do not duplicate rows.
		adapter.clear();
		adapter.addAll(resultRoomTypeList.data);
	}

	@Override
	public void addRoomTypeSuccess(ResultRoomTypeList resultRoomTypeList) {
		ToastUtils.show(this, "已添加成功", Toast.LENGTH_SHORT);
		adapter.clear();
		adapter.addAll(resultRoomTypeList.data);
	}

	@Override
	public void notLogin() {
		ToastUtils.show(this, "您还没有登录", Toast.LENGTH_SHORT);
		// Setting login_token to 0 drops the saved login, and finish keeps this screen out of the
		// back stack behind the login screen.
		SharedPreferencesUtils.getInstance().putInt("login_token",
				0);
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
		// The null check covers a destroy that happens before initData has created the presenter.
		if (presenter != null)
			presenter.detachView();
	}

}
