/*
 * Callbacks through which the main presenter hands results to its screen; onFailure, used for
 * errors, is inherited from MvpView.
 */
package com.eltenex.app.module.main.presenter;

import com.eltenex.app.common.core.MvpView;
import com.eltenex.app.entity.result.ResultCheckDx;
import com.eltenex.app.entity.result.ResultIndex;
import com.eltenex.app.entity.result.ResultOrderOther;

public interface MainView extends MvpView {
    void onGetDataSuccess(ResultIndex result, Boolean refresh);
    void onGetOrderOtherSuccess(ResultOrderOther result);
    /**
     * Receives results with status RESULT_OK and also with status -1, so an implementation must
     * tell them apart by status.
     */
    void checkDx(ResultCheckDx result);
    void notLogin();
}
