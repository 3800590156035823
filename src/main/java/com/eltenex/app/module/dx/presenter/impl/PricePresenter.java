/*
 * Loads ResultDx data for the store in EntityConstants.storeId and pushes edits from a map,
 * reporting both to a PriceView. The public param object is the query for getRoomDx: callers set
 * its fields before calling, and getRoomDx overwrites only storeId, so other fields persist
 * between calls. Both methods subscribe through the inherited data manager and register the
 * subscriber in the inherited composite subscription. Replies are routed by status to a success
 * callback, notLogin or onFailure.
 */
package com.eltenex.app.module.dx.presenter.impl;

import com.eltenex.app.common.core.BasePresenter;
import com.eltenex.app.common.http.HttpConstants;
import com.eltenex.app.common.utils.LogUtils;
import com.eltenex.app.entity.EntityConstants;
import com.eltenex.app.entity.query.QueryRoomDx;
import com.eltenex.app.entity.result.CommResult;
import com.eltenex.app.entity.result.ResultDx;
import com.eltenex.app.module.dx.presenter.PriceView;

import java.util.Map;

import rx.Subscriber;

public class PricePresenter extends BasePresenter<PriceView> {
    /**
     * One QueryRoomDx is reused for every getRoomDx call, so a field set once stays in effect
     * until a caller changes it.
     */
    public QueryRoomDx param = new QueryRoomDx();
    /**
     * 获取房型特价列表
     */
    public void getRoomDx(){
        // storeId is read from EntityConstants at call time, so a change to that static between
        // calls is picked up by the next request, and any storeId a caller set on param is
        // replaced.
        param.storeId = EntityConstants.storeId;
        mCompositeSubscription.add(mDataManager.getRoomDx(param)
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
                            // If logging throws, the finally block still runs the view
                            // notification.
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
                            // RESULT_OK hands the whole ResultDx to the view's getRoomDx,
                            // RESULT_NOTLOGIN calls notLogin, and any other status calls onFailure
                            // with result.msg.
                            if (result.status == HttpConstants.RESULT_OK) {
                                getMvpView().getRoomDx(result);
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
     * 更新特价
     */
    public void update(Map<String, Object> map){
        // The map goes unchanged to updateSpecPrice; param is not used here, and this method adds
        // nothing to the map, store id included.
        mCompositeSubscription.add(mDataManager.updateSpecPrice(map)
                .subscribe(new Subscriber<CommResult>() {
                    @Override
                    public void onCompleted() {
                        // Removal runs only after the stream completes normally.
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
                                // Success reports updateSuccess and does not reload the data;
                                // fresh values need another getRoomDx call.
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
