/*
 * Updates account fields from a caller-built map and loads account info by an account string,
 * reporting both to an UpdatePayView. Both requests return a ResultUser and are tracked in the
 * composite until they complete. RESULT_OK reaches the method's callback, RESULT_NOTLOGIN reaches
 * notLogin, and any other status reaches onFailure with the server's msg.
 */
package com.eltenex.app.module.account.presenter.impl;

import com.eltenex.app.common.core.BasePresenter;
import com.eltenex.app.common.http.HttpConstants;
import com.eltenex.app.common.utils.LogUtils;
import com.eltenex.app.entity.result.ResultUser;
import com.eltenex.app.module.account.presenter.UpdatePayView;

import java.util.Map;

import rx.Subscriber;

public class UpdatePayPresenter extends BasePresenter<UpdatePayView> {

  /**
   * Passes the map through unchanged, so its keys and values are whatever the caller chose. On
   * RESULT_OK the response reaches updateInfo.
   */
  public void update(Map<String, Object> map) {
    mCompositeSubscription.add(mDataManager.updateInfo(map).subscribe(new Subscriber<ResultUser>() {
      @Override public void onCompleted() {
        if (mCompositeSubscription != null) {
          mCompositeSubscription.remove(this);
        }
      }

      // The view gets e.toString(). Errors thrown while logging are caught, so this report still
      // happens.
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

      @Override public void onNext(ResultUser userResult) {
        if (getMvpView() != null) {
          if (userResult.status == HttpConstants.RESULT_OK) {
            getMvpView().updateInfo(userResult);
          } else if (userResult.status == HttpConstants.RESULT_NOTLOGIN) {
            getMvpView().notLogin();
          } else {
            getMvpView().onFailure(userResult.msg);
          }
        }
      }
    }));
  }

  /**
   * Looks up info for the given account string. The success path calls onGetInfoSuccess with the
   * whole ResultUser.
   */
  public void getInfo(String account) {
    mCompositeSubscription.add(mDataManager.getAccountInfo(account).subscribe(new Subscriber<ResultUser>() {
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

      // The status is checked before use, because a delivered response may still carry a failure
      // or not-logged-in code.
      @Override public void onNext(ResultUser resultUser) {
        if (getMvpView() != null) {
          if (resultUser.status == HttpConstants.RESULT_OK) {
            getMvpView().onGetInfoSuccess(resultUser);
          } else if (resultUser.status == HttpConstants.RESULT_NOTLOGIN) {
            getMvpView().notLogin();
          } else {
            getMvpView().onFailure(resultUser.msg);
          }
        }
      }
    }));
  }
}
