/*
 * Fetches the customer list for the current store and routes the reply to a CustomerListView.
 * Callers fill the public query object, then call getList. The reply's status decides which view
 * callback runs, and transport errors go to onFailure.
 */
package com.eltenex.app.module.customer.presenter.impl;

import com.eltenex.app.common.core.BasePresenter;
import com.eltenex.app.common.http.HttpConstants;
import com.eltenex.app.common.utils.LogUtils;
import com.eltenex.app.entity.EntityConstants;
import com.eltenex.app.entity.query.QueryCustomerList;
import com.eltenex.app.entity.result.ResultCustomerList;
import com.eltenex.app.module.customer.presenter.CustomerListView;

import rx.Subscriber;

public class CustomerListPresenter extends BasePresenter<CustomerListView> {

    /**
     * Query sent by getList. Callers set its filters before calling, and its storeId is
     * overwritten with the value from EntityConstants on every call.
     */
    public QueryCustomerList param = new QueryCustomerList();

    /**
     * 获取列表
     */
    public void getList() {
        param.storeId = EntityConstants.storeId;
        mCompositeSubscription.add(mDataManager.getCustomerList(param)
                .subscribe(new Subscriber<ResultCustomerList>() {
                    @Override
                    public void onCompleted() {
                        // Drops the finished subscriber from the composite so completed requests
                        // don't pile up in it.
                        if (mCompositeSubscription != null) {
                            mCompositeSubscription.remove(this);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Reporting sits in finally so the view still hears of the error even if
                        // logging itself throws.
                        try {
                            LogUtils.e("", e.getMessage());
                        } catch (Throwable throwable) {
                            throwable.getMessage();
                        } finally {
                            if (getMvpView() != null) {
                                getMvpView().onFailure(e.toString());
                            }
                        }
                    }

                    @Override
                    public void onNext(ResultCustomerList result) {
                        // With no view attached the result is dropped. Status RESULT_OK delivers
                        // the list, RESULT_NOTLOGIN asks the screen to handle a lost login, and
                        // any other status passes the server's msg to onFailure.
                        if (getMvpView() != null) {
                            if (result.status == HttpConstants.RESULT_OK) {
                                getMvpView().onGetListSuccess(result);
                            } else if (result.status == HttpConstants.RESULT_NOTLOGIN) {
                                getMvpView().notLogin();
                            } else {
                                getMvpView().onFailure(result.msg);
                            }

                        }
                    }
                }));
    }

}
