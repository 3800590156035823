/*
 * Edits one room type and the rooms that belong to it. The type arrives as a serializable under
 * roomType in the intent's data bundle. Its name and default price fill the form, and its id loads
 * the room list through RoomEditPresenter. Adding a room, deleting a room by long press, saving
 * the type and deleting the type each go through a MaterialDialog before the presenter is called,
 * and the presenter's callbacks either refresh the list or close the screen. onDestroy detaches
 * the presenter.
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
import com.eltenex.app.entity.EntityConstants;
import com.eltenex.app.entity.param.RoomParam;
import com.eltenex.app.entity.param.RoomTypeParam;
import com.eltenex.app.entity.result.ResultRoomList;
import com.eltenex.app.entity.result.ResultRoomType;
import com.eltenex.app.entity.result.ResultRoomTypeList;
import com.eltenex.app.module.account.presenter.RoomEditView;
import com.eltenex.app.module.account.presenter.impl.RoomEditPresenter;
import com.eltenex.app.module.account.view.SubListView;
import com.eltenex.app.module.ui.UIHelper;

/**
 * 房间编辑
 */
public class RoomEditActivity extends SwipeBackActivity implements RoomEditView {

    @Bind(R.id.textHeadTitle)
    TextView title;
    @Bind(R.id.listView)
    SubListView listView;
    @Bind(R.id.name)
    EditText name;
    @Bind(R.id.price)
    EditText price;

