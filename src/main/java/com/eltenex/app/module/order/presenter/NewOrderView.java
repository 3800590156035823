package com.eltenex.app.module.order.presenter;

import android.widget.TextView;

import com.eltenex.app.common.core.MvpView;
import com.eltenex.app.entity.result.ResultOrder;
import com.eltenex.app.entity.result.ResultOrderOther;
import com.eltenex.app.entity.result.ResultRoomList;
import com.eltenex.app.entity.result.ResultRoomPrice;
import com.eltenex.app.entity.result.ResultRoomStateList;

/**
 * 预定单新增View
 */
public interface NewOrderView extends MvpView {

    //信息过期
    void notLogin();

    //订单提交成功回调
    void onAddOrderSuccess(ResultOrder resultOrder);

    //获取所需其他信息成功回调
    void onGetOthers(ResultOrderOther result);

    //获取房间价格成功回调
    void onGetPriceSuccess(ResultRoomPrice result,TextView textView);

    //获取房间应用情况成功回调
    void onGetPriceListSuccess(ResultRoomStateList result);

    //获取房间列表成功回调
    void getRoomListSuccess(ResultRoomList result);
}
