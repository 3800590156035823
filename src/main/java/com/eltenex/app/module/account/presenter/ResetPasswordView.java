/*
 * Callbacks that ResetPasswordPresenter drives: the result of the code request, then the reset
 * outcome. Non-OK statuses come through onFailure.
 */
package com.eltenex.app.module.account.presenter;

import com.eltenex.app.common.core.MvpView;
import com.eltenex.app.entity.result.CommResult;
import com.eltenex.app.entity.result.ResultCode;

public interface ResetPasswordView extends MvpView {
    void onGetCodeSuccess(ResultCode resultCode);

    void resetSuccess(CommResult commResult);
}
