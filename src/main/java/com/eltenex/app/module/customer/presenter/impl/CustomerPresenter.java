/*
 * Sends customer edits and fetches a customer's orders, delivering each reply to a CustomerView.
 * Both requests go through the shared data manager and are held in the presenter's composite
 * subscription until they complete. Each reply is sorted by status into the matching success
 * callback, notLogin, or onFailure with the server message. Transport errors are logged and
 * reported through onFailure.
 */
package com.eltenex.app.module.customer.presenter.impl;

import com.eltenex.app.common.core.BasePresenter;
import com.eltenex.app.common.http.HttpConstants;
import com.eltenex.app.common.utils.LogUtils;
import com.eltenex.app.entity.EntityConstants;
import com.eltenex.app.entity.result.ResultCustomer;
import com.eltenex.app.entity.result.ResultCustomerOrder;
import com.eltenex.app.module.customer.presenter.CustomerView;

import java.util.Map;

import rx.Subscriber;

public class CustomerPresenter extends BasePresenter<CustomerView> {
    /**
     * 修改
     */
    public void update(Map<String, Object> param) {
        // The map goes to updateCustomer unchanged; nothing, not even the store id, is added to it
        // here.
        mCompositeSubscription.add(mDataManager.updateCustomer(param)
                .subscribe(new Subscriber<ResultCustomer>() {
                    @Override
                    public void onCompleted() {
                        // Removing the completed subscriber keeps the composite from holding
                        // finished requests.
                        if (mCompositeSubscription != null) {
                            mCompositeSubscription.remove(this);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The view is told in finally, so a failure while logging cannot swallow
                        // the error report.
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
                    public void onNext(ResultCustomer result) {
                        // Skipped when no view is attached. RESULT_OK hands the saved customer to
                        // saveCustomerSuccess, RESULT_NOTLOGIN routes to notLogin, and every other
                        // status shows the server msg through onFailure.
                        if (getMvpView() != null) {
                            if (result.status == HttpConstants.RESULT_OK) {
                                getMvpView().saveCustomerSuccess(result);
                            } else if (result.status == HttpConstants.RESULT_NOTLOGIN) {
                                getMvpView().notLogin();
                            } else {
                                getMvpView().onFailure(result.msg);
                            }

                        }
                    }
                }));
    }

    /**
     * 获取订单
     *
     * @param customerId 用户id
     */
    public void getOrder(int customerId) {
        // Orders are requested for the given customer within the store that EntityConstants holds
        // at call time.
        mCompositeSubscription.add(mDataManager.getCustomerOrder(EntityConstants.storeId, customerId)
                .subscribe(new Subscriber<ResultCustomerOrder>() {
                    @Override
                    public void onCompleted() {
                        if (mCompositeSubscription != null) {
                            mCompositeSubscription.remove(this);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Same error path as update: log, then report e.toString() to an attached
                        // view.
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
                    public void onNext(ResultCustomerOrder result) {
                        // Same status split as update, with RESULT_OK delivering the order list to
                        // onGetOrderSuccess.
                        if (getMvpView() != null) {
                            if (result.status == HttpConstants.RESULT_OK) {
                                getMvpView().onGetOrderSuccess(result);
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
