/*
 * Callbacks that each receive a ResultUser: one when info is loaded, one after it is updated.
 */
package com.eltenex.app.module.account.presenter;

import com.eltenex.app.common.core.MvpView;
import com.eltenex.app.entity.result.ResultUser;

public interface UpdatePayView extends MvpView {
    void notLogin();
    void onGetInfoSuccess(ResultUser resultUser);
    void updateInfo(ResultUser resultUser);
}
