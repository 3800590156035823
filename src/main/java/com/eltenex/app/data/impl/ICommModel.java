/*
 * Forwards the store-management calls (room types, rooms, store settings, regions, customers, room
 * prices, notes and financial totals) to the service object obtained from HttpClient. Each call
 * returns the service's RxJava Observable unchanged, so the caller decides when to subscribe and
 * on which scheduler. The class holds no instance state, and one eagerly built instance is shared
 * through getInstance. Map-based methods pass the caller's map straight through, so the keys and
 * values the server expects are the caller's job, and nothing here validates or defaults them.
 */
package com.eltenex.app.data.impl;

import com.eltenex.app.common.http.HttpClient;
import com.eltenex.app.data.CommModel;
import com.eltenex.app.entity.query.QueryCustomerList;
import com.eltenex.app.entity.result.ResultCustomerList;
import com.eltenex.app.entity.result.ResultCustomerOrder;
import com.eltenex.app.entity.result.ResultFinancial;
import com.eltenex.app.entity.result.ResultNote;
import com.eltenex.app.entity.result.ResultRegion;
import com.eltenex.app.entity.result.ResultRoomList;
import com.eltenex.app.entity.result.ResultRoomPrice;
import com.eltenex.app.entity.result.ResultRoomStateList;
import com.eltenex.app.entity.result.ResultRoomType;
import com.eltenex.app.entity.result.ResultRoomTypeList;
import com.eltenex.app.entity.result.ResultStore;
import com.eltenex.app.entity.result.ResultStoreSmsOption;

import java.util.Map;

import rx.Observable;

/**
 * Exec comm job model implement
 * 
 */
public class ICommModel implements CommModel {
	/**
	 * Created when the class is initialised, which the JVM does once and thread-safely, so every
	 * getInstance call returns this same object.
	 */
	private final static ICommModel instance = new ICommModel();

	public static ICommModel getInstance() {
		return instance;
	}

	@Override
	public Observable<ResultRoomTypeList> getRoomTypeList(final int storeId) {
		// The service is fetched from HttpClient on every call rather than kept in a field, so
		// each request uses whatever service HttpClient hands out at that moment; every method
		// below follows this pattern.
		return HttpClient.getInstance().getService().getRoomTypeList(storeId);
	}

	@Override
	public Observable<ResultRoomList> getRoomListByType(final int storeId, final int type) {
		return HttpClient.getInstance().getService().getRoomListByType(storeId, type);
	}

	@Override
	public Observable<ResultRoomTypeList> addRoomType(final Map<String, Object> params) {
		// Unlike editRoomType, which yields a single ResultRoomType, adding and deleting a type
		// both yield a ResultRoomTypeList.
		return HttpClient.getInstance().getService().addRoomType(params);
	}

	@Override
	public Observable<ResultRoomType> editRoomType(final Map<String, Object> params) {
		return HttpClient.getInstance().getService().editRoomType(params);
	}

	@Override
	public Observable<ResultRoomTypeList> delRoomType(final Map<String, Object> params) {
		return HttpClient.getInstance().getService().delRoomType(params);
	}

	@Override
	public Observable<ResultRoomList> addRoomWithType(final Map<String, Object> params) {
		return HttpClient.getInstance().getService().addRoomWithType(params);
	}

	@Override
	public Observable<ResultRoomList> delRoom(final Map<String, Object> params) {
		return HttpClient.getInstance().getService().delRoom(params);
	}

	@Override
	public Observable<ResultStoreSmsOption> getStoreSmsOption(final int storeId) {
		return HttpClient.getInstance().getService().getStoreSmsOption(storeId);
	}

	@Override
	public Observable<ResultStore> editStore(final Map<String, Object> params) {
		return HttpClient.getInstance().getService().editStore(params);
	}

	@Override
	public Observable<ResultStore> getStore(final int storeId) {
		return HttpClient.getInstance().getService().getStore(storeId);
	}

	@Override
	public Observable<ResultRegion> getRegion(final int pRegionId) {
		// Forwards to the service's getRegions with pRegionId, the same key that LocationParam
		// reads into pCode.
		return HttpClient.getInstance().getService().getRegions(pRegionId);
	}

	@Override
	public Observable<ResultStore> addStore(final Map<String, Object> param) {
		return HttpClient.getInstance().getService().addStore(param);
	}

	@Override
	public Observable<ResultCustomerList> getCustomerList(final QueryCustomerList param) {
		// Unpacks the query into storeId, page and keyWord in that order; a null param throws
		// NullPointerException here before any request is made.
		return HttpClient.getInstance().getService().getCustomerList(param.storeId, param.page, param.keyWord);
	}

	@Override
	public Observable<ResultRoomPrice> getRoomPrice(final Map<String, Object> params) {
		return HttpClient.getInstance().getService().getRoomPrice(params);
	}

	@Override
	public Observable<ResultRoomStateList> getRoomPriceList(final Map<String, Object> params) {
		// The result type is ResultRoomStateList, not a price type.
		return HttpClient.getInstance().getService().getRoomPriceList(params);
	}

	@Override
	public Observable<ResultCustomerOrder> getCustomerOrder(final int storeId, final int customerid) {
		return HttpClient.getInstance().getService().getCustomerOrder(storeId, customerid);
	}

	@Override
	public Observable<ResultNote> addNote(final Map<String, Object> params) {
		return HttpClient.getInstance().getService().addNote(params);
	}

	@Override
	public Observable<ResultFinancial> getStoreConsus(final int storeId, final String startTime, final String endTime) {
		return HttpClient.getInstance().getService().getStoreConsus(storeId, startTime, endTime);
	}
}
