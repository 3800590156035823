/*
 * Callbacks that RegPresenter drives during registration: the verification-code result, region
 * data, and the user result on success. Any other status arrives through the inherited onFailure.
 */
package com.eltenex.app.module.account.presenter;

import com.eltenex.app.common.core.MvpView;
import com.eltenex.app.entity.result.ResultCode;
import com.eltenex.app.entity.result.ResultRegion;
import com.eltenex.app.entity.result.ResultUser;

public interface RegView extends MvpView {
    void onGetValidCodeSuccess(ResultCode resultCode);
    void onGetRegionSuccess(ResultRegion resultRegion);
    void onRegSuccess(ResultUser resultUser);
}
