/*
 * Loads ResultDx stock data for the store in EntityConstants.storeId and saves stock edits from a
 * map, reporting to a StockView. It follows the same flow as the price presenter but calls
 * getDxStock and updateSpecStock; its fetch method is named getRoomDx while the success callback
 * is getDxStock. The public param is the fetch query: each getRoomDx call writes storeId into it
 * and leaves other fields as the caller set them. Subscribers are kept in the inherited composite
 * subscription, and each reply is sorted by status into success, notLogin or onFailure.
 */
package com.eltenex.app.module.dx.presenter.impl;

import com.eltenex.app.common.core.BasePresenter;
import com.eltenex.app.common.http.HttpConstants;
import com.eltenex.app.common.utils.LogUtils;
import com.eltenex.app.entity.EntityConstants;
import com.eltenex.app.entity.query.QueryRoomDx;
import com.eltenex.app.entity.result.CommResult;
import com.eltenex.app.entity.result.ResultDx;
import com.eltenex.app.module.dx.presenter.StockView;

import java.util.Map;

import rx.Subscriber;

public class StockPresenter extends BasePresenter<StockView> {
    /**
     * Shared query object; its non-store fields must be set before getRoomDx runs, and they
     * persist for later calls.
     */
    public QueryRoomDx param = new QueryRoomDx();
    /**
     * 获取房型库存列表
     */
    public void getRoomDx(){
        // storeId is refreshed on every call from the static EntityConstants value, overriding
        // anything a caller wrote into param.storeId.
        param.storeId = EntityConstants.storeId;
        // Despite the method name, the request goes to getDxStock.
        mCompositeSubscription.add(mDataManager.getDxStock(param)
                .subscribe(new Subscriber<ResultDx>() {
                    @Override
                    public void onCompleted() {
                        if (mCompositeSubscription != null) {
                            mCompositeSubscription.remove(this);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        try {
                            // If logging throws, the inner catch absorbs it and finally still
                            // notifies the view with e.toString().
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
                    public void onNext(ResultDx result) {
                        if (getMvpView() != null) {
                            // RESULT_OK passes the ResultDx to getDxStock, RESULT_NOTLOGIN calls
                            // notLogin, and every other status sends result.msg to onFailure.
                            if (result.status == HttpConstants.RESULT_OK) {
                                getMvpView().getDxStock(result);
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
     * 更新库存
     */
    public void update(Map<String, Object> map){
        // The map reaches updateSpecStock exactly as the caller built it; nothing is added here.
        mCompositeSubscription.add(mDataManager.updateSpecStock(map)
                .subscribe(new Subscriber<CommResult>() {
                    @Override
                    public void onCompleted() {
                        // Removal from the composite happens only on normal completion.
                        if(mCompositeSubscription != null){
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
                            if (result.status == HttpConstants.RESULT_OK) {
                                // updateSuccess carries the server's CommResult; stock data is not
                                // refetched here.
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
