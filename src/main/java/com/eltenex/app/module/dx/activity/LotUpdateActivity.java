/*
 * Runs a form that sets one price for one room type over a date range on chosen weekdays, and
 * sends it through LotUpPresenter. onCreate reads the room type list from the launching intent,
 * binds views, sets both dates to today and builds the date picker, number picker and progress
 * dialog. The pickers and the type dialog write into the form fields, keeping epoch millis or the
 * type id in view tags. submit validates the form, builds a parameter map and hands it to the
 * presenter, which answers through the LotUpView methods, each of which first dismisses the
 * progress dialog shown by submit.
 */
package com.eltenex.app.module.dx.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.codetroopers.betterpickers.calendardatepicker.CalendarDatePickerDialogFragment;
import com.codetroopers.betterpickers.numberpicker.NumberPickerBuilder;
import com.codetroopers.betterpickers.numberpicker.NumberPickerDialogFragment;
import com.eltenex.app.R;
import com.eltenex.app.common.utils.SharedPreferencesUtils;
import com.eltenex.app.common.utils.StringFormat;
import com.eltenex.app.common.utils.StringUtils;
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

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LotUpdateActivity extends SwipeBackActivity implements CalendarDatePickerDialogFragment.OnDateSetListener, NumberPickerDialogFragment.NumberPickerDialogHandlerV2 , LotUpView {

    /**
     * One fragment tag serves both date fields, since a single picker instance is shown for either
     * the start or the end.
     */
    private static final String FRAG_TAG_DATE_PICKER = "date_picker";
    @Bind(R.id.textHeadTitle)
    TextView title;
    @Bind(R.id.timeStart)
    TextView timeStart;
    @Bind(R.id.timeEnd)
    TextView timeEnd;
    @Bind(R.id.allCheck)
    CheckBox checkALl;
    @Bind(R.id.oneCheck)
    CheckBox oneCheck;
    @Bind(R.id.twoCheck)
    CheckBox twoCheck;
    @Bind(R.id.threeCheck)
    CheckBox threeCheck;
    @Bind(R.id.fourCheck)
    CheckBox fourCheck;
    @Bind(R.id.fiveCheck)
    CheckBox fiveCheck;
    @Bind(R.id.sixCheck)
    CheckBox sixCheck;
    @Bind(R.id.sevenCheck)
    CheckBox sevenCheck;
    @Bind(R.id.type)
    TextView type;
    @Bind(R.id.price)
    TextView price;
    /**
     * Date field that the next onDateSet writes into; chooseStart or chooseEnd sets it just before
     * the picker is shown.
     */
    TextView curDataView;
    /**
     * Holds the time at creation and only seeds today's date for both fields and the picker's
     * preselection.
     */
    Calendar calendar;

    CalendarDatePickerDialogFragment cdp;
    LoadingProgressDialog progressDialog;
    LotUpPresenter presenter;

    /**
     * Room types passed in by the caller; the type dialog lists them in this order, so a row index
     * in the dialog is an index into this list.
     */
    List<RoomTypeParam> types;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before ButterKnife.bind, which looks up every bound id in
        // it.
        setContentView(R.layout.activity_dx_lot);
        setSwipeBackEnable(false);
        ButterKnife.bind(this);
        calendar=Calendar.getInstance();
        // Precondition: the intent carries a bundle extra under "data" holding a serializable list
        // under "types".
        Bundle bundle = getIntent().getBundleExtra("data");
        types = (List<RoomTypeParam>) bundle.getSerializable("types");
        initView();
        initData();
    }

    void initView(){
        title.setText("批量修改房价");
        timeStart.setText(StringFormat.Date2StringYYYYMMdd(calendar.getTime()));
        // The tag keeps the date as epoch millis, which onDateSet reads back to compare start and
        // end; the text is what submit sends.
        timeStart.setTag(calendar.getTime().getTime());
        timeEnd.setText(StringFormat.Date2StringYYYYMMdd(calendar.getTime()));
        timeEnd.setTag(calendar.getTime().getTime());
        // Preselects today; the same dialog is shown again for whichever date field was tapped,
        // and this preselection is not changed afterwards.
        cdp=new CalendarDatePickerDialogFragment()
                .setPreselectedDate(calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH),calendar.get(Calendar.DAY_OF_MONTH))
                .setOnDateSetListener(this)
                .setCancelText("取消")
                .setThemeLight();
        // Hiding the decimal key limits the price picker to whole numbers.
        npb=new NumberPickerBuilder()
                .setDecimalVisibility(View.GONE)
                .setFragmentManager(getSupportFragmentManager())
                .setStyleResId(R.style.BetterPickersDialogFragment);
        progressDialog= LoadingProgressDialog.createDialog(this);
        // Neither an outside touch nor back can close the dialog, so it stays up until a presenter
        // callback dismisses it.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
    }

    void initData(){
        presenter = new LotUpPresenter();
        // Attached here and detached in onDestroy.
        presenter.attachView(this);
    }

    @OnClick(R.id.startLayout)
    void chooseStart(){
        // Assigned before show so onDateSet knows which field to update.
        curDataView=timeStart;
        cdp.show(getSupportFragmentManager(), FRAG_TAG_DATE_PICKER);
    }

    @OnClick(R.id.endLayout)
    void chooseEnd(){
        curDataView=timeEnd;
        cdp.show(getSupportFragmentManager(), FRAG_TAG_DATE_PICKER);
    }

    @OnClick(R.id.typeLayout)
    void chooseType(){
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
                        RoomTypeParam item=types.get(which);
                        type.setText(item.name);
                        // The tag holds the type id, and submit treats a null tag as no type
                        // chosen; choosing a type also resets the price field to that type's
                        // default price.
                        type.setTag(item.id);
                        price.setText(String.valueOf(item.defaultPrice));
                        return true;
                    }
                })
                .show();
    }

    NumberPickerBuilder npb;
    @OnClick(R.id.priceLayout)
    void choosePrice(){
        // Shows the integer-only number picker built in initView.
        npb.show();
    }

    @OnClick(R.id.btnBack)
    void goBack(){
        finish();
    }

    @OnClick(R.id.allCheck)
    void chooseALl(){
        if (checkALl.isChecked()){
            oneCheck.setChecked(true);
            twoCheck.setChecked(true);
            threeCheck.setChecked(true);
            fourCheck.setChecked(true);
            fiveCheck.setChecked(true);
            sixCheck.setChecked(true);
            sevenCheck.setChecked(true);
        }else{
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
    void submit(){
        Map<String,Object> params = new HashMap<>();
        // Checks run in this order and stop at the first failure with a toast, so nothing is sent:
        // no weekday ticked, then no room type, then an empty price.
        if (!oneCheck.isChecked()&&!twoCheck.isChecked()&&!threeCheck.isChecked()&&!fourCheck.isChecked()
                &&!fiveCheck.isChecked()&&!sixCheck.isChecked()&&!sevenCheck.isChecked()){
            ToastUtils.show(this,"请选择适用星期",Toast.LENGTH_SHORT);
            return;
        }
        if (type.getTag()==null){
            ToastUtils.show(this,"请选择房型",Toast.LENGTH_SHORT);
            return;
        }
        if (StringUtils.isEmpty(price.getText().toString())){
            ToastUtils.show(this,"请设置价格",Toast.LENGTH_SHORT);
            return;
        }
        // Dates go as their displayed text, not as the millis kept in the tags.
        params.put("startTimeStr",timeStart.getText().toString());
        params.put("endTimeStr",timeEnd.getText().toString());
        // When the master box and all seven day boxes are ticked, all seven flags are 1. Otherwise
        // each flag is 1 or 0 as its box shows, so a day unticked after the master box is left out.
        // All keys ck1 to ck7 are always sent.
        if (checkALl.isChecked()&&oneCheck.isChecked()&&twoCheck.isChecked()&&threeCheck.isChecked()&&fourCheck.isChecked()
                &&fiveCheck.isChecked()&&sixCheck.isChecked()&&sevenCheck.isChecked()){
            params.put("ck1",1);
            params.put("ck2",1);
            params.put("ck3",1);
            params.put("ck4",1);
            params.put("ck5",1);
            params.put("ck6",1);
            params.put("ck7",1);
        }else{
            if (oneCheck.isChecked()){
                params.put("ck1",1);
            }else{
                params.put("ck1",0);
            }
            if (twoCheck.isChecked()){
                params.put("ck2",1);
            }else{
                params.put("ck2",0);
            }
            if (threeCheck.isChecked()){
                params.put("ck3",1);
            }else{
                params.put("ck3",0);
            }
            if (fourCheck.isChecked()){
                params.put("ck4",1);
            }else{
                params.put("ck4",0);
            }
            if (fiveCheck.isChecked()){
                params.put("ck5",1);
            }else{
                params.put("ck5",0);
            }
            if (sixCheck.isChecked()){
                params.put("ck6",1);
            }else{
                params.put("ck6",0);
            }
            if (sevenCheck.isChecked()){
                params.put("ck7",1);
            }else{
                params.put("ck7",0);
            }
        }
        // For example, type id 12 and price text "188" give one object with id 12, price "188" and
        // the store id from EntityConstants; the one-element array is sent as a single JSON string
        // under roomTypeListStr, with price kept as text.
        JSONArray arr = new JSONArray();
        JSONObject oItem = new JSONObject();
        oItem.put("id",type.getTag());
        oItem.put("price",price.getText().toString());
        oItem.put("storeId",EntityConstants.storeId);
        arr.add(oItem);
        params.put("roomTypeListStr",arr.toJSONString());
        // The progress dialog is shown after the request is handed over; each presenter callback
        // dismisses it.
        presenter.saveSpecPrice(params);
        progressDialog.setMessage("正在提交...");
        progressDialog.show();
    }

    @Override
    public void onDateSet(CalendarDatePickerDialogFragment dialog, int year, int monthOfYear, int dayOfMonth) {
        if (curDataView != null) {
            // This local calendar shadows the field and keeps the current time of day, so the
            // stored millis carry the present clock time on the picked date.
            Calendar calendar = Calendar.getInstance();
            calendar.set(year,monthOfYear,dayOfMonth);
            Date date=calendar.getTime();
            // A start date later than the end, or an end date earlier than the start, is rejected
            // with a toast and the field stays unchanged. Days are compared, not the times of day.
            if (curDataView==timeStart && StringFormat.getGapCount(new Date((long)timeEnd.getTag()),date)>0){
                ToastUtils.show(LotUpdateActivity.this,"起始时间不能大于结束时间",Toast.LENGTH_SHORT);
                return;
            }else if(curDataView==timeEnd && StringFormat.getGapCount(new Date((long)timeStart.getTag()),date)<0){
                ToastUtils.show(LotUpdateActivity.this,"结束时间不能小于起始时间",Toast.LENGTH_SHORT);
                return;
            }
            curDataView.setText(StringFormat.Date2StringYYYYMMdd(date));
            // Text and tag are updated together so later comparisons and the submitted text refer
            // to the same date.
            curDataView.setTag(calendar.getTime().getTime());
        }
    }

    @Override
    public void onDialogNumberSet(int reference, BigInteger number, double decimal, boolean isNegative, BigDecimal fullNumber) {
        // Replaces any default price taken from the room type; submit sends this text unchanged.
        price.setText(String.valueOf(fullNumber));
    }

    @Override
    public void updateSuccess(CommResult result) {
        if (progressDialog!=null){
            progressDialog.dismiss();
        }
        // Choosing No keeps the form filled so another batch can be sent; only Yes finishes the
        // activity.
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
        if (progressDialog!=null){
            progressDialog.dismiss();
        }
        ToastUtils.show(this,"您还没有登录",Toast.LENGTH_SHORT);
        // The stored login_token is reset to 0 before the login screen opens, and this form then
        // closes.
        SharedPreferencesUtils.getInstance().putInt("login_token",0);
        UIHelper.showLogin(this);
        finish();
    }

    @Override
    public void onFailure(String e) {
        if (progressDialog!=null){
            progressDialog.dismiss();
        }
        // Shows the presenter's message text as given.
        ToastUtils.show(this,e,Toast.LENGTH_SHORT);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // presenter is null only if onCreate stopped before reaching initData.
        if(presenter!=null){
            presenter.detachView();
        }
    }
}
