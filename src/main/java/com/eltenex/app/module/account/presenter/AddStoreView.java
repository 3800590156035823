/*
 * Callbacks that AddStorePresenter drives: region data, the created store on success, and notLogin
 * when the add request reports a lost session.
 */
package com.eltenex.app.module.account.presenter;

import com.eltenex.app.common.core.MvpView;
import com.eltenex.app.entity.result.ResultRegion;
import com.eltenex.app.entity.result.ResultStore;

public interface AddStoreView extends MvpView {
    void notLogin();
    void addSuccess(ResultStore resultStore);
    void onGetRegionSuccess(ResultRegion resultRegion);
}
