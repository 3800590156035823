/*
 * Loads and creates room types for the current store and reports each result to a RoomSettingView.
 * Both methods share the public param object: getRoomTypeList stamps it with
 * EntityConstants.storeId, and addRoomType sends it unchanged, so callers fill its other fields
 * directly before adding. Each request is tracked in the composite until it completes, and its
 * status picks the success callback, notLogin or onFailure.
 */
package com.eltenex.app.module.account.presenter.impl;

import com.eltenex.app.common.core.BasePresenter;
import com.eltenex.app.common.http.HttpConstants;
import com.eltenex.app.common.utils.LogUtils;
import com.eltenex.app.entity.EntityConstants;
import com.eltenex.app.entity.param.RoomTypeParam;
import com.eltenex.app.entity.result.ResultRoomTypeList;
import com.eltenex.app.module.account.presenter.RoomSettingView;

import rx.Subscriber;

public class RoomSettingPresenter extends BasePresenter<RoomSettingView> {

  /**
   * Built once in the constructor and reused for every add request. A value set for one add stays
   * for the next unless it is overwritten.
   */
  public RoomTypeParam param;

  public RoomSettingPresenter() {
    param = new RoomTypeParam();
  }

  /**
   * get room type
   */
  public void getRoomTypeList() {
    // Records the current store on param as a side effect. Within this class, this is the only
    // place storeId is set, so an add made after a list fetch carries that store id.
    param.storeId = EntityConstants.storeId;
    mCompositeSubscription.add(mDataManager.getRoomTypeList(EntityConstants.storeId)
        .subscribe(new Subscriber<ResultRoomTypeList>() {
          @Override public void onCompleted() {
            if (mCompositeSubscription != null) {
              mCompositeSubscription.remove(this);
            }
          }

          // The view receives e.toString(), and a throw inside the logging call does not stop that
          // report.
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

          // The view is checked first; without one, the response is dropped.
          @Override public void onNext(ResultRoomTypeList resultRoomTypeList) {
            if (getMvpView() != null) {
              if (resultRoomTypeList.status == HttpConstants.RESULT_OK) {
                getMvpView().getRoomTypeListSuccess(resultRoomTypeList);
              } else if (resultRoomTypeList.status == HttpConstants.RESULT_NOTLOGIN) {
                getMvpView().notLogin();
              } else {
                getMvpView().onFailure(resultRoomTypeList.msg);
              }
            }
          }
        }));
  }

  /**
   * add room type
   */
  public void addRoomType() {
    // Posts param as it currently stands. On RESULT_OK, the server's room type list goes to
    // addRoomTypeSuccess.
    mCompositeSubscription.add(mDataManager.addRoomType(param).subscribe(new Subscriber<ResultRoomTypeList>() {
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
            getMvpView().addRoomTypeSuccess(resultRoomTypeList);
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
