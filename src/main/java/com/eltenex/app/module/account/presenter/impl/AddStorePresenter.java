/*
 * Two independent requests share one pattern. Each subscribes through the inherited data manager,
 * keeps its subscription in the inherited composite until onCompleted removes it, and reports to
 * AddStoreView only when getMvpView() is non-null. getRegion fetches regions for pId, and addStore
 * posts the field map the caller built.
 */
package com.eltenex.app.module.account.presenter.impl;

import com.eltenex.app.common.core.BasePresenter;
import com.eltenex.app.common.http.HttpConstants;
import com.eltenex.app.common.utils.LogUtils;
import com.eltenex.app.entity.result.ResultRegion;
import com.eltenex.app.entity.result.ResultStore;
import com.eltenex.app.module.account.presenter.AddStoreView;

import java.util.Map;

import rx.Subscriber;

/**
 * Loads regions and submits a new store, turning non-zero statuses into view failures (a lost
 * session on submit into notLogin).
 */
public class AddStorePresenter extends BasePresenter<AddStoreView> {

    public AddStorePresenter() {
    }

    /**
     * pId is passed straight through. Region replies have no notLogin branch, so every non-OK
     * status here, a lost session included, shows up as onFailure with the server's msg.
     */
    public void getRegion(int pId) {
        mCompositeSubscription.add(mDataManager.getRegion(pId)
                .subscribe(new Subscriber<ResultRegion>() {
                    @Override
                    public void onCompleted() {
                        if (mCompositeSubscription != null) {
                            mCompositeSubscription.remove(this);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        try {
                            // Logging sits inside try, so a throwing logger cannot stop the
                            // finally block from reaching the view.
                            LogUtils.e("", e.getMessage());
                        } catch (Throwable e1) {
                            e1.getMessage();
                        } finally {
                            if (getMvpView() != null) {
                                getMvpView().onFailure(e.toString());
                            }
                        }
                    }

                    @Override
                    public void onNext(ResultRegion resultRegion) {
                        if (getMvpView() != null) {
                            if (resultRegion.status == HttpConstants.RESULT_OK) {
                                getMvpView().onGetRegionSuccess(resultRegion);
                            } else {
                                getMvpView().onFailure(resultRegion.msg);
                            }
                        }
                    }
                }));
    }

    /**
     * params is sent exactly as the caller built it; this method adds no keys and checks none of
     * them.
     */
    public void addStore(Map<String, Object> params) {
        mCompositeSubscription.add(mDataManager.addStore(params)
                .subscribe(new Subscriber<ResultStore>() {
                    @Override
                    public void onCompleted() {
                        if (mCompositeSubscription != null) {
                            // Completion removes this subscriber from the composite, so finished
                            // add requests are not kept there.
                            mCompositeSubscription.remove(this);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        try {
                            LogUtils.e("", e.getMessage());
                        } catch (Throwable e1) {
                            e1.getMessage();
                        } finally {
                            // e.toString() is used rather than getMessage(), so the view gets
                            // non-null text that at minimum names the exception class.
                            if (getMvpView() != null) {
                                getMvpView().onFailure(e.toString());
                            }
                        }
                    }

                    @Override
                    public void onNext(ResultStore resultStore) {
                        if (getMvpView() != null) {
                            // Status 0 counts as success; RESULT_NOTLOGIN goes to notLogin.
                            if (resultStore.status == HttpConstants.RESULT_OK) {
                                getMvpView().addSuccess(resultStore);
                            } else if (resultStore.status == HttpConstants.RESULT_NOTLOGIN) {
                                getMvpView().notLogin();
                            } else {
                                getMvpView().onFailure(resultStore.msg);
                            }
                        }
                    }
                }));
    }

}
