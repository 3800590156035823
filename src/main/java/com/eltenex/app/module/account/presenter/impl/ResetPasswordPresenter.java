/*
 * Password reset in two steps: getCode asks the server to send a code to a mobile number, and
 * reset submits the caller's form map. Both subscribe through the inherited data manager, keep the
 * subscription in the inherited composite until completion, and report to ResetPasswordView only
 * when a view is attached. Any non-OK status reaches onFailure with the server message; there is
 * no separate notLogin case.
 */
package com.eltenex.app.module.account.presenter.impl;

import com.eltenex.app.common.core.BasePresenter;
import com.eltenex.app.common.http.HttpConstants;
import com.eltenex.app.common.utils.LogUtils;
import com.eltenex.app.entity.result.CommResult;
import com.eltenex.app.entity.result.ResultCode;
import com.eltenex.app.module.account.presenter.ResetPasswordView;

import java.util.Map;

import rx.Subscriber;

public class ResetPasswordPresenter extends BasePresenter<ResetPasswordView> {

    public ResetPasswordPresenter() {
    }

    /**
     * Uses getCode4Psw, the reset-specific code request, not the getCode call that registration
     * uses.
     */
    public void getCode(String mobile) {
        mCompositeSubscription.add(mDataManager.getCode4Psw(mobile)
                .subscribe(new Subscriber<ResultCode>() {
                    @Override
                    public void onCompleted() {
                        if (mCompositeSubscription != null) {
                            mCompositeSubscription.remove(this);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Logging sits in try, so the finally block still reports the failure if
                        // logging throws. e.toString() there gives non-null text.
                        try {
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
                    public void onNext(ResultCode resultCode) {
                        if (getMvpView() != null) {
                            if (resultCode.status == HttpConstants.RESULT_OK) {
                                getMvpView().onGetCodeSuccess(resultCode);
                            } else {
                                getMvpView().onFailure(resultCode.msg);
                            }
                        }
                    }
                }));
    }

    /**
     * params is passed through unchanged. On OK the view receives the whole CommResult, not just
     * its status.
     */
    public void reset(Map<String, Object> params) {
        mCompositeSubscription.add(mDataManager.resetPassword(params)
                .subscribe(new Subscriber<CommResult>() {
                    @Override
                    public void onCompleted() {
                        if (mCompositeSubscription != null) {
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
                            if (getMvpView() != null) {
                                getMvpView().onFailure(e.toString());
                            }
                        }
                    }

                    @Override
                    public void onNext(CommResult commResult) {
                        if (getMvpView() != null) {
                            if (commResult.status == HttpConstants.RESULT_OK) {
                                getMvpView().resetSuccess(commResult);
                            } else {
                                getMvpView().onFailure(commResult.msg);
                            }
                        }
                    }
                }));
    }
}
