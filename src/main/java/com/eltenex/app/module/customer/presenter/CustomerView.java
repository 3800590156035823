/*
 * Callbacks a single-customer screen receives from CustomerPresenter: the saved customer after an
 * update, the customer's orders after a fetch, or a not-logged-in signal for either request.
 */
package com.eltenex.app.module.customer.presenter;

import com.eltenex.app.common.core.MvpView;
import com.eltenex.app.entity.result.ResultCustomer;
import com.eltenex.app.entity.result.ResultCustomerOrder;

public interface CustomerView extends MvpView {

    /**
     * 修改成功
     *
     * @param result 结果
     */
    void saveCustomerSuccess(ResultCustomer result);

    /**
     * 获取会员订单成功
     *
     * @param result 订单列表
     */
    void onGetOrderSuccess(ResultCustomerOrder result);

    /**
     * 没有登录
     */
    void notLogin();
}
