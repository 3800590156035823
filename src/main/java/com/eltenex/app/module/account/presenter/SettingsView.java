/*
 * Callbacks for store SMS settings. Reading the current option delivers a ResultStoreSmsOption,
 * and saving one delivers the store result.
 */
package com.eltenex.app.module.account.presenter;

import com.eltenex.app.common.core.MvpView;
import com.eltenex.app.entity.result.ResultStore;
import com.eltenex.app.entity.result.ResultStoreSmsOption;

public interface SettingsView extends MvpView {
    void notLogin();
    void getStoreSmsOption(ResultStoreSmsOption resultStoreSmsOption);
    void setSmsSuccess(ResultStore resultStore);
}
