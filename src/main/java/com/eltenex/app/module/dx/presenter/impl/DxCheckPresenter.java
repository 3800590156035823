/*
 * Sends two requests through the inherited data manager, an image upload from a Bitmap and a map
 * of submitted fields, and routes each reply to the attached DxCheckView. Each method subscribes
 * an anonymous Subscriber and registers it in the inherited composite subscription. Replies are
 * split by their status field into a success callback, notLogin, or onFailure with the server's
 * msg. Errors raised by the request reach onFailure as exception text. Nothing is delivered when
 * getMvpView() returns null.
 */
package com.eltenex.app.module.dx.presenter.impl;

import android.graphics.Bitmap;

import com.eltenex.app.common.core.BasePresenter;
import com.eltenex.app.common.http.HttpConstants;
import com.eltenex.app.common.utils.LogUtils;
import com.eltenex.app.entity.result.CommResult;
import com.eltenex.app.entity.result.ResultImage;
import com.eltenex.app.module.dx.presenter.DxCheckView;

import java.util.Map;

import rx.Subscriber;

public class DxCheckPresenter extends BasePresenter<DxCheckView> {


    /**
     * 上传图片
     */
    public void uploadImg(Bitmap bitmap) {
        // The subscription is added to the composite so it is tracked with the presenter's other
        // requests; the Bitmap is passed to uploadCheck as given, with no null check here.
        mCompositeSubscription.add(mDataManager.uploadCheck(bitmap)
                .subscribe(new Subscriber<ResultImage>() {
                    @Override
                    public void onCompleted() {
                        // Removal is attempted only on normal completion, which follows onNext;
                        // the null check skips it when the composite field is null.
                        if (mCompositeSubscription != null) {
                            mCompositeSubscription.remove(this);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Logging sits in try with the view call in finally, so anything thrown
                        // while logging is swallowed and the view is still told of the error.
                        try {
                            LogUtils.e("", e.getMessage());
                        } catch (Throwable e1) {
                            e1.getMessage();
                        } finally {
                            if (getMvpView() != null) {
                                // e.toString() yields the exception class name followed by its
                                // message, if any, and that is the text the view receives.
                                getMvpView().onFailure(e.toString());
                            }
                        }
                    }

                    @Override
                    public void onNext(ResultImage result) {
                        // The view check comes first, so with no view attached the reply is
                        // dropped whatever its status.
                        if (getMvpView() != null) {
                            // Three-way split on status: RESULT_OK goes to onUploadImgSuccess,
                            // RESULT_NOTLOGIN to notLogin, and a status matching neither constant
                            // to onFailure with the server's msg.
                            if (result.status == HttpConstants.RESULT_OK) {
                                getMvpView().onUploadImgSuccess(result);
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
     * 上传验证信息
     */
    public void submitIdInfo(Map<String,Object> map){
        // Same flow as uploadImg, except the map goes unchanged to submitIdInfo and success is
        // reported through onSubmitSuccess.
        mCompositeSubscription.add(mDataManager.submitIdInfo(map)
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
                    public void onNext(CommResult result) {
                        if (getMvpView() != null) {
                            // Only RESULT_OK reaches onSubmitSuccess; a RESULT_NOTLOGIN reply goes
                            // to notLogin rather than onFailure, keeping it apart from other
                            // rejections.
                            if (result.status == HttpConstants.RESULT_OK) {
                                getMvpView().onSubmitSuccess(result);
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
