/*
 * Shows one customer, passed in through the launching intent, as an editable form with that
 * customer's orders listed below it, and saves the edits through CustomerPresenter. onCreate binds
 * the views and reads the customer, initView fills the form, and initData attaches the presenter
 * and asks for the orders, which come back in onGetOrderSuccess. The sex and birth views keep the
 * value that save sends in their tags, and initView, the ID card watcher, the sex dialog and
 * onDateSet all write these tags. A successful save returns the updated customer to the caller,
 * and a login failure sends the user to the login screen.
 */
package com.eltenex.app.module.customer.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.codetroopers.betterpickers.calendardatepicker.CalendarDatePickerDialogFragment;
import com.eltenex.app.R;
import com.eltenex.app.common.adapter.BaseAdapterHelper;
import com.eltenex.app.common.adapter.QuickAdapter;
import com.eltenex.app.common.utils.IdcardInfoExtractor;
import com.eltenex.app.common.utils.IdcardValidator;
import com.eltenex.app.common.utils.SharedPreferencesUtils;
import com.eltenex.app.common.utils.StringFormat;
import com.eltenex.app.common.utils.StringUtils;
import com.eltenex.app.common.utils.ToastUtils;
import com.eltenex.app.common.view.materialwidget.DialogAction;
import com.eltenex.app.common.view.materialwidget.GravityEnum;
import com.eltenex.app.common.view.materialwidget.MaterialDialog;
import com.eltenex.app.common.view.nicewidget.ClearEditText;
import com.eltenex.app.common.view.swipebacklayout.SwipeBackActivity;
import com.eltenex.app.entity.param.CustomerParam;
import com.eltenex.app.entity.param.OrderParam;
import com.eltenex.app.entity.result.ResultCustomer;
import com.eltenex.app.entity.result.ResultCustomerOrder;
import com.eltenex.app.module.account.view.SubListView;
import com.eltenex.app.module.customer.presenter.CustomerView;
import com.eltenex.app.module.customer.presenter.impl.CustomerPresenter;
import com.eltenex.app.module.ui.UIHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @desc 房客详细资料
 */
public class CustomerActivity extends SwipeBackActivity implements CustomerView, CalendarDatePickerDialogFragment.OnDateSetListener {

    /**
     * Pairs the gender code used by the server (1 or 2, as initView reads customer.gender) with
     * its label; toString returns the label so the sex dialog can list these objects directly.
     */
    class SexParam {
        private int value;
        private String name;

        public SexParam(int value, String name) {
            this.value = value;
            this.name = name;
        }

        @Override
        public String toString() {
            return name;
        }
    }

    /**
     * Filled once in initView with code 1 and then code 2, so the dialog's selection index maps
     * straight onto this order.
     */
    private List<SexParam> sexList = new ArrayList<>();

    private static final String FRAG_TAG_DATE_PICKER = "date_picker";

    @Bind(R.id.textHeadTitle)
    TextView title;

    @Bind(R.id.name)
    ClearEditText name;

    @Bind(R.id.mobile)
    TextView mobile;

    @Bind(R.id.sex)
    TextView sex;

    @Bind(R.id.birth)
    TextView birth;

    @Bind(R.id.lastTime)
    TextView lastTime;

    @Bind(R.id.price)
    TextView price;

    @Bind(R.id.address)
    ClearEditText address;

    @Bind(R.id.btnRight)
    TextView save;

    @Bind(R.id.listView)
    SubListView listView;

    @Bind(R.id.idCard)
    ClearEditText idCard;

    @Bind(R.id.age)
    ClearEditText age;

    QuickAdapter<OrderParam> adapter;

    /**
     * Customer read from the launching intent; its id keys both the order query and the update,
     * and its mobile feeds the call and SMS actions.
     */
    CustomerParam customer;
    CustomerPresenter presenter;

