/*
 * Edits a store's name, type, address and location. initData loads the store through
 * UpdateStorePresenter, and getStoreSuccess fills the form from the reply. selectType picks a type
 * from a fixed list. chooseLocation starts a chain of region dialogs: each region reply opens one
 * dialog, picking a province or city requests the next level, and picking a district commits
 * province, city and district together. save checks the form with validForm and sends the name,
 * type tag, location names and codes, and address in one map.
 */
package com.eltenex.app.module.account.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eltenex.app.R;
import com.eltenex.app.common.utils.SharedPreferencesUtils;
import com.eltenex.app.common.utils.StringUtils;
import com.eltenex.app.common.utils.ToastUtils;
import com.eltenex.app.common.view.materialwidget.GravityEnum;
import com.eltenex.app.common.view.materialwidget.MaterialDialog;
import com.eltenex.app.common.view.nicewidget.ClearEditText;
import com.eltenex.app.common.view.swipebacklayout.SwipeBackActivity;
import com.eltenex.app.entity.EntityConstants;
import com.eltenex.app.entity.param.LocationParam;
import com.eltenex.app.entity.result.ResultRegion;
import com.eltenex.app.entity.result.ResultStore;
import com.eltenex.app.module.account.presenter.UpdateStoreView;
import com.eltenex.app.module.account.presenter.impl.UpdateStorePresenter;
import com.eltenex.app.module.ui.UIHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 修改客栈信息
 */
public class UpdateStoreActivity extends SwipeBackActivity implements UpdateStoreView{

