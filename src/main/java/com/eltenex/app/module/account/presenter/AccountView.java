/*
 * Callbacks that AccountPresenter uses for a password change: success, notLogin, or failure.
 */
package com.eltenex.app.module.account.presenter;

import com.eltenex.app.common.core.MvpView;
import com.eltenex.app.entity.result.CommResult;

public interface AccountView extends MvpView{
    void notLogin();
    void onUpdatePasswordSuccess(CommResult commResult);
}
