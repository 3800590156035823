/*
 * View callbacks for loaded financial results and for a not-logged-in reply.
 */
package com.eltenex.app.module.financial.presenter;

import com.eltenex.app.common.core.MvpView;
import com.eltenex.app.entity.result.ResultFinancial;

public interface FinancialView extends MvpView {
    void getDataSuccess(ResultFinancial resultFinancial);
    void notLogin();
}
