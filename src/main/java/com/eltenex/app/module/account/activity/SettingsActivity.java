/*
 * Runs the settings screen: an SMS reminder switch with its phone number, plus entries that open
 * store switching, account, room settings, a support call and logout. initData attaches a
 * SettingsPresenter and requests the store's SMS option, and the reply sets the toggle, the number
 * and whether the number is visible. Toggling or editing the number sends a StoreParam for
 * EntityConstants.storeId through setSmsOption. The success or failure callback then brings the
 * toggle and the number's visibility into line. mobileValue holds the last number received and is
 * reused by both requests.
 */
package com.eltenex.app.module.account.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eltenex.app.R;
import com.eltenex.app.common.utils.SharedPreferencesUtils;
import com.eltenex.app.common.utils.StringUtils;
import com.eltenex.app.common.utils.ToastUtils;
import com.eltenex.app.common.view.materialwidget.DialogAction;
import com.eltenex.app.common.view.materialwidget.MaterialDialog;
import com.eltenex.app.common.view.swipebacklayout.SwipeBackActivity;
import com.eltenex.app.entity.EntityConstants;
import com.eltenex.app.entity.param.StoreParam;
import com.eltenex.app.entity.result.ResultStore;
import com.eltenex.app.entity.result.ResultStoreSmsOption;
import com.eltenex.app.module.account.presenter.SettingsView;
import com.eltenex.app.module.account.presenter.impl.SettingsPresenter;
import com.eltenex.app.module.ui.UIHelper;

public class SettingsActivity extends SwipeBackActivity implements SettingsView {

	@Bind(R.id.textHeadTitle)
	TextView title;

	// 设置是否需要发送短信提醒
	@Bind(R.id.smsToggle)
	ToggleButton changeSmsPhone;

	// 短信提醒的手机号
	@Bind(R.id.smsPhone)
	TextView smsPhone;

