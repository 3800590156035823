/*
 * Saves two kinds of edits, passed as key-value maps, through the inherited data manager and
 * reports the outcome to a LotUpView. saveSpecPrice and saveSpecStock share one flow and one
 * success callback, updateSuccess, so the callback alone does not tell which save produced it.
 * Each subscriber is registered in the inherited composite subscription and asks for its own
 * removal on completion. Server replies are routed by status, and errors raised by the request
 * arrive at onFailure as exception text.
 */
package com.eltenex.app.module.dx.presenter.impl;

import com.eltenex.app.common.core.BasePresenter;
import com.eltenex.app.common.http.HttpConstants;
import com.eltenex.app.common.utils.LogUtils;
import com.eltenex.app.entity.result.CommResult;
import com.eltenex.app.module.dx.presenter.LotUpView;

import java.util.Map;

import rx.Subscriber;

public class LotUpPresenter extends BasePresenter<LotUpView> {
    /**
     * 保存特价
     */
    public void saveSpecPrice(Map<String ,Object> map){
        // The map is handed to saveSpecPrice unchanged; its keys are whatever the caller put in.
        mCompositeSubscription.add(mDataManager.saveSpecPrice(map)
                .subscribe(new Subscriber<CommResult>() {
                    @Override
                    public void onCompleted() {
                        if(mCompositeSubscription != null){
                            mCompositeSubscription.remove(this);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The view call sits in finally, so it runs even if logging throws; the
                        // inner catch discards that second error.
                        try {
                            LogUtils.e("",e.getMessage());
                        } catch (Throwable e1) {
                            e1.getMessage();
                        } finally {
                            if (getMvpView() != null) {
                                getMvpView().onFailure(e.toString());
                            }
                        }
                    }

                    @Override
                    public void onNext(CommResult result) {
                        // A reply is dropped when getMvpView() returns null.
                        if (getMvpView() != null) {
                            // RESULT_OK maps to updateSuccess, RESULT_NOTLOGIN to notLogin, and
                            // any other status to onFailure carrying result.msg.
                            if (result.status == HttpConstants.RESULT_OK) {
                                getMvpView().updateSuccess(result);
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
     * 保存库存
     */
    public void saveSpecStock(Map<String ,Object> map){
        // Identical to saveSpecPrice except that the map goes to saveSpecStock.
        mCompositeSubscription.add(mDataManager.saveSpecStock(map)
                .subscribe(new Subscriber<CommResult>() {
                    @Override
                    public void onCompleted() {
                        if(mCompositeSubscription != null){
                            mCompositeSubscription.remove(this);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        try {
                            LogUtils.e("",e.getMessage());
                        } catch (Throwable e1) {
                            e1.getMessage();
                        } finally {
                            if (getMvpView() != null) {
                                getMvpView().onFailure(e.toString());
                            }
                        }
                    }

                    @Override
                    public void onNext(CommResult result) {
                        if (getMvpView() != null) {
                            if (result.status == HttpConstants.RESULT_OK) {
                                // A successful stock save triggers the same updateSuccess as a
                                // price save.
                                getMvpView().updateSuccess(result);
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
