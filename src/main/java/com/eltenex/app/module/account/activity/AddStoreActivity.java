/*
 * Collects a new store's name, address, type and location, then sends them to AddStorePresenter as
 * one map. The type comes from a fixed four-item dialog, and the choice is kept as the label in
 * the type view and its number in that view's tag. The location is built by a chain of region
 * requests. Each reply arrives in onGetRegionSuccess, which keeps the list by its grade and shows
 * a dialog, and each pick asks for the next level until a district is picked. Presenter replies
 * come back through the AddStoreView callbacks.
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
import com.eltenex.app.entity.param.LocationParam;
import com.eltenex.app.entity.result.ResultRegion;
import com.eltenex.app.entity.result.ResultStore;
import com.eltenex.app.module.account.presenter.AddStoreView;
import com.eltenex.app.module.account.presenter.impl.AddStorePresenter;
import com.eltenex.app.module.ui.UIHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddStoreActivity extends SwipeBackActivity implements AddStoreView{

    @Bind(R.id.type) TextView type;
    @Bind(R.id.location) TextView location;
    @Bind(R.id.textHeadTitle) TextView title;

    @Bind(R.id.name) ClearEditText name;
    @Bind(R.id.address) ClearEditText address;

    /**
     * Created and attached in initData, detached in onDestroy.
     */
    AddStorePresenter presenter;
    List<StoreType> typeList = new ArrayList<>();
    /**
     * Grade of the most recent region reply. The dialog callback reads it at pick time to know
     * which list the picked index belongs to.
     */
    int regionGrade;
    /**
     * The committed location. These are assigned only together with the location text, so a
     * non-empty location view means all three were set.
     */
    LocationParam province,city,region;
    /**
     * The province and city picked in the dialogs under way; they become province and city once a
     * district is picked.
     */
    LocationParam pickedProvince,pickedCity;
    /**
     * The latest province, city and district lists, kept by grade so the dialog callback can turn
     * an index back into a region.
     */
    List<LocationParam> pList,cList,rList;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSwipeBackEnable(false);
        setContentView(R.layout.activity_update_store);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    void initView(){
        title.setText("添加新客栈");
    }

    void initData(){
        typeList.add(new StoreType("客栈/民宿", 0));
        typeList.add(new StoreType("青旅", 1));
        typeList.add(new StoreType("公寓", 2));
        typeList.add(new StoreType("酒店", 3));
        presenter = new AddStorePresenter();
        presenter.attachView(this);
    }

    @OnClick(R.id.btnBack) void goBack(){
        finish();
    }

    /**
     * Starts the chain with code 0; the reply reaches onGetRegionSuccess.
     */
    @OnClick(R.id.location) void chooseLocation(){
        presenter.getRegion(0);
    }

    @OnClick(R.id.type) void selectType(){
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
                    @Override public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                        // which indexes typeList directly, since the dialog lists the same four
                        // items in the same order.
                        StoreType item = typeList.get(which);
                        type.setText(item.name);
                        // The tag carries the number (0 to 3) that addStore sends as "type"; the
                        // label is only for display.
                        type.setTag(item.value);
                        return true;
                    }
                })
                .show();
    }

    @OnClick(R.id.save) void addStore(){
        // validForm checks type and location only by their shown text. That text is set only
        // together with the tag, and together with province, city and region, so those values are
        // present once the check passes.
        if(validForm()){
            Map<String, Object> map = new HashMap<>();
            map.put("name", name.getText().toString());
            map.put("type", type.getTag());
            // The country is fixed, with code 0; only the three picked levels vary.
            map.put("country", "中国");
            map.put("countryCode", 0);
            map.put("province", province.name);
            map.put("provinceCode", province.code);
            map.put("city", city.name);
            map.put("cityCode", city.code);
            map.put("region", region.name);
            map.put("regionCode", region.code);
            map.put("address", address.getText().toString());
            presenter.addStore(map);
        }
    }

    @Override public void notLogin() {
        ToastUtils.show(this, "您还没有登录", Toast.LENGTH_SHORT);
        // Clears the saved login token to 0 before opening the login screen and closing this one.
        SharedPreferencesUtils.getInstance().putInt("login_token", 0);
        UIHelper.showLogin(this);
        finish();
    }

    @Override public void onGetRegionSuccess(final ResultRegion resultRegion) {
        // grade 1 = province, 2 = city, 3 = district
        regionGrade = resultRegion.data.get(0).regionGrade;
        if(regionGrade==1){
            pList = resultRegion.data;
        }else if(regionGrade==2){
            cList = resultRegion.data;
        }else if(regionGrade==3){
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
                    @Override public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                        // Choosing a province or city again changes nothing that is saved until a
                        // district is picked, so a cancelled dialog keeps the shown location.
                        if(regionGrade==1){
                            pickedProvince = pList.get(which);
                            presenter.getRegion(pickedProvince.code);
                        }else if(regionGrade==2){
                            pickedCity = cList.get(which);
                            presenter.getRegion(pickedCity.code);
                        }else if(regionGrade==3){
                            province = pickedProvince;
                            city = pickedCity;
                            region = rList.get(which);
                            // For picks named P, C and R, the view shows "P>C>R".
                            location.setText(province.name+">"+city.name+">"+region.name);
                        }
                        return true;
                    }
                })
                .show();
    }

    @Override public void addSuccess(ResultStore resultStore) {
        ToastUtils.show(this, "添加成功", Toast.LENGTH_SHORT);
        finish();
    }

    /**
     * Checks name, address, type and location in that order and shows a toast only for the first
     * empty one. Returns true only when all four are filled.
     */
    private boolean validForm(){
        boolean isValid = false;
        if(StringUtils.isEmpty(name.getText().toString())){
            ToastUtils.show(this, "客栈名称不可为空", Toast.LENGTH_SHORT);
        }else if(StringUtils.isEmpty(address.getText().toString())){
            ToastUtils.show(this, "客栈地址不可为空", Toast.LENGTH_SHORT);
        }else if(StringUtils.isEmpty(type.getText().toString())){
            ToastUtils.show(this, "客栈类型未选择", Toast.LENGTH_SHORT);
        }else if(StringUtils.isEmpty(location.getText().toString())){
            ToastUtils.show(this, "客栈所在地未选择", Toast.LENGTH_SHORT);
        }else{
            isValid = true;
        }
        return isValid;
    }

    /**
     * Presenter errors are shown as a short toast with the message as given, and the form stays as
     * it was.
     */
    @Override public void onFailure(String e) {
        ToastUtils.show(this, e, Toast.LENGTH_SHORT);
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that happens before initData created the presenter.
        if(presenter!=null)
            presenter.detachView();
    }
    /**
     * Entry for the type dialog: name is the label shown, and value is the number stored in the
     * type view's tag.
     */
    class StoreType {
        String name;
        int value;

        public StoreType(String name, int value) {
            this.name = name;
            this.value = value;
        }

        /**
         * Returning the label lets any list that draws its items by toString show the name.
         */
        @Override public String toString() {
            return name;
        }
    }
}