    /**
     * The room type being edited; save writes the form values back into this same object before
     * sending it.
     */
    RoomTypeParam param;
    QuickAdapter<RoomParam> adapter;
    RoomEditPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_room_edit);
        ButterKnife.bind(this);
        setSwipeBackEnable(false);
        // Requires the launching intent to carry a data bundle holding a RoomTypeParam under
        // roomType; without it this line throws and the screen cannot open.
        param = (RoomTypeParam) getIntent().getBundleExtra("data").getSerializable("roomType");

        initView();
        initData();
    }

    void initView() {
        title.setText("房型信息");
        name.setText(param.name);
        // save assigns defaultPrice from Double.parseDouble, so a price of 120 is shown here as
        // 120.0.
        price.setText(String.valueOf(param.defaultPrice));
        adapter = new QuickAdapter<RoomParam>(this, R.layout.activity_layout_room_item) {
            @Override
            protected void convert(BaseAdapterHelper helper, RoomParam item) {
                helper.setText(R.id.name, item.name);
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                new MaterialDialog.Builder(RoomEditActivity.this)
                        .content("是否删除此房间？")
                        .positiveText("是")
                        .negativeText("否")
                        .positiveColorRes(R.color.main_blue_bg)
                        .negativeColorRes(R.color.main_blue_bg)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                presenter.delRoom(adapter.getItem(position));
                            }
                        }).show();
                // Returning false reports the long press as not consumed.
                return false;
            }
        });
    }


    void initData() {
        presenter = new RoomEditPresenter();
        presenter.attachView(this);

        // The list starts empty, and getRoomListSuccess fills it when the presenter answers for
        // this type's id.
        presenter.getRoomList(param.id);
    }

    @OnClick(R.id.btnBack)
    void goBack() {
        finish();
    }

    @OnClick(R.id.add)
    void addRoom() {
        MaterialDialog dialog = new MaterialDialog.Builder(this)
                .title("添加新房间")
                .customView(R.layout.dialog_add_room, true)
                .positiveText("添加")
                .negativeText("取消")
                .positiveColorRes(R.color.color_text_black)
                .negativeColorRes(R.color.color_text_black)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // valid reads roomName, which addRoom assigns right after show; this
                        // callback runs only on a later tap, so the field is set by then.
                        if (valid()) {
                            RoomParam rp = new RoomParam();
                            rp.name = roomName.getText().toString();
                            // storeId comes from the shared EntityConstants value, and typeId ties
                            // the new room to the type being edited.
                            rp.storeId = EntityConstants.storeId;
                            rp.typeId = param.id;
                            presenter.addRoom(rp);
                        }
                    }
                })
                .build();
        dialog.show();
        // The lookup runs inside the dialog, so it finds the dialog layout's name field, not the
        // activity's own field with the same id.
        roomName = (EditText) dialog.findViewById(R.id.name);
    }

    /**
     * Shared between addRoom and valid; each opening of the add dialog reassigns it, so it points
     * at the newest dialog's field.
     */
    EditText roomName;

    @OnClick(R.id.save)
    void save() {
        if (validRoomType()) {
            new MaterialDialog.Builder(this)
                    .content("是否修改此房型？")
                    .positiveText("是")
                    .negativeText("否")
                    .positiveColorRes(R.color.main_blue_bg)
                    .negativeColorRes(R.color.main_blue_bg)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            // The price text is read again at confirm time after validRoomType
                            // accepted it. param is changed in place before the request, so it
                            // holds the new values whether or not editRoomType succeeds.
                            param.defaultPrice = Double.parseDouble(price.getText().toString());
                            param.name = name.getText().toString();
                            presenter.editRoomType(param);
                        }
                    }).show();
        }
    }

    boolean validRoomType() {
        // Checks run in order and stop at the first failure: an empty name toasts and returns
        // false without looking at the price, and a non-empty price that StringUtils.isNumber
        // rejects shows the format error, so parseDouble in save only sees text that passed this
        // check.
        boolean result = false;
        if (StringUtils.isEmpty(name.getText().toString())) {
            ToastUtils.show(this, "房型名称不可为空", Toast.LENGTH_SHORT);
        } else if (StringUtils.isEmpty(price.getText().toString())) {
            ToastUtils.show(this, "默认价格不可为空", Toast.LENGTH_SHORT);
        } else if (!StringUtils.isNumber(price.getText().toString())) {
            ToastUtils.show(this, "默认价格格式错误", Toast.LENGTH_SHORT);
        } else {
            result = true;
        }
        return result;
    }

    @OnClick(R.id.del)
    void del() {
        new MaterialDialog.Builder(this)
                .content("是否删除此房型？")
                .positiveText("是")
                .negativeText("否")
                .positiveColorRes(R.color.main_blue_bg)
                .negativeColorRes(R.color.main_blue_bg)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // Deletes the whole type; on success delRoomTypeSuccess closes the screen.
                        presenter.delRoomType(param);
                    }
                }).show();
    }

    boolean valid() {
        boolean result = false;
        if (StringUtils.isEmpty(roomName.getText().toString())) {
            ToastUtils.show(this, "房间名称不可为空", Toast.LENGTH_SHORT);
        } else {
            result = true;
        }
        return result;
    }

    @Override
    public void getRoomListSuccess(ResultRoomList resultRoomList) {
        // Each list callback clears the adapter and refills it with the full list returned by the
        // server instead of patching one row, so an empty list leaves the view empty.
        adapter.clear();
        adapter.addAll(resultRoomList.data);
    }

    @Override
    public void addRoomSuccess(ResultRoomList resultRoomList) {
        adapter.clear();
        adapter.addAll(resultRoomList.data);
        ToastUtils.show(this, "添加成功", Toast.LENGTH_SHORT);
    }

    @Override
    public void delRoomSuccess(ResultRoomList resultRoomList) {
        adapter.clear();
        adapter.addAll(resultRoomList.data);
        ToastUtils.show(this, "删除成功", Toast.LENGTH_SHORT);
    }

    @Override
    public void editRoomTypeSuccess(ResultRoomType resultRoomType) {
        ToastUtils.show(this, "修改成功", Toast.LENGTH_SHORT);
        finish();
    }

    @Override
    public void delRoomTypeSuccess(ResultRoomTypeList resultRoomTypeList) {
        ToastUtils.show(this, "删除成功", Toast.LENGTH_SHORT);
        finish();
    }

    @Override
    public void notLogin() {
        ToastUtils.show(this, "您还没有登录", Toast.LENGTH_SHORT);
        SharedPreferencesUtils.getInstance().putInt("login_token", 0);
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
        // Guarded because presenter is set only in initData.
        if (presenter != null) {
            presenter.detachView();
        }
    }
}
