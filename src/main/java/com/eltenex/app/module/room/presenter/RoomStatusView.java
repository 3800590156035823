/*
 * Callbacks a room-status screen implements to receive the fetched room result or a not-logged-in
 * signal.
 */
package com.eltenex.app.module.room.presenter;

import com.eltenex.app.common.core.MvpView;
import com.eltenex.app.entity.result.ResultRoom;

public interface RoomStatusView extends MvpView{

	/*拿到联网后的数据*/
	void onGetRoomStatusSuccess(ResultRoom result);

	void notLogin();

}
