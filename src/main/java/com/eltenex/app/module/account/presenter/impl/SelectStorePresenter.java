/*
 * Lists the stores and submits a chosen one, forwarding each outcome to a StoreSelectView.
 * getStoreList takes no arguments, while selectStore sends the given store id. Neither method
 * reads or writes EntityConstants. Each request is tracked in the shared composite until it
 * completes, and each response is split by status into a success callback, notLogin or onFailure.
 */
package com.eltenex.app.module.account.presenter.impl;

import com.eltenex.app.common.core.BasePresenter;
import com.eltenex.app.common.http.HttpConstants;
import com.eltenex.app.common.utils.LogUtils;
import com.eltenex.app.entity.result.ResultSelectStore;
import com.eltenex.app.entity.result.ResultStoreList;
import com.eltenex.app.module.account.presenter.StoreSelectView;

import rx.Subscriber;

public class SelectStorePresenter extends BasePresenter<StoreSelectView> {


    /**
     * Fetches the store list. A RESULT_OK response is passed whole to onGetStoreListSuccess.
     */
    public void getStoreList(){
        mCompositeSubscription.add(mDataManager.getStoreList().subscribe(new Subscriber<ResultStoreList>() {
            @Override
            public void onCompleted() {
                if(mCompositeSubscription!=null){
                    mCompositeSubscription.remove(this);
                }
            }

            // Logging sits inside a try so the finally block still reaches the view with
            // e.toString() if logging throws.
            @Override
            public void onError(Throwable e) {
                try{
                    LogUtils.e("",e.getMessage());
                }catch (Throwable e1){
                    e1.getMessage();
                }finally {
                    if (getMvpView() != null) {
                        getMvpView().onFailure(e.toString());
                    }
                }
            }

            @Override
            public void onNext(ResultStoreList resultStoreList) {
                // A null view means the response is dropped with no callback at all.
                if(getMvpView()!=null){
                    if(resultStoreList.status== HttpConstants.RESULT_OK){
                        getMvpView().onGetStoreListSuccess(resultStoreList);
                    }else if(resultStoreList.status==HttpConstants.RESULT_NOTLOGIN){
                        getMvpView().notLogin();
                    }else{
                        getMvpView().onFailure(resultStoreList.msg);
                    }
                }
            }
        }));
    }


    /**
     * Submits storeId unchanged. On RESULT_OK the response goes to editDefaultStoreSuccess. This
     * presenter does not change EntityConstants.storeId itself.
     */
    public void selectStore(int storeId){
        mCompositeSubscription.add(mDataManager.selectStore(storeId).subscribe(new Subscriber<ResultSelectStore>() {
            @Override
            public void onCompleted() {
                if(mCompositeSubscription!=null){
                    mCompositeSubscription.remove(this);
                }
            }

            @Override
            public void onError(Throwable e) {
                try{
                    LogUtils.e("",e.getMessage());
                }catch (Throwable e1){
                    e1.getMessage();
                }finally {
                    if (getMvpView() != null) {
                        getMvpView().onFailure(e.toString());
                    }
                }
            }

            @Override
            public void onNext(ResultSelectStore resultSelectStore) {
                // RESULT_NOTLOGIN goes to notLogin rather than onFailure, which keeps a lost login
                // apart from other server errors.
                if(getMvpView()!=null){
                    if(resultSelectStore.status== HttpConstants.RESULT_OK){
                        getMvpView().editDefaultStoreSuccess(resultSelectStore);
                    }else if(resultSelectStore.status==HttpConstants.RESULT_NOTLOGIN){
                        getMvpView().notLogin();
                    }else{
                        getMvpView().onFailure(resultSelectStore.msg);
                    }
                }
            }
        }));
    }
}
