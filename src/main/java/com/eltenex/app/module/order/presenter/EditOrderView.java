/*
 * Callbacks through which EditOrderPresenter hands the order-editing screen its results: the
 * loaded order, the saved order, room lists and prices, or an expired login.
 */
package com.eltenex.app.module.order.presenter;

import android.widget.TextView;

import com.eltenex.app.common.core.MvpView;
import com.eltenex.app.entity.result.ResultOrder;
import com.eltenex.app.entity.result.ResultOrderOther;
import com.eltenex.app.entity.result.ResultRoomList;
import com.eltenex.app.entity.result.ResultRoomPrice;

/**
 * 预订单修改View
 */
public interface EditOrderView extends MvpView {

    void notLogin();

    /**
     * Called by saveOrder when the edit response has RESULT_OK status.
     */
    void onEditOrderSuccess(ResultOrder resultOrder);

    //获取订单成功回调
    void onGetOrderSuccess(ResultOrder resultOrder);

    //获取所需其他信息成功回调
    void onGetOthers(ResultOrderOther result);

    //获取房间价格成功回调
    void onGetPriceSuccess(ResultRoomPrice result,TextView textView);

    //获取房间列表成功回调
    void getRoomListSuccess(ResultRoomList result);
}