    /**
     * Holds the moment the activity was created and is only used to preselect that date in the
     * picker.
     */
    Calendar calendar;
    /**
     * Rebuilt for each valid 18-character ID entry and null until the first one.
     */
    IdcardInfoExtractor idcardInfoExtractor;
    IdcardValidator idcardValidator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer);
        setSwipeBackEnable(false);
        // Binding has to come before initView, which writes to the bound fields straight away.
        ButterKnife.bind(this);
        calendar = Calendar.getInstance();
        idcardValidator = new IdcardValidator();

        // The launching intent must carry a bundle under data that holds a serializable customer,
        // because initView reads it with no null check.
        customer = (CustomerParam) getIntent().getBundleExtra("data").getSerializable("customer");

        initView();
        initData();
    }

    /**
     * Copies the customer into the form and builds the sex list, date picker and order adapter.
     * The ID watcher is attached last, so the ID number preset here does not trigger the autofill.
     */
    void initView() {
        title.setText("详细资料");
        save.setText("保存");
        save.setVisibility(View.VISIBLE);
        name.setText(customer.name);
        mobile.setText(customer.mobile);
        price.setText(customer.price + "");
        if(customer.idNumber!=null){
            idCard.setText(customer.idNumber);
        }
        if(customer.lastLeave!=null){
            lastTime.setText(StringFormat.DateFormat_yyyyMMdd(customer.lastLeave));
        }
        // Gender 0 means unknown and leaves the field blank, and only 1 and 2 are shown. The tag
        // keeps the code that save sends.
        if (customer.gender != 0) {
            if (customer.gender == 1) {
                sex.setText("男");
                sex.setTag(1);
            } else if (customer.gender == 2) {
                sex.setText("女");
                sex.setTag(2);
            }
        }
        // The tag keeps the raw birthday value for save, while the text holds only its formatted
        // form.
        if (customer.brithday != null) {
            birth.setText(StringFormat.DateFormat_yyyyMMdd(customer.brithday));
            birth.setTag(customer.brithday);
        }
        if(customer.address!=null){
            address.setText(customer.address);
        }
        // An age of 0 is treated as not set and leaves the field empty.
        if(customer.age!=0){
            age.setText(customer.age+"");
        }

        sexList.add(new SexParam(1, "男"));
        sexList.add(new SexParam(2, "女"));

        // Builds one picker, preselected on the date held by calendar, which every chooseBirth
        // reuses; the chosen date arrives in onDateSet.
        cdp = new CalendarDatePickerDialogFragment()
                .setPreselectedDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH))
                .setOnDateSetListener(this)
                .setCancelText("取消")
                .setThemeLight();

        adapter = new QuickAdapter<OrderParam>(CustomerActivity.this, R.layout.item_customer_order) {
            @Override
            protected void convert(BaseAdapterHelper helper, OrderParam order) {
                helper
                        .setText(R.id.date, StringFormat.DateFormat_yyyyMMdd(order.createTime))
                        .setText(R.id.source, order.channelName)
                        .setText(R.id.roomType, order.roomTypeStr + "，消费")
                        .setText(R.id.price, "￥" + String.valueOf(order.price + order.consumePrice));
            }
        };

        listView.setAdapter(adapter);

        // Fill empty fields from a valid 18-digit ID card number
        idCard.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Only a length of exactly 18 triggers a check, so shorter input is ignored while
                // typing, and any edit that leaves 18 characters checks again.
                if (charSequence.length() == 18) {
                    if (!idcardValidator.isValidate18Idcard(charSequence.toString())) {
                        ToastUtils.show(CustomerActivity.this, "身份证不合法!", Toast.LENGTH_SHORT);
                    } else {
                        idcardInfoExtractor = new IdcardInfoExtractor(charSequence.toString());
                        // Each derived value fills its field only when that field is empty, so
                        // data already loaded or typed in takes priority over the ID card.
                        if(StringUtils.isEmpty(address.getText().toString())){
                            address.setText(idcardInfoExtractor.getProvince());
                        }
                        if(StringUtils.isEmpty(birth.getText().toString())){
                            birth.setText(StringFormat.Date2StringYYYYMMdd(idcardInfoExtractor.getBirthday()));
                            // The tag gets epoch milliseconds, the same form onDateSet stores,
                            // because save sends the tag rather than the text.
                            birth.setTag(idcardInfoExtractor.getBirthday().getTime());
                        }
                        if(StringUtils.isEmpty(sex.getText().toString())){
                            // Any gender other than 男 is treated as 女 and tagged 2.
                            if(idcardInfoExtractor.getGender().equals("男")){
                                sex.setText("男");
                                sex.setTag(1);
                            }else{
                                sex.setText("女");
                                sex.setTag(2);
                            }
                        }
                        if(StringUtils.isEmpty(age.getText().toString())){
                            age.setText(StringFormat.getAgeByBirthday(idcardInfoExtractor.getBirthday())+"");
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * The view is attached before getOrder so that the result can come back to onGetOrderSuccess.
     */
    void initData() {
        presenter = new CustomerPresenter();
        presenter.attachView(this);
        presenter.getOrder(customer.id);
    }

    @OnClick(R.id.btnBack)
    void goBack() {
        finish();
    }

    @OnClick(R.id.mobile)
    void showTip() {
        ToastUtils.show(this, "手机号无法修改", Toast.LENGTH_SHORT);
    }

    /**
     * Runs only after valid passes, and always sends id, name and mobile. Every other key is added
     * only when its field shows text, so empty fields are left out instead of being sent blank.
     * Gender and birthday send the view tag, for example 2 for 女 or epoch milliseconds from the
     * picker, while age and address send their text. The response arrives in saveCustomerSuccess
     * or onFailure.
     */
    @OnClick(R.id.btnRight)
    void save() {
        if (valid()) {
            Map<String, Object> map = new HashMap<>();
            map.put("id", customer.id);
            map.put("name", name.getText().toString());
            map.put("mobile", mobile.getText().toString());

            if (!StringUtils.isEmpty(idCard.getText().toString())) {
                map.put("idNumber", idCard.getText().toString());
            }
            if (!StringUtils.isEmpty(sex.getText().toString())) {
                map.put("gender", sex.getTag());
            }
            if (!StringUtils.isEmpty(birth.getText().toString())) {
                map.put("birthday", birth.getTag());
            }
            if (!StringUtils.isEmpty(age.getText().toString())) {
                map.put("age", age.getText().toString());
            }
            if (!StringUtils.isEmpty(address.getText().toString())) {
                map.put("address", address.getText().toString());
            }
            presenter.update(map);
        }
    }

    /**
     * Checks name and then mobile, and stops with that field's own toast at the first one that is
     * empty; all other fields are optional.
     */
    boolean valid() {
        if (StringUtils.isEmpty(name.getText().toString())) {
            ToastUtils.show(this, "名字不可为空", Toast.LENGTH_SHORT);
            return false;
        }
        if (StringUtils.isEmpty(mobile.getText().toString())) {
            ToastUtils.show(this, "手机号不可为空", Toast.LENGTH_SHORT);
            return false;
        }
        return true;
    }

    /**
     * Opens a single-choice list over sexList; the -1 means no item is preselected.
     */
    @OnClick(R.id.sexLayout)
    void chooseSex() {
        new MaterialDialog.Builder(this)
                .title("选择性别")
                .titleGravity(GravityEnum.CENTER)
                .backgroundColor(getResources().getColor(R.color.main_blue_bg_pressed))
                .dividerColor(getResources().getColor(R.color.white))
                .itemsColor(getResources().getColor(R.color.white))
                .titleColor(getResources().getColor(R.color.white))
                .negativeText("取消")
                .negativeColorRes(R.color.white)
                .items(sexList)
                .itemsCallbackSingleChoice(-1
                        , new MaterialDialog.ListCallbackSingleChoice() {
                            @Override
                            public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                                // The local named sex hides the field, so the field is reached
                                // through CustomerActivity.this. Returning true lets the dialog
                                // accept the choice.
                                SexParam sex = sexList.get(which);
                                CustomerActivity.this.sex.setText(sex.name);
                                CustomerActivity.this.sex.setTag(sex.value);
                                return true;
                            }
                        })
                .show();
    }

    /**
     * Shows the picker built in initView under the fixed fragment tag.
     */
    @OnClick(R.id.birthLayout)
    void chooseBirth() {
        cdp.show(getSupportFragmentManager(), FRAG_TAG_DATE_PICKER);
    }

    /**
     * Asks for confirmation first. ACTION_CALL places the call directly instead of opening the
     * dialer, which Android allows only with the CALL_PHONE permission.
     */
    @OnClick(R.id.call)
    void makeCall() {
        new MaterialDialog.Builder(this)
                .content("是否呼叫" + customer.mobile + " ？")
                .positiveText("是")
                .negativeText("否")
                .positiveColorRes(R.color.main_blue_bg)
                .negativeColorRes(R.color.main_blue_bg)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        Intent intent = new Intent(Intent.ACTION_CALL);
                        Uri data = Uri.parse("tel:" + customer.mobile);
                        intent.setData(data);
                        startActivity(intent);
                    }
                }).show();

    }

    @OnClick(R.id.sms)
    void makeSms() {
        new MaterialDialog.Builder(this)
                .content("是否发短信至" + customer.mobile + " ？")
                .positiveText("是")
                .negativeText("否")
                .positiveColorRes(R.color.main_blue_bg)
                .negativeColorRes(R.color.main_blue_bg)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // SENDTO with an smsto: URI opens a messaging app addressed to the
                        // customer's mobile, with an empty message body.
                        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + customer.mobile));
                        intent.putExtra("sms_body", "");
                        startActivity(intent);
                    }
                }).show();

    }

    @Override
    public void onGetOrderSuccess(ResultCustomerOrder data) {
        // Clearing first makes each result replace the list instead of adding to it.
        adapter.clear();
        adapter.addAll(data.data);
    }

    /**
     * Returns the server's customer in the same shape onCreate reads, a bundle under data with a
     * customer key, so the caller gets the saved version, and then closes the screen.
     */
    @Override
    public void saveCustomerSuccess(ResultCustomer data) {
        ToastUtils.show(this, "保存成功", Toast.LENGTH_SHORT);
        Intent intent = new Intent();
        Bundle bd = new Bundle();
        bd.putSerializable("customer", data.data);
        intent.putExtra("data", bd);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Resets the stored login_token to 0, opens the login screen and closes this one.
     */
    @Override
    public void notLogin() {
        ToastUtils.show(this, "您还没有登录", Toast.LENGTH_SHORT);
        SharedPreferencesUtils.getInstance().putInt("login_token", 0);
        UIHelper.showLogin(CustomerActivity.this);
        finish();
    }

    @Override
    public void onFailure(String msg) {
        ToastUtils.show(this, msg, Toast.LENGTH_SHORT);
    }

    /**
     * Detaches the presenter that initData attached; the null check covers a destroy that happens
     * before initData ran.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
    }

    CalendarDatePickerDialogFragment cdp;

    /**
     * Uses a fresh Calendar so the shared field keeps its date. set changes only year, month and
     * day, so the stored milliseconds carry the current time of day. monthOfYear is zero-based,
     * matching Calendar, so 0 is January.
     */
    @Override
    public void onDateSet(CalendarDatePickerDialogFragment dialog, int year, int monthOfYear, int dayOfMonth) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, monthOfYear, dayOfMonth);
        Date date = calendar.getTime();
        birth.setText(StringFormat.Date2StringYYYYMMdd(date));
        birth.setTag(date.getTime());
    }
}
