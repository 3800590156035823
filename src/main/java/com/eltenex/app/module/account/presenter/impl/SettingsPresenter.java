/*
 * Reads and saves the SMS options of a store for a SettingsView. getStoreSmsOption uses the store
 * id held in EntityConstants.storeId at call time. setSmsOption sends whatever StoreParam the
 * caller built. Both track their subscription in the shared composite and split responses by
 * status into a view callback, notLogin or onFailure.
 */
package com.eltenex.app.module.account.presenter.impl;

import com.eltenex.app.common.core.BasePresenter;
import com.eltenex.app.common.http.HttpConstants;
import com.eltenex.app.common.utils.LogUtils;
import com.eltenex.app.entity.EntityConstants;
import com.eltenex.app.entity.param.StoreParam;
import com.eltenex.app.entity.result.ResultStore;
import com.eltenex.app.entity.result.ResultStoreSmsOption;
import com.eltenex.app.module.account.presenter.SettingsView;

import rx.Subscriber;

public class SettingsPresenter extends BasePresenter<SettingsView> {

  /**
   * get store sms option
   */
  public void getStoreSmsOption() {
    // The store id is read when the request is built, so a later change to EntityConstants.storeId
    // does not alter a request already made.
    mCompositeSubscription.add(mDataManager.getStoreSmsOption(EntityConstants.storeId)
        .subscribe(new Subscriber<ResultStoreSmsOption>() {
          @Override public void onCompleted() {
            if (mCompositeSubscription != null) {
              mCompositeSubscription.remove(this);
            }
          }

          // Failures without a status end here and are shown through e.toString() rather than a
          // server msg.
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

          @Override public void onNext(ResultStoreSmsOption resultStoreSmsOption) {
            if (getMvpView() != null) {
              if (resultStoreSmsOption.status == HttpConstants.RESULT_OK) {
                // The view's getStoreSmsOption acts as the success callback and receives the full
                // response.
                getMvpView().getStoreSmsOption(resultStoreSmsOption);
              } else if (resultStoreSmsOption.status == HttpConstants.RESULT_NOTLOGIN) {
                getMvpView().notLogin();
              } else {
                getMvpView().onFailure(resultStoreSmsOption.msg);
              }
            }
          }
        }));
  }


  /**
   * edit store sms
   */
  public void setSmsOption(StoreParam storeParam) {
    // Saves the options carried in storeParam. The server answers with a ResultStore, which is
    // passed to setSmsSuccess on RESULT_OK.
    mCompositeSubscription.add(mDataManager.setStoreSms(storeParam).subscribe(new Subscriber<ResultStore>() {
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

      // Any status other than RESULT_OK or RESULT_NOTLOGIN surfaces resultStore.msg through
      // onFailure.
      @Override public void onNext(ResultStore resultStore) {
        if (getMvpView() != null) {
          if (resultStore.status == HttpConstants.RESULT_OK) {
            getMvpView().setSmsSuccess(resultStore);
          } else if (resultStore.status == HttpConstants.RESULT_NOTLOGIN) {
            getMvpView().notLogin();
          } else {
            getMvpView().onFailure(resultStore.msg);
          }
        }
      }
    }));
  }
}
