/*
 * Edits the current store's details for an UpdateStoreView. getStore loads the store named by
 * EntityConstants.storeId, getRegion loads the regions under a parent id, and update sends a
 * caller-built map of changes. Each request is added to the shared composite and removed when it
 * completes. getStore and update route RESULT_OK, RESULT_NOTLOGIN and other statuses to a success
 * callback, notLogin and onFailure. getRegion has only a RESULT_OK branch, so a not-logged-in
 * status is shown through onFailure.
 */
package com.eltenex.app.module.account.presenter.impl;

import com.eltenex.app.common.core.BasePresenter;
import com.eltenex.app.common.http.HttpConstants;
import com.eltenex.app.common.utils.LogUtils;
import com.eltenex.app.entity.EntityConstants;
import com.eltenex.app.entity.result.ResultRegion;
import com.eltenex.app.entity.result.ResultStore;
import com.eltenex.app.module.account.presenter.UpdateStoreView;

import java.util.Map;

import rx.Subscriber;

/**
 * Here success means status HttpConstants.RESULT_OK.
 */
public class UpdateStorePresenter extends BasePresenter<UpdateStoreView> {


    /**
     * Fetches the regions whose parent is parentId, which is passed through unchanged.
     */
    public void getRegion(int parentId){
        mCompositeSubscription.add(mDataManager.getRegion(parentId).subscribe(new Subscriber<ResultRegion>(){
            @Override
            public void onCompleted() {
                if(mCompositeSubscription!=null){
                    mCompositeSubscription.remove(this);
                }
            }

            // Here the view receives the exception text rather than a server msg, because no
            // response object exists.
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
            public void onNext(ResultRegion resultRegion) {
                if(getMvpView()!=null){
                    // There are only two branches: any status other than RESULT_OK, including
                    // RESULT_NOTLOGIN, goes to onFailure with resultRegion.msg.
                    if(resultRegion.status==HttpConstants.RESULT_OK){
                        getMvpView().onGetRegionSuccess(resultRegion);
                    }else{
                        getMvpView().onFailure(resultRegion.msg);
                    }
                }
            }
        }));
    }


    /**
     * Loads the store whose id EntityConstants.storeId holds at call time. On RESULT_OK the
     * response is given to getStoreSuccess.
     */
    public void getStore(){
        mCompositeSubscription.add(mDataManager.getStore(EntityConstants.storeId).subscribe(new Subscriber<ResultStore>() {
            @Override
            public void onCompleted() {
                // Removing the completed subscriber stops the composite from growing with each
                // call.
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
            public void onNext(ResultStore resultStore) {
                if(getMvpView()!=null){
                    if(resultStore.status==HttpConstants.RESULT_OK){
                        getMvpView().getStoreSuccess(resultStore);
                    }else if(resultStore.status== HttpConstants.RESULT_NOTLOGIN){
                        getMvpView().notLogin();
                    }else{
                        getMvpView().onFailure(resultStore.msg);
                    }
                }
            }
        }));
    }

    /**
     * 修改商户信息
     */
    public void update(Map<String,Object> params){
        // Sends params unchanged as the edit. The map is not merged with the store loaded by
        // getStore, so only what the caller put in params is sent.
        mCompositeSubscription.add(mDataManager.editStore(params).subscribe(new Subscriber<ResultStore>() {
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
            public void onNext(ResultStore resultStore) {
                if(getMvpView()!=null){
                    if(resultStore.status==HttpConstants.RESULT_OK){
                        // On RESULT_OK the server's ResultStore goes to updateSuccess, and the
                        // presenter keeps no copy of it.
                        getMvpView().updateSuccess(resultStore);
                    }else if(resultStore.status== HttpConstants.RESULT_NOTLOGIN){
                        getMvpView().notLogin();
                    }else{
                        getMvpView().onFailure(resultStore.msg);
                    }
                }
            }
        }));
    }
}
