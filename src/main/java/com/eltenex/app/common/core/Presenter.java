package com.eltenex.app.common.core;

/**
 * The interface Presenter.
 *
 * @param <V> the type parameter
 */
public interface Presenter<V extends MvpView> {

    /**
     * Attach view.
     *
     * @param view the view
     */
    void attachView(V view);

    /**
     * Detach view.
     */
    void detachView();

}
