/*
 * Screen for recording a single income or expense entry against a store. onCreate binds the views,
 * builds a number picker and a date picker, selects the first tab and asks NotePresenter for the
 * store list. getStoreSuccess fills storeList and preselects the store whose id equals
 * EntityConstants.storeId. Amount, date, store and payment method are chosen through pickers and
 * dialogs, and their results live in view text and view tags. addNote reads those values back,
 * validates them and hands a map to the presenter; addNoteSuccess then either resets the current
 * tab for another entry or closes the screen.
 */
package com.eltenex.app.module.financial.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.codetroopers.betterpickers.calendardatepicker.CalendarDatePickerDialogFragment;
import com.codetroopers.betterpickers.numberpicker.NumberPickerBuilder;
import com.codetroopers.betterpickers.numberpicker.NumberPickerDialogFragment;
import com.eltenex.app.R;
import com.eltenex.app.common.utils.SharedPreferencesUtils;
import com.eltenex.app.common.utils.StringFormat;
import com.eltenex.app.common.utils.StringUtils;
import com.eltenex.app.common.utils.ToastUtils;
import com.eltenex.app.common.view.materialwidget.DialogAction;
import com.eltenex.app.common.view.materialwidget.GravityEnum;
import com.eltenex.app.common.view.materialwidget.MaterialDialog;
import com.eltenex.app.common.view.swipebacklayout.SwipeBackActivity;
import com.eltenex.app.entity.EntityConstants;
import com.eltenex.app.entity.param.PaymentParam;
import com.eltenex.app.entity.param.StoreParam;
import com.eltenex.app.entity.result.ResultNote;
import com.eltenex.app.entity.result.ResultStoreList;
import com.eltenex.app.module.financial.presenter.NoteView;
import com.eltenex.app.module.financial.presenter.impl.NotePresenter;
import com.eltenex.app.module.ui.UIHelper;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NoteActivity extends SwipeBackActivity implements NoteView,NumberPickerDialogFragment.NumberPickerDialogHandlerV2, CalendarDatePickerDialogFragment.OnDateSetListener {
    /**
     * These two values are written to presenter.consumeType by the tab listener and sent as
     * "cosume_type", so they tell income (1) from expense (2).
     */
    private final static int INCOME = 1;
    private final static int OUT = 2;
    @Bind(R.id.textHeadTitle)
    TextView title;
    @Bind(R.id.view_option1)
    ImageView view_option1;
    @Bind(R.id.view_option2)
    ImageView view_option2;
    @Bind(R.id.tv_option1)
    TextView tv_option1;
    @Bind(R.id.tv_option2)
    TextView tv_option2;
    @Bind(R.id.rl1)
    RelativeLayout rl1;
    @Bind(R.id.rl2)
    RelativeLayout rl2;
    @Bind(R.id.price)
    TextView price;
    @Bind(R.id.payment)
    TextView payment;
    @Bind(R.id.timeLabel)
    TextView timeLabel;
    @Bind(R.id.time)
    TextView time;
    @Bind(R.id.storeNameLabel)
    TextView storeNameLabel;
    @Bind(R.id.storeName)
    TextView storeName;
    @Bind(R.id.nameLabel)
    TextView nameLabel;
    @Bind(R.id.name)
    TextView name;
    @Bind(R.id.mask)
    EditText mask;

    /**
     * Captured once in onCreate for the default date and the picker's preselection; onDateSet uses
     * its own local Calendar, so this field keeps the creation date.
     */
    Calendar calendar;

    private static final String FRAG_TAG_DATE_PICKER = "date_picker";
    /**
     * Both pickers are built once in initView and reused on every tap.
     */
    CalendarDatePickerDialogFragment cdp;
    NumberPickerBuilder npb;
    NotePresenter presenter;
    /**
     * Stays null until getStoreSuccess receives a non-empty list; chooseStore checks for that
     * null.
     */
    List<StoreParam> storeList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_note);
        ButterKnife.bind(this);
        setSwipeBackEnable(false);
        calendar=Calendar.getInstance();
        initView();
        initData();
    }

    void initView(){
        title.setText("记一笔");
        // The text shows the formatted date while the tag holds epoch milliseconds, and addNote
        // sends the tag rather than the text.
        time.setText(StringFormat.Date2StringYYYYMMdd(calendar.getTime()));
        time.setTag(calendar.getTime().getTime());

        // Hiding the decimal key limits the amount to whole numbers.
        npb = new NumberPickerBuilder()
                .setDecimalVisibility(View.GONE)
                .setFragmentManager(getSupportFragmentManager())
                .setStyleResId(R.style.BetterPickersDialogFragment);

        // Calendar.MONTH is zero-based, which matches the month argument the date picker expects,
        // so today is preselected.
        cdp = new CalendarDatePickerDialogFragment()
                .setPreselectedDate(calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH),calendar.get(Calendar.DAY_OF_MONTH))
                .setOnDateSetListener(this)
                .setCancelText("取消")
                .setThemeLight();
        rl1.setOnClickListener(new MyTabClickListener());
        rl2.setOnClickListener(new MyTabClickListener());
        // Simulating a tap on the first tab applies the income labels and clears the form at
        // start-up.
        rl1.performClick();
    }

    void initData(){
        presenter=new NotePresenter();
        presenter.attachView(this);
        presenter.getStore();
    }

    @OnClick(R.id.btnBack)
    void  goBack(){
        this.finish();
    }

    @OnClick(R.id.priceLayout)
    void inputPrice(){
        npb.show();
    }

    @OnClick(R.id.time)
    void inputTime(){
        cdp.show(getSupportFragmentManager(), FRAG_TAG_DATE_PICKER);
    }

    @OnClick(R.id.storeName)
    void chooseStore(){
        // storeList is still null when the store request failed or returned an empty list.
        if(storeList==null){
            ToastUtils.show(this,"获取店铺列表失败",Toast.LENGTH_SHORT);
            return;
        }
        new MaterialDialog.Builder(this)
                .title("选择客栈")
                .titleGravity(GravityEnum.CENTER)
                .backgroundColor(getResources().getColor(R.color.main_blue_bg_pressed))
                .dividerColor(getResources().getColor(R.color.white))
                .itemsColor(getResources().getColor(R.color.white))
                .titleColor(getResources().getColor(R.color.white))
                .negativeText("取消")
                .negativeColorRes(R.color.white)
                .items(storeList)
                .itemsCallbackSingleChoice(-1, new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                        StoreParam item=storeList.get(which);
                        storeName.setText(item.name);
                        // The store id is kept in the tag and later sent as store_id, while the
                        // text is only shown.
                        storeName.setTag(item.id);
                        return true;
                    }
                })
                .show();
    }

    @OnClick(R.id.payment)
    void choosePay(){
        if(EntityConstants.paymentList==null){
            ToastUtils.show(this,"获取支付类型列表失败",Toast.LENGTH_SHORT);
            return;
        }
        new MaterialDialog.Builder(this)
                .title("选择支付方式")
                .titleGravity(GravityEnum.CENTER)
                .backgroundColor(getResources().getColor(R.color.main_blue_bg_pressed))
                .dividerColor(getResources().getColor(R.color.white))
                .itemsColor(getResources().getColor(R.color.white))
                .titleColor(getResources().getColor(R.color.white))
                .negativeText("取消")
                .negativeColorRes(R.color.white)
                .items(EntityConstants.paymentList)
                .itemsCallbackSingleChoice(-1, new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                        // The payment tag holding the id is what validData checks, but addNote
                        // sends the displayed name as payment_type.
                        PaymentParam item=EntityConstants.paymentList.get(which);
                        payment.setText(item.name);
                        payment.setTag(item.id);
                        return true;
                    }
                })
                .show();
    }

    @OnClick(R.id.submit)
    void addNote(){
        // Fields that fail validation produce a toast and nothing is sent.
        if(validData()){
            Map<String,Object> map  =new HashMap<>();
            // remarks is added only when the note field is non-empty; every other key is always
            // present.
            if(!StringUtils.isEmpty(mask.getText().toString())){
                map.put("remarks",mask.getText().toString());
            }
            // create_time is the millisecond timestamp from the tag, e.g. the value set by
            // initView or onDateSet, not the formatted date text.
            map.put("create_time",time.getTag());
            map.put("price",price.getText().toString());
            map.put("cosume_type",presenter.consumeType);
            map.put("cosume_name",name.getText().toString());
            map.put("payment_type",payment.getText().toString());
            map.put("store_id",storeName.getTag());
            presenter.addNote(map);
        }
    }



    @Override
    public void notLogin() {
        ToastUtils.show(this,"您还没有登录",Toast.LENGTH_SHORT);
        // The stored login token is reset to 0 before the login screen opens, and this screen
        // finishes so it is not returned to.
        SharedPreferencesUtils.getInstance().putInt("login_token",0);
        UIHelper.showLogin(this);
        this.finish();
    }

    @Override
    public void addNoteSuccess(ResultNote resultNote) {
        new MaterialDialog.Builder(this)
                .title("保存成功")
                .content("是否继续添加一笔？")
                .positiveText("是")
                .negativeText("否")
                .positiveColorRes(R.color.main_blue_bg)
                .negativeColorRes(R.color.main_blue_bg)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // re-select the current tab to clear the form for another entry
                        if(presenter.consumeType==INCOME) {
                            rl1.performClick();
                        }else {
                            rl2.performClick();
                        }
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        NoteActivity.this.finish();
                    }
                })
                .show();
    }

    @Override
    public void getStoreSuccess(ResultStoreList resultStoreList) {
        // An empty list leaves storeList unchanged, so the store chooser keeps showing its failure
        // toast.
        if(resultStoreList.data.size()>0){
            storeList=resultStoreList.data;
            // The loop does not stop on a match, so if several items share the default id the last
            // one is the one shown.
            for(StoreParam item:resultStoreList.data){
                if(item.id==EntityConstants.storeId){
                    storeName.setText(item.name);
                    storeName.setTag(item.id);
                }
            }
        }
    }

    @Override
    public void onFailure(String e) {
        ToastUtils.show(this,e,Toast.LENGTH_SHORT);
    }

    @Override
    public void onDialogNumberSet(int reference, BigInteger number, double decimal, boolean isNegative, BigDecimal fullNumber) {
        // fullNumber carries the whole amount, e.g. entering 250 shows "250"; with the decimal key
        // hidden no fraction is entered.
        price.setText(String.valueOf(fullNumber));
    }

    @Override
    public void onDateSet(CalendarDatePickerDialogFragment dialog, int year, int monthOfYear, int dayOfMonth) {
        // getInstance starts from the current moment and set changes only the year, month and day,
        // so the stored timestamp is the chosen date at the current time of day.
        Calendar calendar=Calendar.getInstance();
        calendar.set(year,monthOfYear,dayOfMonth);
        Date date=calendar.getTime();
        time.setText(StringFormat.Date2StringYYYYMMdd(date));
        time.setTag(date.getTime());
    }

    boolean  validData(){
        // Checks run in order and only the first failure is reported; e.g. an empty project name
        // and no payment method shows only the project-name toast.
        if(StringUtils.isEmpty(time.getText().toString())){
            ToastUtils.show(this,"未设置时间",Toast.LENGTH_SHORT);
            return false;
        }else if(StringUtils.isEmpty(storeName.getText().toString())){
            ToastUtils.show(this,"未设置客栈",Toast.LENGTH_SHORT);
            return false;
        }else if(StringUtils.isEmpty(name.getText().toString())){
            ToastUtils.show(this,"项目名不可为空",Toast.LENGTH_SHORT);
            return false;
        }else if(payment.getTag()==null){
            ToastUtils.show(this,"未设置支付方式",Toast.LENGTH_SHORT);
            return false;
        }else if(StringUtils.isEmpty(price.getText().toString())){
            ToastUtils.show(this,"金额不可为空",Toast.LENGTH_SHORT);
            return false;
        }
        return true;
    }



    /**
     * Clears both tabs first so only one is highlighted; an id other than rl1 or rl2 leaves both
     * in the default state.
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
        }
    }

    private void reSetTab() {
        view_option1.setVisibility(View.INVISIBLE);
        view_option2.setVisibility(View.INVISIBLE);
        tv_option1.setTextColor(getResources().getColor(R.color.option_default_color));
        tv_option2.setTextColor(getResources().getColor(R.color.option_default_color));
    }

    /**
     * A tab tap both highlights the tab and resets the form: name, amount, note and payment are
     * cleared (the payment tag set to null), while date and store are kept.
     */
    private class MyTabClickListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            tabFocused(v.getId());
            switch (v.getId()) {
                case R.id.rl1:
                    // This is where the entry type sent by addNote is decided; the label texts
                    // switch to match it.
                    presenter.consumeType=INCOME;
                    timeLabel.setText("收入时间");
                    name.setText("");
                    price.setText("");
                    payment.setText("支付方式");
                    payment.setTag(null);
                    mask.setText("");
                    storeNameLabel.setText("收入来自");
                    nameLabel.setText("收入项目");
                    name.setHint("请输入收入项目");
                    break;
                case R.id.rl2:
                    presenter.consumeType=OUT;
                    name.setText("");
                    price.setText("");
                    payment.setText("支付方式");
                    payment.setTag(null);
                    mask.setText("");
                    timeLabel.setText("支出时间");
                    storeNameLabel.setText("支出来自");
                    nameLabel.setText("支出项目");
                    name.setHint("请输入支出项目");
                    break;
            }
        }

    }
}
