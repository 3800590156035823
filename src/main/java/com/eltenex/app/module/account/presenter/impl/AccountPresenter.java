/*
 * Sends a password change to the server and routes the reply to AccountView. updatePassword builds
 * a three-field map and subscribes to the inherited data manager's observable. The subscription is
 * held in the inherited composite and removed when the stream completes. Transport errors become
 * onFailure with the exception text, and replies are sorted by status into success, notLogin, or
 * onFailure with the server message.
 */
package com.eltenex.app.module.account.presenter.impl;

import com.eltenex.app.common.core.BasePresenter;
import com.eltenex.app.common.http.HttpConstants;
import com.eltenex.app.common.utils.LogUtils;
import com.eltenex.app.entity.result.CommResult;
import com.eltenex.app.module.account.presenter.AccountView;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;

public class AccountPresenter extends BasePresenter<AccountView> {

    public AccountPresenter() {
    }


    /**
     * The three keys are the names the request carries. The values are put in unchanged, nulls
     * included, since HashMap accepts null.
     */
    public void updatePassword(String currentPassword, String password, String confirmPassword) {
        Map<String, Object> params = new HashMap<>();
        params.put("currentPassword", currentPassword);
        params.put("password", password);
        params.put("confirmPassword", confirmPassword);
        mCompositeSubscription.add(mDataManager.updatePassword(params)
                .subscribe(new Subscriber<CommResult>() {
                    @Override
                    public void onCompleted() {
                        // Removing the finished subscriber stops the composite from holding
                        // completed requests. The null check skips the removal when the composite
                        // is not set.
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
                            // The view is told only if getMvpView() returns one. e.toString()
                            // gives at least the exception class name, so the text is non-null
                            // even when getMessage() is null.
                            if (getMvpView() != null) {
                                getMvpView().onFailure(e.toString());
                            }
                        }
                    }

                    @Override
                    public void onNext(CommResult commResult) {
                        if (getMvpView() != null) {
                            // RESULT_NOTLOGIN gives the view notLogin instead of a plain failure
                            // message.
                            if (commResult.status == HttpConstants.RESULT_OK) {
                                getMvpView().onUpdatePasswordSuccess(commResult);
                            }else if(commResult.status==HttpConstants.RESULT_NOTLOGIN){
                                getMvpView().notLogin();
                            }else {
                                getMvpView().onFailure(commResult.msg);
                            }
                        }
                    }
                }));
    }
}
