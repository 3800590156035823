/*
 * Callbacks that LoginPresenter drives: saved credentials read from the local database, and the
 * server's user result after a successful login.
 */
package com.eltenex.app.module.account.presenter;

import com.eltenex.app.common.core.MvpView;
import com.eltenex.app.entity.param.UserParam;
import com.eltenex.app.entity.result.ResultUser;

public interface LoginView extends MvpView {
    void onGetUserSuccess(UserParam user);
    void onLoginSuccess(ResultUser resultUser);
}
