/*
 * Callbacks for editing a room type and its rooms. Deleting a type hands back the type list
 * result. Fetching, adding and deleting rooms each hand back the room list result. notLogin is a
 * separate callback.
 */
package com.eltenex.app.module.account.presenter;

import com.eltenex.app.common.core.MvpView;
import com.eltenex.app.entity.result.ResultRoomList;
import com.eltenex.app.entity.result.ResultRoomType;
import com.eltenex.app.entity.result.ResultRoomTypeList;

public interface RoomEditView extends MvpView {
    void notLogin();
    void editRoomTypeSuccess(ResultRoomType resultRoomType);
    void delRoomTypeSuccess(ResultRoomTypeList resultRoomTypeList);
    void getRoomListSuccess(ResultRoomList resultRoomList);
    void addRoomSuccess(ResultRoomList resultRoomList);
    void delRoomSuccess(ResultRoomList resultRoomList);

}
