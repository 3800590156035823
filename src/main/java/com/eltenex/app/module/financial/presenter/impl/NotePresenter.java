/*
 * Sends a new note and loads the store list, each as one request whose result goes to the attached
 * NoteView. Both methods add their subscriber to the inherited composite subscription and drop it
 * again on completion. Replies share one mapping: RESULT_OK goes to the matching success callback,
 * RESULT_NOTLOGIN to notLogin, and any other status to onFailure with the server's message.
 */
package com.eltenex.app.module.financial.presenter.impl;

import com.eltenex.app.common.core.BasePresenter;
import com.eltenex.app.common.http.HttpConstants;
import com.eltenex.app.common.utils.LogUtils;
import com.eltenex.app.entity.result.ResultNote;
import com.eltenex.app.entity.result.ResultStoreList;
import com.eltenex.app.module.financial.presenter.NoteView;

import java.util.Map;

import rx.Subscriber;

public class NotePresenter extends BasePresenter<NoteView> {
    /**
     * Public and static, so a single value is shared across all NotePresenter instances.
     */
    public static int consumeType;

    /**
     * The parameter map is handed unchanged to the data manager, so the caller supplies every
     * field of the request.
     */
    public void addNote(Map<String, Object> parameters) {
        mCompositeSubscription.add(mDataManager.addNote(parameters).subscribe(new Subscriber<ResultNote>() {
            @Override
            public void onCompleted() {
                if (mCompositeSubscription != null) {
                    // Drops the finished subscriber so the composite does not keep completed
                    // requests.
                    mCompositeSubscription.remove(this);
                    // 请求结束
                }
            }
            @Override
            public void onError(Throwable e) {
                // Logging errors are caught and ignored; the finally block reports the original
                // error through toString, which includes the exception class name.
                try {
                    LogUtils.e("", e.getMessage());
                } catch (Throwable ex) {
                    ex.getMessage();
                } finally {
                    if (getMvpView() != null) {
                        getMvpView().onFailure(e.toString());
                    }
                }

            }
            @Override
            public void onNext(ResultNote result) {
                if (getMvpView() != null) {
                    if (result.status == HttpConstants.RESULT_OK) {
                        getMvpView().addNoteSuccess(result);
                    }else if (result.status==HttpConstants.RESULT_NOTLOGIN){
                        getMvpView().notLogin();
                    } else {
                        getMvpView().onFailure(result.msg);
                    }
                }
            }
        }));

    }

    /**
     * Loads the stores with no filter arguments; the result is delivered through getStoreSuccess.
     */
    public  void  getStore(){
        mCompositeSubscription.add(mDataManager.getStoreList()
                .subscribe(new Subscriber<ResultStoreList>() {
                    @Override
                    public void onCompleted() {
                        if (mCompositeSubscription != null) {
                            mCompositeSubscription.remove(this);
                            // 请求结束
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        try {
                            LogUtils.e("", e.getMessage());
                        } catch (Throwable ex) {
                            ex.getMessage();
                        } finally {
                            if (getMvpView() != null) {
                                getMvpView().onFailure(e.toString());
                            }
                        }

                    }

                    @Override
                    public void onNext(ResultStoreList result) {
                        // No callback runs if the view was detached before the reply arrived.
                        if (getMvpView() != null) {

                            if (result.status == HttpConstants.RESULT_OK) {
                                getMvpView().getStoreSuccess(result);
                            }else if (result.status==HttpConstants.RESULT_NOTLOGIN){
                                getMvpView().notLogin();
                            } else {
                                getMvpView().onFailure(result.msg);
                            }
                        }
                    }
                }));
    }

}
