/*
 * Callbacks PricePresenter calls: getRoomDx gets the fetched ResultDx, updateSuccess the update
 * reply, notLogin a RESULT_NOTLOGIN status.
 */
package com.eltenex.app.module.dx.presenter;

import com.eltenex.app.common.core.MvpView;
import com.eltenex.app.entity.result.CommResult;
import com.eltenex.app.entity.result.ResultDx;

public interface PriceView extends MvpView {
    void getRoomDx(ResultDx result);

    void notLogin();

    void updateSuccess(CommResult result);
}
