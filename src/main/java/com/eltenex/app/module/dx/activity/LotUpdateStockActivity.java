/*
 * Lets the user set room stock for one room type over a date range on chosen weekdays, then sends
 * the change through a presenter. `onCreate` builds the screen, seeds both dates with today and
 * attaches the presenter. Each tap then updates shared view state. The date picker writes to
 * whichever view `curDataView` points at, date views keep epoch millis in their tags, and the type
 * view's tag holds the chosen id. `submit` checks that state, builds a parameter map and calls
 * `saveSpecStock`. The presenter reports back through `updateSuccess`, `notLogin` or `onFailure`,
 * and each of these first closes the progress dialog.
 */
package com.eltenex.app.module.dx.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.codetroopers.betterpickers.calendardatepicker.CalendarDatePickerDialogFragment;
import com.eltenex.app.R;
import com.eltenex.app.common.utils.SharedPreferencesUtils;
import com.eltenex.app.common.utils.StringFormat;
import com.eltenex.app.common.utils.ToastUtils;
import com.eltenex.app.common.view.dialog.LoadingProgressDialog;
import com.eltenex.app.common.view.materialwidget.DialogAction;
import com.eltenex.app.common.view.materialwidget.GravityEnum;
import com.eltenex.app.common.view.materialwidget.MaterialDialog;
import com.eltenex.app.common.view.swipebacklayout.SwipeBackActivity;
import com.eltenex.app.entity.EntityConstants;
import com.eltenex.app.entity.param.RoomTypeParam;
import com.eltenex.app.entity.result.CommResult;
import com.eltenex.app.module.dx.presenter.LotUpView;
import com.eltenex.app.module.dx.presenter.impl.LotUpPresenter;
import com.eltenex.app.module.ui.UIHelper;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 批量修改房量
 */
public class LotUpdateStockActivity extends SwipeBackActivity implements CalendarDatePickerDialogFragment.OnDateSetListener, LotUpView {

    /**
     * Tag under which the date picker fragment is shown. Both date rows reuse it because they
     * share one picker.
     */
    private static final String FRAG_TAG_DATE_PICKER = "date_picker";

    @Bind(R.id.textHeadTitle) TextView title;
    @Bind(R.id.timeStart) TextView timeStart;
    @Bind(R.id.timeEnd) TextView timeEnd;
    @Bind(R.id.allCheck) CheckBox checkALl;
    @Bind(R.id.oneCheck) CheckBox oneCheck;
    @Bind(R.id.twoCheck) CheckBox twoCheck;
    @Bind(R.id.threeCheck) CheckBox threeCheck;
    @Bind(R.id.fourCheck) CheckBox fourCheck;
    @Bind(R.id.fiveCheck) CheckBox fiveCheck;
    @Bind(R.id.sixCheck) CheckBox sixCheck;
    @Bind(R.id.sevenCheck) CheckBox sevenCheck;
    @Bind(R.id.type) TextView type;
    @Bind(R.id.minus) ImageButton minus;
    @Bind(R.id.add) ImageButton add;
    @Bind(R.id.stock) TextView stock;

    /**
     * Room types passed in by the caller. The position chosen in the type dialog indexes straight
     * into this list.
     */
    List<RoomTypeParam> types;

    /**
     * Null until a type is picked. It is set together with the type view's tag, so the tag check
     * in `submit` also guards the later `curType.roomCount` read.
     */
    RoomTypeParam curType;

    /**
     * Captured once at creation, so both dates and the picker's preselection start at today.
     */
    Calendar calendar;

    /**
     * Tells `onDateSet` which date view the picker result belongs to. It is set just before the
     * shared picker opens.
     */
    TextView curDataView;

    /**
     * One picker instance shared by the start and end rows. Its preselected date stays on the
     * creation day and does not follow later picks.
     */
    CalendarDatePickerDialogFragment cdp;

    LotUpPresenter presenter;

    LoadingProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before `ButterKnife.bind`, because binding looks the views up in
        // it.
        setContentView(R.layout.activity_dx_stock_lot);
        setSwipeBackEnable(false);
        ButterKnife.bind(this);
        calendar = Calendar.getInstance();
        // The intent must carry a bundle under "data" holding a serializable list under "types";
        // without the bundle this line throws.
        types = (List<RoomTypeParam>) getIntent().getBundleExtra("data").getSerializable("types");
        initView();
        initData();
    }

    void initView() {
        title.setText("批量修改房量");
        timeStart.setText(StringFormat.Date2StringYYYYMMdd(calendar.getTime()));
        // The tag keeps the date as a Long of epoch millis, which `onDateSet` casts back to
        // compare the two ends of the range.
        timeStart.setTag(calendar.getTime().getTime());
        timeEnd.setText(StringFormat.Date2StringYYYYMMdd(calendar.getTime()));
        timeEnd.setTag(calendar.getTime().getTime());
        cdp = new CalendarDatePickerDialogFragment()
                .setPreselectedDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH))
                .setOnDateSetListener(this).setCancelText("取消").setThemeLight();

        progressDialog = LoadingProgressDialog.createDialog(this);
        progressDialog.setCanceledOnTouchOutside(false);
        // The dialog cannot be dismissed by the user, so it stays up until one of the presenter
        // callbacks closes it.
        progressDialog.setCancelable(false);
    }

    void initData() {
        presenter = new LotUpPresenter();
        // The presenter is attached to this view here and detached in `onDestroy`.
        presenter.attachView(this);
    }

    @OnClick(R.id.startLayout)
    void chooseStart() {
        // `curDataView` must be set before the picker opens, since the callback relies on it to
        // update the right view.
        curDataView = timeStart;
        cdp.show(getSupportFragmentManager(), FRAG_TAG_DATE_PICKER);
    }

    @OnClick(R.id.endLayout)
    void chooseEnd() {
        curDataView = timeEnd;
        cdp.show(getSupportFragmentManager(), FRAG_TAG_DATE_PICKER);
    }
    @OnClick(R.id.typeLayout)
    void chooseType() {

        // Shows the types in a single-choice list with nothing preselected (-1). Cancelling leaves
        // any earlier choice in place.
        new MaterialDialog.Builder(this)
                .title("选择房型")
                .titleGravity(GravityEnum.CENTER)
                .backgroundColor(getResources().getColor(R.color.main_blue_bg_pressed))
                .dividerColor(getResources().getColor(R.color.white))
                .itemsColor(getResources().getColor(R.color.white))
                .titleColor(getResources().getColor(R.color.white))
                .negativeText("取消")
                .negativeColorRes(R.color.white)
                .items(types)
                .itemsCallbackSingleChoice(-1, new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                        curType = types.get(which);
                        type.setText(curType.name);
                        // The tag holds the chosen type's id. `submit` treats a null tag as no
                        // type chosen and sends this value as the item id.
                        type.setTag(curType.id);
                        return true;
                    }
                })
                .show();
    }

    @OnClick(R.id.btnBack)
    void goBack() {
        finish();
    }

    @OnClick(R.id.minus)
    void minusStock() {
        // The displayed text is the only store of the count, so each step parses it back; for
        // example "3" becomes "2".
        stock.setText(String.valueOf(Integer.parseInt(stock.getText().toString())-1));
    }

    @OnClick(R.id.add)
    void addStock() {
        // Same as `minusStock` in the other direction, e.g. "3" becomes "4".
        stock.setText(String.valueOf(Integer.parseInt(stock.getText().toString())+1));
    }

    @OnClick(R.id.allCheck)
    void chooseALl() {
        // Copies the master box's new state onto all seven day boxes. Ticking the day boxes one by
        // one does not change the master box.
        if (checkALl.isChecked()) {
            oneCheck.setChecked(true);
            twoCheck.setChecked(true);
            threeCheck.setChecked(true);
            fourCheck.setChecked(true);
            fiveCheck.setChecked(true);
            sixCheck.setChecked(true);
            sevenCheck.setChecked(true);
        }
        else {
            oneCheck.setChecked(false);
            twoCheck.setChecked(false);
            threeCheck.setChecked(false);
            fourCheck.setChecked(false);
            fiveCheck.setChecked(false);
            sixCheck.setChecked(false);
            sevenCheck.setChecked(false);
        }
    }

    @OnClick(R.id.submit)
    void submit() {
        Map<String, Object> params = new HashMap<>();
        // At least one weekday must be ticked; otherwise a toast is shown and nothing is sent.
        if (!oneCheck.isChecked() && !twoCheck.isChecked() && !threeCheck.isChecked() &&
                !fourCheck.isChecked() && !fiveCheck.isChecked() && !sixCheck.isChecked() && !sevenCheck.isChecked()) {
            ToastUtils.show(this, "请选择适用星期", Toast.LENGTH_SHORT);
            return;
        }
        if (type.getTag() == null) {
            ToastUtils.show(this, "请选择房型", Toast.LENGTH_SHORT);
            return;
        }
        // The count is compared as text, so only the exact string "0" stops the submit, and it
        // does so without a message.
        if (stock.getText().toString().equals("0")) {
            return;
        }
        // Dates are sent as their displayed formatted text, not as the millis kept in the tags.
        params.put("startTimeStr", timeStart.getText().toString());
        params.put("endTimeStr", timeEnd.getText().toString());
        // A ticked allCheck with all seven single boxes still ticked sends all seven days as 1;
        // otherwise each day follows its own box, so a day unticked after allCheck is left out.
        if (checkALl.isChecked() && oneCheck.isChecked() && twoCheck.isChecked() && threeCheck.isChecked() &&
                fourCheck.isChecked() && fiveCheck.isChecked() && sixCheck.isChecked() && sevenCheck.isChecked()) {
            params.put("ck1", 1);
            params.put("ck2", 1);
            params.put("ck3", 1);
            params.put("ck4", 1);
            params.put("ck5", 1);
            params.put("ck6", 1);
            params.put("ck7", 1);
        }
        else {
            if (oneCheck.isChecked()) {
                params.put("ck1", 1);
            }
            else {
                params.put("ck1", 0);
            }
            if (twoCheck.isChecked()) {
                params.put("ck2", 1);
            }
            else {
                params.put("ck2", 0);
            }
            if (threeCheck.isChecked()) {
                params.put("ck3", 1);
            }
            else {
                params.put("ck3", 0);
            }
            if (fourCheck.isChecked()) {
                params.put("ck4", 1);
            }
            else {
                params.put("ck4", 0);
            }
            if (fiveCheck.isChecked()) {
                params.put("ck5", 1);
            }
            else {
                params.put("ck5", 0);
            }
            if (sixCheck.isChecked()) {
                params.put("ck6", 1);
            }
            else {
                params.put("ck6", 0);
            }
            if (sevenCheck.isChecked()) {
                params.put("ck7", 1);
            }
            else {
                params.put("ck7", 0);
            }
        }
        // `roomTypeListStr` is a JSON array string holding one object for the chosen type, e.g.
        // `[{"id":…,"stock":"5","storeId":…,"roomCount":…}]`, with stock sent as text.
        JSONArray arr = new JSONArray();
        JSONObject oItem = new JSONObject();
        oItem.put("id", type.getTag());
        oItem.put("stock", stock.getText().toString());
        oItem.put("storeId", EntityConstants.storeId);
        oItem.put("roomCount", curType.roomCount);
        arr.add(oItem);
        params.put("roomTypeListStr", arr.toJSONString());
        // The request is handed off first, then the blocking dialog is shown until a callback
        // dismisses it.
        presenter.saveSpecStock(params);
        progressDialog.setMessage("正在提交...");
        progressDialog.show();
    }

    /**
     * 日历控件回呼
     */
    @Override
    public void onDateSet(CalendarDatePickerDialogFragment dialog, int year, int monthOfYear, int dayOfMonth) {
        // `curDataView` stays null if the picker was not opened from a date row, and the result is
        // then ignored.
        if (curDataView != null) {
            Calendar calendar = Calendar.getInstance();
            // Only year, month and day are set on a fresh calendar, so the stored millis keep the
            // current time of day.
            calendar.set(year, monthOfYear, dayOfMonth);
            Date date = calendar.getTime();
            // Comparisons are on calendar days, using the tags set in initView or by an earlier
            // accepted pick.
            if (curDataView == timeStart && StringFormat.getGapCount(new Date((long)timeEnd.getTag()), date) > 0) {
                // A rejected pick leaves both the text and the tag of the view unchanged.
                ToastUtils.show(this, "起始时间不能大于结束时间", Toast.LENGTH_SHORT);
            }
            else if (curDataView == timeEnd && StringFormat.getGapCount(new Date((long)timeStart.getTag()), date) < 0) {
                ToastUtils.show(this, "结束时间不能小于起始时间", Toast.LENGTH_SHORT);
            }
            else {
                curDataView.setText(StringFormat.Date2StringYYYYMMdd(date));
                // Storing the new millis in the tag makes later picks compare against this
                // accepted date.
                curDataView.setTag(date.getTime());
            }
        }
    }

    @Override
    public void updateSuccess(CommResult result) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        new MaterialDialog.Builder(this)
                .content("保存成功，是否退出编辑？")
                .positiveText("是")
                .negativeText("否")
                .positiveColorRes(R.color.main_blue_bg)
                .negativeColorRes(R.color.main_blue_bg)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        finish();
                    }
                })
                .show();
    }

    @Override
    public void notLogin() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        ToastUtils.show(this, "您还没有登录", Toast.LENGTH_SHORT);
        // Resets the stored login flag to 0, opens the login screen and closes this one.
        SharedPreferencesUtils.getInstance().putInt("login_token", 0);
        UIHelper.showLogin(this);
        finish();
    }

    @Override
    public void onFailure(String e) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        // Shows the presenter's failure text as is. The form stays filled in so it can be
        // submitted again.
        ToastUtils.show(this, e, Toast.LENGTH_SHORT);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching stops the presenter from calling back into this finished activity.
        if (presenter != null) {
            presenter.detachView();
        }
    }
}
