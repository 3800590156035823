/*
 * Supplies the home-screen data for one store by forwarding storeId to the HttpClient service's
 * getData and returning its Observable unchanged, through one shared, eagerly created instance.
 */
package com.eltenex.app.data.impl;

import com.eltenex.app.common.http.HttpClient;
import com.eltenex.app.data.IndexModel;
import com.eltenex.app.entity.result.ResultIndex;

import rx.Observable;

/**
 * Index の接口実装モデル
 * 
 */
public class IIndexModel implements IndexModel {
	private final static IIndexModel instance = new IIndexModel();

	public static IIndexModel getInstance() {
		return instance;
	}

	@Override
	public Observable<ResultIndex> getData(final int storeId) {
		return HttpClient.getInstance().getService().getData(storeId);
	}
}
