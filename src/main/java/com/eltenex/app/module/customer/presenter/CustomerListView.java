/*
 * Callbacks the customer list presenter makes to its screen: the fetched list on success, or a
 * not-logged-in signal.
 */
package com.eltenex.app.module.customer.presenter;

import com.eltenex.app.common.core.MvpView;
import com.eltenex.app.entity.result.ResultCustomerList;

public interface CustomerListView extends MvpView {

    /**
     * 获取会员列表成功
     *
     * @param result 会员列表信息
     */
    void onGetListSuccess(ResultCustomerList result);

    /**
     * 没有登录
     */
    void notLogin();
}
