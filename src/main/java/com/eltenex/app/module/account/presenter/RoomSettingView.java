/*
 * Callbacks for the room-type list screen. Fetching the list and adding a type both hand back the
 * full type list result.
 */
package com.eltenex.app.module.account.presenter;

import com.eltenex.app.common.core.MvpView;
import com.eltenex.app.entity.result.ResultRoomTypeList;

public interface RoomSettingView extends MvpView {
    void notLogin();
    void getRoomTypeListSuccess(ResultRoomTypeList resultRoomTypeList);
    void addRoomTypeSuccess(ResultRoomTypeList resultRoomTypeList);
}
