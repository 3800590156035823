package com.eltenex.app.common.core;

import com.eltenex.app.data.DataManager;

import rx.subscriptions.CompositeSubscription;

/**
 * Holds the attached view and the requests of a presenter. Detaching drops the view and cancels
 * the requests still running.
 */
public class BasePresenter<V extends MvpView> implements Presenter<V> {

    private V mMvpView;

    protected CompositeSubscription mCompositeSubscription = new CompositeSubscription();

    protected DataManager mDataManager = DataManager.getInstance();

    @Override
    public void attachView(V view) {
        mMvpView = view;
    }

    @Override
    public void detachView() {
        mMvpView = null;
        mCompositeSubscription.unsubscribe();
    }

    public V getMvpView() {
        return mMvpView;
    }
}
