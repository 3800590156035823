/*
 * Runs the network requests behind the new-order screen: listing rooms for a date and day count in
 * the current store, pricing a room, fetching a room state list and submitting the order. Every
 * method follows one pattern: start the request through mDataManager, track its Subscriber in
 * mCompositeSubscription, remove it on completion, and route the reply to the attached
 * NewOrderView by status, with RESULT_OK to a success callback, RESULT_NOTLOGIN to notLogin and
 * anything else to onFailure with msg. Thrown errors are logged and reach onFailure as the
 * exception text.
 */
package com.eltenex.app.module.order.presenter.impl;

import android.widget.TextView;

import com.eltenex.app.common.core.BasePresenter;
import com.eltenex.app.common.http.HttpConstants;
import com.eltenex.app.common.utils.LogUtils;
import com.eltenex.app.entity.EntityConstants;
import com.eltenex.app.entity.result.ResultOrder;
import com.eltenex.app.entity.result.ResultRoomList;
import com.eltenex.app.entity.result.ResultRoomPrice;
import com.eltenex.app.entity.result.ResultRoomStateList;
import com.eltenex.app.module.order.presenter.NewOrderView;

import java.util.Map;

import rx.Subscriber;

/**
 * 预订房操作Presenter
 */
public class NewOrderPresenter extends BasePresenter<NewOrderView> {

    /**
     * Submits params as the new order without checking or adding keys; the server's ResultOrder
     * for a RESULT_OK reply goes to onAddOrderSuccess.
     */
    public void addOrder(Map<String, Object> params) {
        mCompositeSubscription.add(
                mDataManager.addOrder(params).subscribe(new Subscriber<ResultOrder>() {
                    @Override
                    public void onCompleted() {
                        // Removal is guarded because the composite field may be null by the time
                        // the stream completes.
                        if (mCompositeSubscription != null) {
                            mCompositeSubscription.remove(this);
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        // Any throwable from the logging call is swallowed so the finally block
                        // still reports the original error to the view.
                        try {
                            LogUtils.e("",e.getMessage());
                        } catch (Throwable throwable) {
                            throwable.getMessage();
                        } finally {
                            if(getMvpView()!=null){
                                getMvpView().onFailure(e.toString());
                            }
                        }
                    }
                    @Override
                    public void onNext(ResultOrder resultOrder) {
                        // A reply arriving after the view detached is discarded without any
                        // callback.
                        if(getMvpView()!=null){
                            if (resultOrder.status == HttpConstants.RESULT_OK) {
                                getMvpView().onAddOrderSuccess(resultOrder);
                            } else if (resultOrder.status == HttpConstants.RESULT_NOTLOGIN) {
                                getMvpView().notLogin();
                            } else {
                                // For a rejected order the view receives the server's msg text as
                                // returned, not the status code.
                                getMvpView().onFailure(resultOrder.msg);
                            }
                        }
                    }
                })
        );
    }

    /**
     * Unlike EditOrderPresenter.getRoomList, no order id is sent, so the rooms are queried only by
     * store, date and dayNum.
     */
    public void getRoomList(String date, int dayNum){
        mCompositeSubscription.add(
                mDataManager.getRoomList(EntityConstants.storeId,date,dayNum).subscribe(new Subscriber<ResultRoomList>() {
                    @Override
                    public void onCompleted() {
                        if (mCompositeSubscription != null) {
                            mCompositeSubscription.remove(this);
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        try {
                            LogUtils.e("",e.getMessage());
                        } catch (Throwable throwable) {
                            throwable.getMessage();
                        } finally {
                            if(getMvpView()!=null){
                                getMvpView().onFailure(e.toString());
                            }
                        }
                    }
                    @Override
                    public void onNext(ResultRoomList resultRoomList) {
                        if(getMvpView()!=null){
                            // A RESULT_OK reply is passed on even if its room list is empty; only
                            // the status is checked.
                            if (resultRoomList.status == HttpConstants.RESULT_OK) {
                                getMvpView().getRoomListSuccess(resultRoomList);
                            } else if (resultRoomList.status == HttpConstants.RESULT_NOTLOGIN) {
                                getMvpView().notLogin();
                            } else {
                                getMvpView().onFailure(resultRoomList.msg);
                            }
                        }
                    }
                })
        );
    }


    /**
     * Overlapping price requests stay paired with their fields: each subscriber captures its own
     * final TextView and hands it back with the price.
     */
    public void getRoomPrice(Map<String,Object> params, final TextView textView){
        mCompositeSubscription.add(
                mDataManager.getRoomPrice(params).subscribe(new Subscriber<ResultRoomPrice>() {
                    @Override
                    public void onCompleted() {
                        if (mCompositeSubscription != null) {
                            mCompositeSubscription.remove(this);
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        try {
                            LogUtils.e("",e.getMessage());
                        } catch (Throwable throwable) {
                            throwable.getMessage();
                        } finally {
                            if(getMvpView()!=null){
                                // On failure the TextView is not returned; the view only gets the
                                // generic onFailure text.
                                getMvpView().onFailure(e.toString());
                            }
                        }
                    }
                    @Override
                    public void onNext(ResultRoomPrice resultRoomPrice) {
                        if(getMvpView()!=null){
                            if (resultRoomPrice.status == HttpConstants.RESULT_OK) {
                                getMvpView().onGetPriceSuccess(resultRoomPrice,textView);
                            } else if (resultRoomPrice.status == HttpConstants.RESULT_NOTLOGIN) {
                                // An expired login during pricing goes to notLogin without the
                                // TextView.
                                getMvpView().notLogin();
                            } else {
                                getMvpView().onFailure(resultRoomPrice.msg);
                            }
                        }
                    }
                })
        );
    }

    /**
     * Although it calls getRoomPriceList, the reply is a ResultRoomStateList and goes to
     * onGetPriceListSuccess; params is passed through unchanged.
     */
    public void getRoomPRiceList(Map<String,Object> params){
        mCompositeSubscription.add(
                mDataManager.getRoomPriceList(params).subscribe(new Subscriber<ResultRoomStateList>() {
                    @Override
                    public void onCompleted() {
                        if (mCompositeSubscription != null) {
                            mCompositeSubscription.remove(this);
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        try {
                            LogUtils.e("",e.getMessage());
                        } catch (Throwable throwable) {
                            throwable.getMessage();
                        } finally {
                            if(getMvpView()!=null){
                                // A failed room state request looks the same in the view as a
                                // failed price or order request, since all of them use onFailure.
                                getMvpView().onFailure(e.toString());
                            }
                        }
                    }
                    @Override
                    public void onNext(ResultRoomStateList resultRoomStateList) {
                        if(getMvpView()!=null){
                            // As elsewhere, only the status decides the route; the list content is
                            // not inspected.
                            if (resultRoomStateList.status == HttpConstants.RESULT_OK) {
                                getMvpView().onGetPriceListSuccess(resultRoomStateList);
                            } else if (resultRoomStateList.status == HttpConstants.RESULT_NOTLOGIN) {
                                getMvpView().notLogin();
                            } else {
                                getMvpView().onFailure(resultRoomStateList.msg);
                            }
                        }
                    }
                })
        );
    }
}
