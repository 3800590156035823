/*
 * Loads the main screen's data for the current store and routes each answer to the attached
 * MainView. Each public method subscribes to one mDataManager call keyed by
 * EntityConstants.storeId, adds the subscription to mCompositeSubscription and removes it again in
 * onCompleted. Each reply is sorted by status: OK goes to the matching success callback,
 * RESULT_NOTLOGIN to notLogin, and anything else to onFailure with the server's msg. Only getData
 * uses the cache, writing good refresh results and reading them back when a refresh fails. Every
 * view call is skipped while no view is attached.
 */
package com.eltenex.app.module.main.presenter.impl;

import com.anupcowkur.reservoir.ReservoirGetCallback;
import com.google.gson.reflect.TypeToken;
import com.eltenex.app.common.core.BasePresenter;
import com.eltenex.app.common.http.HttpConstants;
import com.eltenex.app.common.utils.LogUtils;
import com.eltenex.app.common.utils.ReservoirUtils;
import com.eltenex.app.entity.EntityConstants;
import com.eltenex.app.entity.result.ResultCheckDx;
import com.eltenex.app.entity.result.ResultIndex;
import com.eltenex.app.entity.result.ResultOrderOther;
import com.eltenex.app.module.main.presenter.MainView;

import java.lang.reflect.Type;

import rx.Subscriber;

public class MainPresenter extends BasePresenter<MainView> {

    /**
     * Cache helper shared by both paths of getData: onNext writes under the key
     * String.valueOf(EntityConstants.index) and onError reads that same key.
     */
    private ReservoirUtils reservoirUtils = new ReservoirUtils();

    /**
     * refresh selects the cache behaviour: true writes a good reply to the cache and, on error,
     * falls back to the cached copy; false neither reads nor writes the cache.
     */
    public void getData(final boolean refresh) {

        mCompositeSubscription.add(mDataManager.getData(EntityConstants.storeId)
                .subscribe(new Subscriber<ResultIndex>() {
                    @Override
                    public void onCompleted() {
                        // Removing the finished subscriber keeps mCompositeSubscription from
                        // growing with each call; the null check guards against the composite
                        // field being null.
                        if (mCompositeSubscription != null) {
                            mCompositeSubscription.remove(this);
                        }
                    }

                    @Override
                    public void onError(final Throwable e) {
                        // Any throwable raised while logging is caught and dropped, so onError
                        // still reaches the finally block and returns normally.
                        try{
                            LogUtils.e("",e.getMessage());
                        }catch (Throwable throwable){
                            throwable.getMessage();
                        }finally {
                            // Example: refresh is true, the request fails and the cache holds an
                            // earlier index; the view gets onGetDataSuccess(cached, true), then
                            // onFailure with the original error text. With no cached copy, or with
                            // refresh false, it gets only onFailure.
                            if(refresh){
                                // fall back to the cached index data
                                Type type = new TypeToken<ResultIndex>() { }.getType();
                                // The TypeToken carries the full type so the cache can rebuild a
                                // ResultIndex from what it stored.
                                reservoirUtils.get(String.valueOf(EntityConstants.index), type, new ReservoirGetCallback<ResultIndex>() {
                                    @Override
                                    public void onSuccess(ResultIndex object) {
                                        // Old data is shown and the error is still reported, so
                                        // the screen knows the refresh failed; each call checks
                                        // the view again on its own.
                                        if(getMvpView()!=null)
                                            getMvpView().onGetDataSuccess(object,refresh);
                                        if(getMvpView()!=null)
                                            getMvpView().onFailure(e.toString());
                                    }

                                    @Override
                                    public void onFailure(Exception cacheError) {
                                        if(getMvpView()!=null)
                                            getMvpView().onFailure(e.toString());
                                    }
                                });
                            }else if(getMvpView()!=null) {
                                getMvpView().onFailure(e.toString());
                            }
                        }
                    }

                    @Override
                    public void onNext(ResultIndex resultIndex) {
                        if (getMvpView() != null) {
                            // Only RESULT_OK counts as success here, unlike checkDx, which also
                            // accepts -1.
                            if (resultIndex.status == HttpConstants.RESULT_OK) {
                                getMvpView().onGetDataSuccess(resultIndex,refresh);
                            }else if(resultIndex.status == HttpConstants.RESULT_NOTLOGIN){
                                getMvpView().notLogin();
                            } else {
                                getMvpView().onFailure(resultIndex.msg);
                            }
                        }
                        // Only refresh loads write the cache, and only a good answer, whether or
                        // not a view is attached.
                        if(refresh && resultIndex.status == HttpConstants.RESULT_OK)
                            reservoirUtils.refresh(String.valueOf(EntityConstants.index),resultIndex);
                    }
                }));
    }


    /**
     * Same flow as getData but with no cache: every error and every status other than OK or
     * not-logged-in ends in onFailure.
     */
    public void getOrderOther(){
        mCompositeSubscription.add(mDataManager.getOrderOther(EntityConstants.storeId)
                .subscribe(new Subscriber<ResultOrderOther>() {
                    @Override
                    public void onCompleted() {
                        if (mCompositeSubscription != null) {
                            mCompositeSubscription.remove(this);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        try{
                            LogUtils.e("",e.getMessage());
                        }catch (Throwable throwable){
                            throwable.getMessage();
                        }finally {
                            if (getMvpView() != null)
                                getMvpView().onFailure(e.toString());
                        }
                    }

                    @Override
                    public void onNext(ResultOrderOther resultOrderOther) {
                        if (getMvpView() != null) {
                            if (resultOrderOther.status == HttpConstants.RESULT_OK) {
                                getMvpView().onGetOrderOtherSuccess(resultOrderOther);
                            }else if(resultOrderOther.status == HttpConstants.RESULT_NOTLOGIN){
                                getMvpView().notLogin();
                            } else {
                                getMvpView().onFailure(resultOrderOther.msg);
                            }
                        }
                    }
                }));
    }

    public void checkDx(){
        mCompositeSubscription.add(mDataManager.checkInfo(EntityConstants.storeId)
                .subscribe(new Subscriber<ResultCheckDx>() {
                    @Override
                    public void onCompleted() {
                        if (mCompositeSubscription != null) {
                            mCompositeSubscription.remove(this);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        try{
                            LogUtils.e("",e.getMessage());
                        }catch (Throwable throwable){
                            throwable.getMessage();
                        }finally {
                            if (getMvpView() != null)
                                getMvpView().onFailure(e.toString());
                        }
                    }

                    @Override
                    public void onNext(ResultCheckDx result) {
                        if (getMvpView() != null) {
                            // Status -1 goes to checkDx together with RESULT_OK instead of to
                            // onFailure, so the view must read result.status to tell the two
                            // apart.
                            if (result.status == HttpConstants.RESULT_OK||result.status==-1) {
                                getMvpView().checkDx(result);
                            }else if(result.status == HttpConstants.RESULT_NOTLOGIN){
                                getMvpView().notLogin();
                            } else {
                                getMvpView().onFailure(result.msg);
                            }
                        }
                    }
                }));
    }
}
