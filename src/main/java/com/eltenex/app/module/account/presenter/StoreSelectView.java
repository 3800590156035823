/*
 * Callbacks for choosing among stores: the store list, then the result of making one store the
 * default, plus notLogin.
 */
package com.eltenex.app.module.account.presenter;

import com.eltenex.app.common.core.MvpView;
import com.eltenex.app.entity.result.ResultSelectStore;
import com.eltenex.app.entity.result.ResultStoreList;

public interface StoreSelectView extends MvpView {
    void notLogin();
    void onGetStoreListSuccess(ResultStoreList resultStoreList);
    void editDefaultStoreSuccess(ResultSelectStore resultSelectStore);
}
