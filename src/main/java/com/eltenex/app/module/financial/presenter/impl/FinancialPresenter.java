/*
 * Requests financial data for the current store between two times and passes the reply to the
 * attached FinancialView. The subscription is kept in the inherited composite so it can be
 * tracked. Each server status is mapped to success, not-logged-in or failure.
 */
package com.eltenex.app.module.financial.presenter.impl;

import com.eltenex.app.common.core.BasePresenter;
import com.eltenex.app.common.http.HttpConstants;
import com.eltenex.app.common.utils.LogUtils;
import com.eltenex.app.entity.EntityConstants;
import com.eltenex.app.entity.result.ResultFinancial;
import com.eltenex.app.module.financial.presenter.FinancialView;

import rx.Subscriber;

public class FinancialPresenter extends BasePresenter<FinancialView> {

    public void getStoreConsus(String sTime,String eTime) {

        // The store id comes from the shared static EntityConstants, so it must be set before this
        // call; sTime and eTime are passed through unchanged.
        mCompositeSubscription.add(mDataManager.getStoreConsus(EntityConstants.storeId,sTime,eTime)
                        .subscribe(new Subscriber<ResultFinancial>() {
                            @Override
                            public void onCompleted() {
                                // Removes the finished subscriber from the composite, but only
                                // while the composite still exists.
                                if (mCompositeSubscription != null) {
                                    mCompositeSubscription.remove(this);
                                    // 请求结束
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Any Throwable raised while logging is swallowed, so the finally
                                // block still reports the failure to the view.
                                try {
                                    LogUtils.e("", e.getMessage());
                                } catch (Throwable ex) {
                                    ex.getMessage();
                                } finally {
                                    if (getMvpView() != null) {
                                        getMvpView().onFailure(e.toString());
                                    }
                                }

                            }

                            @Override
                            public void onNext(ResultFinancial result) {
                                // Nothing is delivered when no view is attached; any status other
                                // than RESULT_OK and RESULT_NOTLOGIN shows the server's msg as a
                                // failure.
                                if (getMvpView() != null) {

                                    if (result.status == HttpConstants.RESULT_OK) {
                                        getMvpView().getDataSuccess(result);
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
