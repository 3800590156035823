package com.eltenex.app.common.core;

/**
 * The type Mvp view.
 */
public interface MvpView {
    void onFailure(String msg);
}
