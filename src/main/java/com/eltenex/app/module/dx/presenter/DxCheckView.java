/*
 * Callbacks DxCheckPresenter calls for upload success, submit success and RESULT_NOTLOGIN replies;
 * failures use the inherited onFailure.
 */
package com.eltenex.app.module.dx.presenter;

import com.eltenex.app.common.core.MvpView;
import com.eltenex.app.entity.result.CommResult;
import com.eltenex.app.entity.result.ResultImage;

public interface DxCheckView extends MvpView {
    void onUploadImgSuccess(ResultImage result);

    void onSubmitSuccess(CommResult result);

    void notLogin();
}
