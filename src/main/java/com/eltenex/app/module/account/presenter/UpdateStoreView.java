/*
 * Callbacks for editing an existing store: regions for the form, the store as loaded, the store as
 * returned after update, plus notLogin.
 */
package com.eltenex.app.module.account.presenter;

import com.eltenex.app.common.core.MvpView;
import com.eltenex.app.entity.result.ResultRegion;
import com.eltenex.app.entity.result.ResultStore;

public interface UpdateStoreView extends MvpView {
    void notLogin();
    void onGetRegionSuccess(ResultRegion resultRegion);
    void getStoreSuccess(ResultStore resultStore);
    void updateSuccess(ResultStore resultStore);
}
