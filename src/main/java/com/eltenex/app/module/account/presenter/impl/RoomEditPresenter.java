/*
 * Drives the room editing screen: each public method starts one data-manager request for rooms or
 * room types and forwards the outcome to the attached RoomEditView. Every subscription is added to
 * the shared mCompositeSubscription and removed again when its stream completes. Responses are
 * sorted by status: RESULT_OK goes to the method's own success callback, RESULT_NOTLOGIN to
 * notLogin, and any other status to onFailure with the server's msg. Exceptions reach onFailure
 * with the exception text instead.
 */
package com.eltenex.app.module.account.presenter.impl;

import com.eltenex.app.common.core.BasePresenter;
import com.eltenex.app.common.http.HttpConstants;
import com.eltenex.app.common.utils.LogUtils;
import com.eltenex.app.entity.EntityConstants;
import com.eltenex.app.entity.param.RoomParam;
import com.eltenex.app.entity.param.RoomTypeParam;
import com.eltenex.app.entity.result.ResultRoomList;
import com.eltenex.app.entity.result.ResultRoomType;
import com.eltenex.app.entity.result.ResultRoomTypeList;
import com.eltenex.app.module.account.presenter.RoomEditView;

import rx.Subscriber;

public class RoomEditPresenter extends BasePresenter<RoomEditView> {

    /**
     * Fetches the rooms of one room type in the current store. roomtype_id is passed through
     * unchanged, and the store comes from EntityConstants.storeId as it stands when this runs.
     */
    public void getRoomList(int roomtype_id) {
      // The subscription is kept in the composite alongside the presenter's other requests until
      // it completes.
      mCompositeSubscription.add(mDataManager.getRoomListByType(EntityConstants.storeId,roomtype_id)
    .
        subscribe(new Subscriber<ResultRoomList>() {
      // Runs after onNext on a normal finish. Removing the finished subscriber stops the composite
      // from gaining one entry per request. The removal is skipped while the field is null.
      @Override public void onCompleted() {
        if (mCompositeSubscription != null) {
          mCompositeSubscription.remove(this);
        }
      }

      // Handles failures where no status object exists. The finally block still reports to the
      // view if logging itself throws, and the view receives e.toString(), which is the exception
      // class name followed by its message.
      @Override public void onError(Throwable e) {
        try {
          LogUtils.e("", e.getMessage());
        } catch (Throwable e1) {
          e1.getMessage();
        } finally {
          // The view may be gone by the time the request fails, so it is checked before use.
          if (getMvpView() != null) {
            getMvpView().onFailure(e.toString());
          }
        }
      }

      // A delivered response is not necessarily a success. For example, RESULT_OK calls
      // getRoomListSuccess, RESULT_NOTLOGIN calls notLogin, and any other value shows msg through
      // onFailure.
      @Override public void onNext(ResultRoomList resultRoomList) {
        if (getMvpView() != null) {
          if (resultRoomList.status == HttpConstants.RESULT_OK) {
            getMvpView().getRoomListSuccess(resultRoomList);
          } else if (resultRoomList.status == HttpConstants.RESULT_NOTLOGIN) {
            getMvpView().notLogin();
          } else {
            getMvpView().onFailure(resultRoomList.msg);
          }
        }
      }
    }));
  }


  /**
   * Sends roomParam exactly as the caller built it. The reply is a room list, which is handed to
   * addRoomSuccess on RESULT_OK.
   */
  public void addRoom(RoomParam roomParam) {
    mCompositeSubscription.add(mDataManager.addRoomWithType(roomParam)
        .subscribe(new Subscriber<ResultRoomList>() {
          @Override public void onCompleted() {
            if (mCompositeSubscription != null) {
              mCompositeSubscription.remove(this);
            }
          }

          @Override public void onError(Throwable e) {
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

          @Override public void onNext(ResultRoomList resultRoom) {
            if (getMvpView() != null) {
              if (resultRoom.status == HttpConstants.RESULT_OK) {
                getMvpView().addRoomSuccess(resultRoom);
              } else if (resultRoom.status == HttpConstants.RESULT_NOTLOGIN) {
                getMvpView().notLogin();
              } else {
                getMvpView().onFailure(resultRoom.msg);
              }
            }
          }
        }));
  }


  /**
   * Deletes the room described by param. As with addRoom, the server answers with a room list,
   * which reaches delRoomSuccess on RESULT_OK.
   */
  public void delRoom(RoomParam param) {
    mCompositeSubscription.add(mDataManager.delRoom(param).subscribe(new Subscriber<ResultRoomList>() {
      @Override public void onCompleted() {
        if (mCompositeSubscription != null) {
          mCompositeSubscription.remove(this);
        }
      }

      @Override public void onError(Throwable e) {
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

      @Override public void onNext(ResultRoomList resultRoomList) {
        if (getMvpView() != null) {
          if (resultRoomList.status == HttpConstants.RESULT_OK) {
            getMvpView().delRoomSuccess(resultRoomList);
          } else if (resultRoomList.status == HttpConstants.RESULT_NOTLOGIN) {
            getMvpView().notLogin();
          } else {
            getMvpView().onFailure(resultRoomList.msg);
          }
        }
      }
    }));
  }

  /**
   * Edits a room type. Unlike the room calls, the reply is a single ResultRoomType, which is
   * passed to editRoomTypeSuccess.
   */
  public void editRoomType(RoomTypeParam param) {
    mCompositeSubscription.add(mDataManager.editRoomType(param).subscribe(new Subscriber<ResultRoomType>() {
      @Override public void onCompleted() {
        if (mCompositeSubscription != null) {
          mCompositeSubscription.remove(this);
        }
      }

      @Override public void onError(Throwable e) {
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

      @Override public void onNext(ResultRoomType resultRoomType) {
        if (getMvpView() != null) {
          if (resultRoomType.status == HttpConstants.RESULT_OK) {
            getMvpView().editRoomTypeSuccess(resultRoomType);
          } else if (resultRoomType.status == HttpConstants.RESULT_NOTLOGIN) {
            getMvpView().notLogin();
          } else {
            getMvpView().onFailure(resultRoomType.msg);
          }
        }
      }
    }));
  }

  /**
   * Deletes a room type and receives a room type list in reply. That list goes to
   * delRoomTypeSuccess on RESULT_OK, and the other statuses take the same notLogin and onFailure
   * branches as above.
   */
  public void delRoomType(RoomTypeParam roomTypeParam) {
    mCompositeSubscription.add(mDataManager.delRoomType(roomTypeParam)
        .subscribe(new Subscriber<ResultRoomTypeList>() {
          @Override public void onCompleted() {
            if (mCompositeSubscription != null) {
              mCompositeSubscription.remove(this);
            }
          }

          @Override public void onError(Throwable e) {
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

          @Override public void onNext(ResultRoomTypeList resultRoomTypeList) {
            if (getMvpView() != null) {
              if (resultRoomTypeList.status == HttpConstants.RESULT_OK) {
                getMvpView().delRoomTypeSuccess(resultRoomTypeList);
              } else if (resultRoomTypeList.status == HttpConstants.RESULT_NOTLOGIN) {
                getMvpView().notLogin();
              } else {
                getMvpView().onFailure(resultRoomTypeList.msg);
              }
            }
          }
        }));
  }
}
