/*
 * Callbacks LotUpPresenter calls after either save; errors arrive through the inherited onFailure.
 */
package com.eltenex.app.module.dx.presenter;

import com.eltenex.app.common.core.MvpView;
import com.eltenex.app.entity.result.CommResult;

public interface LotUpView extends MvpView {
    void notLogin();

    void updateSuccess(CommResult result);
}
