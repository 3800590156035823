/*
 * Runs the network requests behind the order-editing screen: loading one order, querying rooms for
 * a date and day count, pricing a room and saving the edit. Each public method starts one request
 * through mDataManager, tracks its Subscriber in mCompositeSubscription and routes the reply to
 * the attached EditOrderView by status: RESULT_OK goes to the matching success callback,
 * RESULT_NOTLOGIN to notLogin, any other status to onFailure with the server's msg. Stream errors
 * are logged and reach onFailure as the exception text. The methods share no state beyond the
 * composite, so they may be called in any order and overlap.
 */
package com.eltenex.app.module.order.presenter.impl;

import android.widget.TextView;

import com.eltenex.app.common.core.BasePresenter;
import com.eltenex.app.common.http.HttpConstants;
import com.eltenex.app.common.utils.LogUtils;
import com.eltenex.app.common.utils.ReservoirUtils;
import com.eltenex.app.entity.EntityConstants;
import com.eltenex.app.entity.result.ResultOrder;
import com.eltenex.app.entity.result.ResultRoomList;
import com.eltenex.app.entity.result.ResultRoomPrice;
import com.eltenex.app.module.order.presenter.EditOrderView;

import java.util.Map;

import rx.Subscriber;

/**
 * 预订单修改Presenter
 */
public class EditOrderPresenter extends BasePresenter<EditOrderView> {

    private ReservoirUtils reservoirUtils;

    /**
     * Fetches the order with this id; on RESULT_OK the whole ResultOrder goes to
     * onGetOrderSuccess.
     */
    public void getOrder(int orderId){
        // Adding the Subscriber to the composite keeps a handle on the in-flight request until
        // onCompleted removes it.
        mCompositeSubscription.add(
                mDataManager.getOrderDetail(orderId).subscribe(new Subscriber<ResultOrder>() {
                    @Override
                    public void onCompleted() {
                        // The null check tolerates the composite field having been set to null
                        // before the stream completes; removal is then skipped.
                        if (mCompositeSubscription != null) {
                            mCompositeSubscription.remove(this);
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        // Logging is wrapped so that any throwable it raises is swallowed and the
                        // finally block still reports the error to the view.
                        try {
                            LogUtils.e("",e.getMessage());
                        } catch (Throwable throwable) {
                            throwable.getMessage();
                        } finally {
                            if(getMvpView()!=null){
                                // The view gets e.toString(), the exception class name plus ': '
                                // and its message when there is one, rather than a server msg.
                                getMvpView().onFailure(e.toString());
                            }
                        }
                    }
                    @Override
                    public void onNext(ResultOrder resultOrder) {
                        // The view may have been detached while the request was running; in that
                        // case the reply is dropped and no callback runs.
                        if(getMvpView()!=null){
                            if (resultOrder.status == HttpConstants.RESULT_OK) {
                                getMvpView().onGetOrderSuccess(resultOrder);
                            } else if (resultOrder.status == HttpConstants.RESULT_NOTLOGIN) {
                                getMvpView().notLogin();
                            } else {
                                getMvpView().onFailure(resultOrder.msg);
                            }
                        }
                    }
                })
        );
    }
    /**
     * 根据roomTypeId查询房间列表
     */
    public void getRoomListWithType(String date, int dayNum,int roomTypeId,int orderId){
        // Follows the same flow as getOrder. Rooms are queried for the store in
        // EntityConstants.storeId and for roomTypeId, and orderId is sent with the query.
        mCompositeSubscription.add(
                mDataManager.getRoomListWithTypeAndOrderId(EntityConstants.storeId,date,dayNum,roomTypeId,orderId).subscribe(new Subscriber<ResultRoomList>() {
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
                            // RESULT_OK is checked first and only the status counts, so an empty
                            // room list still reaches getRoomListSuccess.
                            if (resultRoomList.status == HttpConstants.RESULT_OK) {
                                // This is the same getRoomListSuccess callback that getRoomList
                                // uses, so the view receives both lists the same way and cannot
                                // tell from the callback which query produced it.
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
     * 根据orderID查询房间列表
     */
    public void getRoomList(String date, int dayNum,int orderId){
        // Same flow as getRoomListWithType but without a room type: only store, date, dayNum and
        // orderId are sent.
        mCompositeSubscription.add(
                mDataManager.getRoomListWithOrderId(EntityConstants.storeId,date,dayNum,orderId).subscribe(new Subscriber<ResultRoomList>() {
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
     * Price requests can overlap; each subscriber captures its own TextView, declared final so the
     * anonymous class can use it, and hands it back with the price to onGetPriceSuccess, keeping
     * each reply paired with the field it was requested for.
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
                                // Price failures reach the general onFailure, not a price-specific
                                // callback, so the TextView is not passed back on error.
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
     * 预定单修改
     */
    public void saveOrder(Map<String,Object> params){
        // Sends the edited order fields in params as given; on RESULT_OK the view gets
        // onEditOrderSuccess with the server's ResultOrder, otherwise notLogin or onFailure.
        mCompositeSubscription.add(
                mDataManager.editOrder(params).subscribe(new Subscriber<ResultOrder>() {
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
                            // A failed save is reported through the same onFailure as every other
                            // request here, so the view sees no difference between a save error
                            // and a load error.
                            if(getMvpView()!=null){
                                getMvpView().onFailure(e.toString());
                            }
                        }
                    }
                    @Override
                    public void onNext(ResultOrder resultOrder) {
                        if(getMvpView()!=null){
                            if (resultOrder.status == HttpConstants.RESULT_OK) {
                                getMvpView().onEditOrderSuccess(resultOrder);
                            } else if (resultOrder.status == HttpConstants.RESULT_NOTLOGIN) {
                                getMvpView().notLogin();
                            } else {
                                getMvpView().onFailure(resultOrder.msg);
                            }
                        }
                    }
                })
        );
    }

}