	SettingsPresenter presenter;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings);
		ButterKnife.bind(this);
		setSwipeBackEnable(false);
		initView();
		initEvent();
		initData();
	}

	void initView() {
		title.setText("设置");
	}

	void initEvent() {

	}

	void initData() {
		presenter = new SettingsPresenter();
		presenter.attachView(this);
		presenter.getStoreSmsOption();
	}

	@OnClick(R.id.btnBack)
	void goBack() {
		finish();
	}

	@OnClick(R.id.smsToggle)
	void changeSms() {
		StoreParam param = new StoreParam();
		param.id = EntityConstants.storeId;
		param.smsMobile = mobileValue;
		param.smsOption = changeSmsPhone.isChecked() ? 1 : 0;
		presenter.setSmsOption(param);
	}

	@OnClick(R.id.changeStore)
	void changeStore() {
		UIHelper.showSelectStore(this);
	}

	EditText mobile;
	String mobileValue;

	@OnClick(R.id.smsPhone)
	void changeMobile() {
		MaterialDialog dialog = new MaterialDialog.Builder(this)
				.title("更改短信提醒手机号")
				.customView(R.layout.dialog_update_sms_mobile_item, true)
				.positiveText("修改").negativeText("取消").positiveColorRes(
						R.color.color_text_black).negativeColorRes(
						R.color.color_text_black).onPositive(
						new MaterialDialog.SingleButtonCallback() {
							@Override
							public void onClick(@NonNull MaterialDialog dialog,
									@NonNull DialogAction which) {
								// Confirming with a non-empty number sends smsOption 1, so the
								// reminder is requested on together with the new number.
								if (valid()) {
									StoreParam sp = new StoreParam();
									sp.id = EntityConstants.storeId;
									sp.smsMobile = mobile.getText().toString();
									sp.smsOption = 1;
									presenter.setSmsOption(sp);
								}
							}
						}).build();
		dialog.show();
		mobile = (EditText) dialog.findViewById(R.id.mobile);
		// The dialog starts with the current number when one is known; an empty mobileValue leaves
		// the field blank.
		if (!StringUtils.isEmpty(mobileValue))
			mobile.setText(mobileValue);
	}

	boolean valid() {
		boolean isValid = false;
		if (StringUtils.isEmpty(mobile.getText().toString())) {
			ToastUtils.show(this, "手机号码不可为空", Toast.LENGTH_SHORT);
		} else
			isValid = true;
		return isValid;
	}

	@OnClick(R.id.account)
	void goAccount() {
		UIHelper.showAccount(this);
	}

	@OnClick(R.id.roomSet)
	void goRoomSet() {
		UIHelper.showRoomSet(this);
	}

	@OnClick(R.id.contact)
	void contact() {
		new MaterialDialog.Builder(this).content("是否联系客服 ？").positiveText("是")
				.negativeText("否").positiveColorRes(R.color.main_blue_bg)
				.negativeColorRes(R.color.main_blue_bg)
				.onPositive(new MaterialDialog.SingleButtonCallback() {
					@Override
					public void onClick(@NonNull MaterialDialog dialog,
							@NonNull DialogAction which) {
						// ACTION_CALL places the call at once instead of opening the dialer with
						// the number filled in.
						Intent intent = new Intent(Intent.ACTION_CALL);
						Uri data = Uri.parse("tel:" + "01234567890");
						intent.setData(data);
						startActivity(intent);
					}
				}).show();
	}

	@OnClick(R.id.logout)
	void logout() {
		new MaterialDialog.Builder(this).content("是否退出当前账号？")
				.positiveText("是").negativeText("否").positiveColorRes(
						R.color.main_blue_bg).negativeColorRes(
						R.color.main_blue_bg).onPositive(
						new MaterialDialog.SingleButtonCallback() {
							@Override
							public void onClick(@NonNull MaterialDialog dialog,
									@NonNull DialogAction which) {
								// Logout zeroes login_token, opens the login screen and finishes
								// this one, the same reset notLogin performs without asking.
								SharedPreferencesUtils
										.getInstance()
										.putInt("login_token", 0);
								UIHelper.showLogin(SettingsActivity.this);
								finish();
							}
						}).show();
	}

	@Override
	public void setSmsSuccess(ResultStore resultStore) {
		mobileValue = resultStore.data.smsMobile;
		smsPhone.setText(mobileValue);
		// The response's number is stored and shown, but visibility follows the toggle's current
		// state; INVISIBLE keeps the row's space so the layout does not shift.
		if (changeSmsPhone.isChecked())
			smsPhone.setVisibility(View.VISIBLE);
		else
			smsPhone.setVisibility(View.INVISIBLE);
	}

	@Override
	public void getStoreSmsOption(ResultStoreSmsOption resultStoreSmsOption) {
		mobileValue = resultStoreSmsOption.data.smsMobile;
		// A missing number becomes an empty string so later setText calls and the dialog's prefill
		// check get a string rather than null.
		if (mobileValue == null)
			mobileValue = "";
		smsPhone.setText(mobileValue);
		// Only smsOption 1 counts as on; any other value unchecks the toggle and hides the number.
		if (resultStoreSmsOption.data.smsOption == 1) {
			changeSmsPhone.setChecked(true);
			smsPhone.setVisibility(View.VISIBLE);
		} else {
			changeSmsPhone.setChecked(false);
			smsPhone.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void notLogin() {
		ToastUtils.show(this, "您还没有登录", Toast.LENGTH_SHORT);
		SharedPreferencesUtils.getInstance().putInt("login_token",
				0);
		UIHelper.showLogin(this);
		finish();
	}

	@Override
	public void onFailure(String message) {
		// The number is shown only while the server has the reminder on, so the toggle goes back
		// to that when a change fails.
		changeSmsPhone.setChecked(smsPhone.getVisibility() == View.VISIBLE);
		ToastUtils.show(this, message, Toast.LENGTH_SHORT);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (presenter != null)
			presenter.detachView();
	}

}