    @Bind(R.id.textHeadTitle)
    TextView title;
    @Bind(R.id.type)
    TextView type;
    @Bind(R.id.location)
    TextView location;
    @Bind(R.id.name)
    ClearEditText name;
    @Bind(R.id.address)
    ClearEditText address;
    UpdateStorePresenter presenter;
    /**
     * Holds four entries whose values 0 to 3 match the numbers getTypeName maps back to labels.
     */
    List<StoreType> typeList = new ArrayList<>();
    /**
     * The committed location that save sends. It is set either from the loaded store in
     * getStoreSuccess or, all three at once, when a district is picked.
     */
    LocationParam province;
    LocationParam city;
    LocationParam region;
    /**
     * The province and city picked in the dialogs under way; they become province and city once a
     * district is picked.
     */
    LocationParam pickedProvince;
    LocationParam pickedCity;
    /**
     * Grade of the region list loaded last, read by the branches below as 1 for provinces, 2 for
     * cities and 3 for districts. The dialog callback reads this field at tap time, so it follows
     * the most recent reply.
     */
    int regionGrade;
    /**
     * Holds the last loaded lists for each grade; a tapped row index is looked up in the list for
     * the current grade.
     */
    List<LocationParam> pList;
    List<LocationParam> cList;
    List<LocationParam> rList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSwipeBackEnable(false);
        setContentView(R.layout.activity_update_store);
        // Bind must follow setContentView, and initView and initData come after it because both
        // rely on bound views.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    void initView(){
        title.setText("修改客栈信息");
    }

    void initData(){
        typeList.add(new StoreType("客栈/民宿",0));
        typeList.add(new StoreType("青旅",1));
        typeList.add(new StoreType("公寓",2));
        typeList.add(new StoreType("酒店",3));
        presenter = new UpdateStorePresenter();
        presenter.attachView(this);
        presenter.getStore();
    }

    @OnClick(R.id.btnBack)
    void goBack(){
        finish();
    }
    @OnClick(R.id.location)
    void chooseLocation(){
        // Starts the chain with code 0; onGetRegionSuccess shows whichever level the reply holds.
        presenter.getRegion(0);
    }
    @OnClick(R.id.type)
    void selectType(){
        new MaterialDialog.Builder(this)
                .title("选择客栈类型")
                .titleGravity(GravityEnum.CENTER)
                .backgroundColor(getResources().getColor(R.color.main_blue_bg_pressed))
                .dividerColor(getResources().getColor(R.color.white))
                .itemsColor(getResources().getColor(R.color.white))
                .titleColor(getResources().getColor(R.color.white))
                .negativeText("取消")
                .negativeColorRes(R.color.white)
                .items(typeList)
                .itemsCallbackSingleChoice(-1, new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                        StoreType item = typeList.get(which);
                        type.setText(item.name);
                        type.setTag(item.value);
                        return true;
                    }
                })
                .show();
    }
    @OnClick(R.id.save)
    void save(){
        if (validForm()){
            Map<String,Object> map = new HashMap<>();
            // The country is fixed and countryCode is 0. The other location values come from the
            // committed province, city and region objects, not from the location text.
            map.put("id", EntityConstants.storeId);
            map.put("name",name.getText().toString());
            map.put("type",type.getTag());
            map.put("country","中国");
            map.put("countryCode",0);
            map.put("province",province.name);
            map.put("provinceCode",province.code);
            map.put("city",city.name);
            map.put("cityCode",city.code);
            map.put("region", region.name);
            map.put("regionCode", region.code);
            map.put("address",address.getText().toString());
            presenter.update(map);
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
    public void onGetRegionSuccess(ResultRegion resultRegion) {
        // The grade is taken from the first entry and applied to the whole list, which is then
        // stored in the field for that grade.
        regionGrade = resultRegion.data.get(0).regionGrade;
        if (regionGrade == 1){
            pList = resultRegion.data;
        }else if (regionGrade == 2){
            cList = resultRegion.data;
        }else if (regionGrade == 3){
            rList = resultRegion.data;
        }
        new MaterialDialog.Builder(this)
                .title("选择客栈所在地")
                .titleGravity(GravityEnum.CENTER)
                .backgroundColor(getResources().getColor(R.color.main_blue_bg_pressed))
                .dividerColor(getResources().getColor(R.color.white))
                .itemsColor(getResources().getColor(R.color.white))
                .titleColor(getResources().getColor(R.color.white))
                .negativeText("取消")
                .negativeColorRes(R.color.white)
                .items(resultRegion.data)
                .itemsCallbackSingleChoice(-1, new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                        // For example, tapping row 2 of the province list stores pList.get(2) and
                        // requests its cities. The grade 2 reply opens a city dialog, and a grade
                        // 3 pick then commits all three and shows "province>city>district".
                        if (regionGrade == 1){
                            pickedProvince = pList.get(which);
                            presenter.getRegion(pickedProvince.code);
                        }else if (regionGrade == 2){
                            pickedCity = cList.get(which);
                            presenter.getRegion(pickedCity.code);
                        }else if (regionGrade == 3){
                            // Because committing happens only here, cancelling partway leaves the
                            // earlier location in place.
                            province = pickedProvince;
                            city = pickedCity;
                            region = rList.get(which);
                            location.setText(province.name+">"+city.name+">"+region.name);
                        }
                        return true;
                    }
                })
                .show();
    }


    /**
     * Checks run in order and stop at the first empty value, showing one toast. Type and location
     * are judged by their displayed text only.
     */
    private boolean validForm() {
        boolean valid = false;
        if (StringUtils.isEmpty(name.getText().toString())) {
            ToastUtils.show(this, "客栈名称不可为空",Toast.LENGTH_SHORT);
        } else if (StringUtils.isEmpty(address.getText().toString())) {
            ToastUtils.show(this, "客栈地址不可为空",Toast.LENGTH_SHORT);
        } else if (StringUtils.isEmpty(type.getText().toString())) {
            ToastUtils.show(this, "客栈类型未选择", Toast.LENGTH_SHORT);
         } else if (StringUtils.isEmpty(location.getText().toString())) {
              ToastUtils.show(this, "客栈所在地未选择", Toast.LENGTH_SHORT);
        } else {
            valid = true;
        }
        return valid;
    }

    @Override
    public void updateSuccess(ResultStore resultStore) {
        ToastUtils.show(this, "修改成功", Toast.LENGTH_SHORT);
        finish();
    }

    @Override
    public void getStoreSuccess(ResultStore resultStore) {
        // Fresh objects replace any earlier ones, so this reply overrides a location picked before
        // it arrived. The three codes arrive as strings and go through Integer.parseInt.
        province = new LocationParam();
        city = new LocationParam();
        region = new LocationParam();
        name.setText(resultStore.data.name);
        address.setText(resultStore.data.reserveRegion);
        location.setText(resultStore.data.province + ">" + resultStore.data.city + ">" + resultStore.data.region);
        province.name = resultStore.data.province;
        province.code = Integer.parseInt(resultStore.data.provinceCode);
        city.name = resultStore.data.city;
        city.code = Integer.parseInt(resultStore.data.cityCode);
        region.name = resultStore.data.region;
        region.code = Integer.parseInt(resultStore.data.regionCode);
        type.setTag(resultStore.data.type);
        type.setText(getTypeName(resultStore.data.type));
    }
    /**
     * Maps 0 to 3 to the same labels as typeList, and any other number to an empty string. For
     * example, 7 gives "", which leaves the type text empty, so validForm rejects it until a type
     * is picked.
     */
    String getTypeName(int type){
        String name = "";
        if (type == 0){
            name = "客栈/民宿";
        }else if (type == 1){
            name = "青旅";
        }else if (type == 2){
            name = "公寓";
        }else if (type == 3){
            name = "酒店";
        }
        return name;
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
    }

    @Override
    public void onFailure(String e) {
        ToastUtils.show(this,e,Toast.LENGTH_SHORT);
    }

    /**
     * toString returns only the name, so wherever a StoreType is turned into text it reads as its
     * label.
     */
    class StoreType {
        String name;
        int value;

        public StoreType(String name, int value) {
            this.name = name;
            this.value = value;
        }

        @Override
        public String toString() {
            return this.name;
        }
    }
}
