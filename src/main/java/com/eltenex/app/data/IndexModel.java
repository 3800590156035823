package com.eltenex.app.data;

import com.eltenex.app.entity.result.ResultIndex;

import rx.Observable;

public interface IndexModel {
    /**
     * Supplies summary data for the given store id as an Observable.
     */
    Observable<ResultIndex> getData(int storeId);
}
