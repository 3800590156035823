/*
 * Fetches the room status of the current store and routes the outcome to an attached
 * RoomStatusView. getRoomStatus fills the shared query, subscribes to the data manager's
 * observable and registers that subscription in the inherited composite. The reply's status picks
 * the callback: OK goes to onGetRoomStatusSuccess, not-logged-in goes to notLogin, and any other
 * status or an error goes to onFailure.
 */
package com.eltenex.app.module.room.presenter.impl;

import com.eltenex.app.common.core.BasePresenter;
import com.eltenex.app.common.http.HttpConstants;
import com.eltenex.app.common.utils.LogUtils;
import com.eltenex.app.entity.EntityConstants;
import com.eltenex.app.entity.query.QueryRoomStatus;
import com.eltenex.app.entity.result.ResultRoom;
import com.eltenex.app.module.room.presenter.RoomStatusView;

import rx.Subscriber;

public class RoomStatusPresenter extends BasePresenter<RoomStatusView> {

	
	/*请求参数*/
	public QueryRoomStatus param = new QueryRoomStatus();

	public RoomStatusPresenter() {
	}

	public void getRoomStatus(){
		// Set on every call, so a store switched since the last request is picked up by the next
		// one.
		this.param.storeId = EntityConstants.storeId;
		mCompositeSubscription.add(mDataManager.getRoomStatus(param)
				.subscribe(new Subscriber<ResultRoom>() {
                    @Override
                    public void onCompleted() {

                        // Drops the finished subscriber from the composite so completed requests
                        // do not pile up there.
                        if (mCompositeSubscription != null) {
							mCompositeSubscription.remove(this);
						}
                    }

                    @Override
                    public void onError(Throwable e) {
						// Anything thrown while logging is swallowed, and the finally block still
						// reports e to the view.
						try {
							LogUtils.e("", e.getMessage());
						} catch (Throwable e1) {
							e1.getMessage();
						} finally{
							if(getMvpView() != null )
								getMvpView().onFailure(e.toString());
						}
                    }

                    @Override
                    public void onNext(ResultRoom resultRoom) {
                        // The view may have been detached before the reply arrived; in that case
                        // the result is dropped.
                        if(getMvpView() != null ){

                            if(resultRoom.status == HttpConstants.RESULT_OK)
                                getMvpView().onGetRoomStatusSuccess(resultRoom);
                            else if(resultRoom.status == HttpConstants.RESULT_NOTLOGIN)
                                getMvpView().notLogin();
                            else{
                                getMvpView().onFailure(resultRoom.msg);
                            }
                        }
                    }
                }));
	}
	
}
