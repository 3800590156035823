/*
 * View callbacks for a saved note, a loaded store list, and a not-logged-in reply from the server.
 */
package com.eltenex.app.module.financial.presenter;

import com.eltenex.app.common.core.MvpView;
import com.eltenex.app.entity.result.ResultNote;
import com.eltenex.app.entity.result.ResultStoreList;

public interface NoteView extends MvpView {
    void addNoteSuccess(ResultNote resultNote);
    void getStoreSuccess(ResultStoreList resultStoreList);
    void notLogin();
}
