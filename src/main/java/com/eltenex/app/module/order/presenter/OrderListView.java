/*
 * Callbacks through which OrderListPresenter.getList delivers the order list or reports an expired
 * login.
 */
package com.eltenex.app.module.order.presenter;

import com.eltenex.app.common.core.MvpView;
import com.eltenex.app.entity.result.ResultOrderList;

/**
 * 预定单列表View
 */
public interface OrderListView extends MvpView {

    void notLogin();

    //预定单列表获取成功回调
    void onGetListSuccess(ResultOrderList result);
}
