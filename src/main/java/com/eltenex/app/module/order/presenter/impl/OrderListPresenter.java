/*
 * Loads the order list for the current store from a query object that callers can fill in before
 * each call, and routes the reply to OrderListView by status: RESULT_OK to onGetListSuccess,
 * RESULT_NOTLOGIN to notLogin, anything else or a thrown error to onFailure.
 */
package com.eltenex.app.module.order.presenter.impl;

import com.eltenex.app.common.core.BasePresenter;
import com.eltenex.app.common.http.HttpConstants;
import com.eltenex.app.common.utils.LogUtils;
import com.eltenex.app.common.utils.ReservoirUtils;
import com.eltenex.app.entity.EntityConstants;
import com.eltenex.app.entity.query.QueryOrderList;
import com.eltenex.app.entity.result.ResultOrderList;
import com.eltenex.app.module.order.presenter.OrderListView;

import rx.Subscriber;

/**
 * 预定单列表Presenter
 */
public class OrderListPresenter extends BasePresenter<OrderListView> {

    private ReservoirUtils reservoirUtils = new ReservoirUtils();

    /**
     * Public and reused: fields a caller sets stay in place for later getList calls, since the
     * object is never replaced here.
     */
    public QueryOrderList queryParam = new QueryOrderList();

    public void getList(){
        // storeId is overwritten on every call, so any value a caller put there is replaced by
        // EntityConstants.storeId before sending.
        queryParam.storeId = EntityConstants.storeId;
        mCompositeSubscription.add(
                mDataManager.getOrderList(queryParam).subscribe(new Subscriber<ResultOrderList>() {
                    @Override
                    public void onCompleted() {
                        // The subscriber removes itself from the composite once the list request
                        // completes normally.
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
                    public void onNext(ResultOrderList resultOrderList) {
                        // A reply that arrives after the view detached is dropped.
                        if(getMvpView()!=null){
                            if (resultOrderList.status == HttpConstants.RESULT_OK) {
                                getMvpView().onGetListSuccess(resultOrderList);
                            } else if (resultOrderList.status == HttpConstants.RESULT_NOTLOGIN) {
                                getMvpView().notLogin();
                            } else {
                                getMvpView().onFailure(resultOrderList.msg);
                            }
                        }
                    }
                })
        );
    }
}
