/*
 * Registration screen where a user enters a phone number, SMS code, password twice and store
 * details, then submits them as one map to a presenter. The store type comes from a fixed list in
 * a single-choice dialog; the numeric value is kept in the view's tag. The location is chosen in
 * three chained dialogs: each pick asks the presenter for the next grade of regions, and the
 * answer reopens the dialog through onGetRegionSuccess. A countdown timer keeps the SMS button
 * disabled for the cooldown that the server sends back.
 */
package com.eltenex.app.module.account.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eltenex.app.R;
import com.eltenex.app.common.security.SHA1;
import com.eltenex.app.common.utils.StringUtils;
import com.eltenex.app.common.utils.ToastUtils;
import com.eltenex.app.common.view.materialwidget.GravityEnum;
import com.eltenex.app.common.view.materialwidget.MaterialDialog;
import com.eltenex.app.common.view.nicewidget.ClearEditText;
import com.eltenex.app.entity.param.LocationParam;
import com.eltenex.app.entity.result.ResultCode;
import com.eltenex.app.entity.result.ResultRegion;
import com.eltenex.app.entity.result.ResultUser;
import com.eltenex.app.module.account.presenter.RegView;
import com.eltenex.app.module.account.presenter.impl.RegPresenter;
import com.eltenex.app.module.ui.UIHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RegActivity extends Activity implements RegView {
    @Bind(R.id.phone)
    ClearEditText phone;
    @Bind(R.id.smsCode)
    TextView smsCode;
    @Bind(R.id.pwd)
    ClearEditText pwd;
    @Bind(R.id.pwd2)
    ClearEditText pwd2;
    @Bind(R.id.rightIcon_pwdLayout)
    ImageView showHide1;
    @Bind(R.id.rightIcon_pwd2Layout)
    ImageView showHide2;
    @Bind(R.id.code)
    ClearEditText code;
    @Bind(R.id.storeName)
    ClearEditText storeName;
    @Bind(R.id.storeType)
    TextView storeType;
    @Bind(R.id.storeTypeLayout)
    RelativeLayout storeTypeLayout;
    @Bind(R.id.storeLocation)
    TextView storeLocation;
    @Bind(R.id.storeLocationLayout)
    RelativeLayout storeLocationLayout;
    @Bind(R.id.storeAddress)
    ClearEditText storeAddress;
    @Bind(R.id.textHeadTitle)
    TextView title;

    /**
     * Filled in initData; the dialog shows each entry through StoreType.toString.
     */
    List<StoreType> typeList = new ArrayList<>();

    RegPresenter presenter;

    /**
     * A new timer is made on each successful code request and is cancelled in onDestroy.
     */
    TimeCount time;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reg);
        ButterKnife.bind(this);
        initView();
        initEvent();
        initData();
    }


    /**
     * 初始化界面UI
     */
    void initView() {
        title.setText("注册");
    }

    /**
     * 注册事件监听
     */
    void initEvent() {
        showHide1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showHidePassword(1);
            }
        });
        showHide2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showHidePassword(2);
            }
        });
    }

    /**
     * 初始化实例数据
     */
    void initData() {
        // The int in each entry is what register sends as "type", carried through the storeType
        // view's tag.
        typeList.add(new StoreType("客栈/民宿", 0));
        typeList.add(new StoreType("青旅", 1));
        typeList.add(new StoreType("公寓", 2));
        typeList.add(new StoreType("酒店", 3));
        presenter = new RegPresenter(this);
        presenter.attachView(this);
    }

    /**
     * 跳转返回
     */
    @OnClick(R.id.btnBack)
    void goBack() {
        finish();
    }

    /**
     * 获取短信验证码
     */
    @OnClick(R.id.smsCode)
    void getCode() {
        // The presenter is only asked for a code when the phone field is non-empty; otherwise a
        // toast is shown.
        if (StringUtils.isEmpty(phone.getText().toString())) {
            ToastUtils.show(this, "请输入手机号", Toast.LENGTH_SHORT);
        } else {
            presenter.getCode(phone.getText().toString());
        }
    }

    /**
     * 客栈类型选择
     */
    @OnClick(R.id.storeTypeLayout)
    void selectType() {
        new MaterialDialog.Builder(this)
                .title("选择客栈类型")
                .titleGravity(GravityEnum.CENTER)
                .backgroundColor(getResources().getColor(R.color.white))
                .dividerColor(getResources().getColor(R.color.main_blue_bg_pressed))
                .itemsColor(getResources().getColor(R.color.main_blue_bg_pressed))
                .titleColor(getResources().getColor(R.color.main_blue_bg_pressed))
                .negativeText("取消")
                .negativeColorRes(R.color.main_blue_bg_pressed)
                .items(typeList)
                .itemsCallbackSingleChoice(-1, new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                        // which indexes typeList directly, so the dialog items must stay in
                        // typeList's order.
                        StoreType item = typeList.get(which);
                        storeType.setText(item.name);
                        // Tag holds the numeric type for register; the text only shows the name
                        // and is what validForm checks.
                        storeType.setTag(item.value);
                        return true; // allow selection
                    }
                })
                .show();

    }

    /**
     * 选择区域
     */
    @OnClick(R.id.storeLocationLayout)
    void chooseLocation() {
        // Code 0 asks for the top level, the grade-1 regions.
        presenter.getRegion(0);
    }

    /**
     * Set together only when a grade-3 region is picked, so they always describe one complete
     * choice.
     */
    LocationParam province;
    LocationParam city;
    LocationParam region;
    /**
     * 选择中的省、市，选定区县后才存入province、city
     */
    LocationParam pickedProvince;
    LocationParam pickedCity;
    /**
     * One list per grade, filled by onGetRegionSuccess so that a dialog index maps back to a
     * LocationParam.
     */
    List<LocationParam> pList;
    List<LocationParam> cList;
    List<LocationParam> rList;
    /**
     * Grade of the latest region list, which tells the selection callback what the pick means.
     */
    int regionGrade;

    /**
     * 立即注册
     */
    @OnClick(R.id.submit)
    void register() {
        // validForm requires storeLocation text, which the shown code sets only in the grade-3
        // branch that also fills province, city and region, so those fields are set here.
        if (validForm()) {
            Map<String, Object> map = new HashMap<>();
            map.put("username", phone.getText().toString());
            map.put("password", SHA1.encrypt(pwd.getText().toString()));
            map.put("validateCode", code.getText().toString());
            map.put("name", storeName.getText().toString());
            // The tag holds a boxed Integer from the type dialog, so the map value is a number,
            // not text.
            map.put("type", storeType.getTag());
            map.put("country", "中国");
            map.put("country_code", 0);
            map.put("province", province.name);
            map.put("province_code", province.code);
            map.put("city", city.name);
            map.put("city_code", city.code);
            map.put("region", region.name);
            map.put("region_code", region.code);
            map.put("address", storeAddress.getText().toString());

            presenter.register(map);
        }
    }

    /**
     * 输入验证
     */
    private boolean validForm() {
        if (StringUtils.isEmpty(phone.getText().toString())) {
            ToastUtils.show(this, "请输入手机号", Toast.LENGTH_SHORT);
            return false;
        }
        if (StringUtils.isEmpty(code.getText().toString())) {
            ToastUtils.show(this, "请输入短信验证码", Toast.LENGTH_SHORT);
            return false;
        }
        if (StringUtils.isEmpty(pwd.getText().toString())) {
            ToastUtils.show(this, "请输入密码", Toast.LENGTH_SHORT);
            return false;
        }
        if (StringUtils.isEmpty(pwd2.getText().toString())) {
            ToastUtils.show(this, "请再次输入密码", Toast.LENGTH_SHORT);
            return false;
        }
        // Content comparison with equals, since the two Strings are separate objects.
        if (!(pwd.getText().toString().equals(pwd2.getText().toString()))) {
            ToastUtils.show(this, "两次密码输入不一致", Toast.LENGTH_SHORT);
            return false;
        }
        if (StringUtils.isEmpty(storeName.getText().toString())) {
            ToastUtils.show(this, "请输入客栈名称", Toast.LENGTH_SHORT);
            return false;
        }
        if (StringUtils.isEmpty(storeType.getText().toString())) {
            ToastUtils.show(this, "请选择客栈类型", Toast.LENGTH_SHORT);
            return false;
        }
        if (StringUtils.isEmpty(storeLocation.getText().toString())) {
            ToastUtils.show(this, "请选择客栈所在地", Toast.LENGTH_SHORT);
            return false;
        }
        if (StringUtils.isEmpty(storeAddress.getText().toString())) {
            ToastUtils.show(this, "请输入客栈详细地址", Toast.LENGTH_SHORT);
            return false;
        }
        return true;
    }

    /**
     * 密码显隐
     */
    void showHidePassword(int field) {

        // 1 selects the first password field; any other value toggles pwd2.
        if (field == 1) {
            if (pwd.getTransformationMethod() == PasswordTransformationMethod.getInstance()) {
                pwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                showHide1.setImageResource(R.drawable.login_hide);
            } else {
                pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                showHide1.setImageResource(R.drawable.login_show);
            }
        } else {
            if (pwd2.getTransformationMethod() == PasswordTransformationMethod.getInstance()) {
                pwd2.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                showHide2.setImageResource(R.drawable.login_hide);
            } else {
                pwd2.setTransformationMethod(PasswordTransformationMethod.getInstance());
                showHide2.setImageResource(R.drawable.login_show);
            }
        }
    }

    /**
     * 返回验证码
     *
     * @param resultCode
     */
    @Override
    public void onGetValidCodeSuccess(ResultCode resultCode) {
        // cooldown is in seconds: 60 gives a 60000 ms timer that ticks every 1000 ms.
        int countTime = resultCode.data.cooldown;
        time = new TimeCount(countTime * 1000, 1000);//构造CountDownTimer对象
        time.start();
    }

    /**
     * 注册成功
     * @param resultUser
     */
    @Override
    public void onRegSuccess(ResultUser resultUser) {
        ToastUtils.show(this, "欢迎你！" + resultUser.userParam.name, Toast.LENGTH_SHORT);
        UIHelper.showHome(this);
        finish();
    }

    /**
     * 获取区域
     * @param resultRegion
     */
    @Override
    public void onGetRegionSuccess(ResultRegion resultRegion) {
        // The grade is read from the first element, so the list must be non-empty; every element
        // is taken to share that grade.
        regionGrade = resultRegion.data.get(0).regionGrade;
        if (regionGrade == 1) {
            pList = resultRegion.data;
        }else if(regionGrade ==2){
            cList = resultRegion.data;
        }else if(regionGrade ==3){
            rList = resultRegion.data;
        }
        // The dialog lists resultRegion.data in order, so which matches the index in the list just
        // stored.
        new MaterialDialog.Builder(this).title("选择客栈所在地").titleGravity(GravityEnum.CENTER).backgroundColor(getResources().getColor(R.color.white))
                .dividerColor(getResources().getColor(R.color.main_blue_bg_pressed))
                .itemsColor(getResources().getColor(R.color.main_blue_bg_pressed))
                .titleColor(getResources().getColor(R.color.main_blue_bg_pressed))
                .negativeText("取消").negativeColorRes(R.color.main_blue_bg_pressed)
                .items(resultRegion.data)
                .itemsCallbackSingleChoice(-1, new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                        // Trace: getRegion(0) returns grade 1; picking a province calls getRegion
                        // with its code, which returns grade 2 and shows cities; picking a city
                        // does the same for grade 3, where the pick commits all three.
                        if(regionGrade ==1){
                            pickedProvince = pList.get(which);
                            presenter.getRegion(pickedProvince.code);
                        }else if(regionGrade == 2){
                            pickedCity = cList.get(which);
                            presenter.getRegion(pickedCity.code);
                        }else if(regionGrade == 3){
                            // Province and city are copied only now, so closing a later dialog
                            // leaves the earlier committed location unchanged.
                            province = pickedProvince;
                            city = pickedCity;
                            region =  rList.get(which);
                            // Shows the path as, for example, "A>B>C", which also meets
                            // validForm's location check.
                            storeLocation.setText(province.name+">"+city.name+">"+region.name);
                        }
                        return true;
                    }
                }).show();
    }

    @Override
    public void onFailure(String e) {
        ToastUtils.show(this, e, Toast.LENGTH_SHORT);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further onTick or onFinish calls that would update smsCode after the
        // activity is destroyed.
        if (time != null) {
            time.cancel();
        }

        if (presenter != null) {
            presenter.detachView();
        }

    }

    /**
     * 客栈类型
     */
    class StoreType {
        public StoreType(String name, int value) {
            this.name = name;
            this.value = value;
        }

        @Override
        public String toString() {
            return name;
        }

        String name;
        int value;
    }


    /**
     * 倒计时
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            smsCode.setText("发送验证码");
            smsCode.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            smsCode.setClickable(false);
            // Integer division rounds down, so 59800 ms left shows "59 秒".
            smsCode.setText(millisUntilFinished / 1000 + " 秒");
        }
    }

}
