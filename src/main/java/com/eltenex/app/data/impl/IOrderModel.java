/*
 * Forwards order operations (room status, order lists, order details, other order data, and adding
 * or editing orders) to the HttpClient service, returning each Observable as the service produces
 * it. Query objects are unpacked into the service's positional arguments, and parameter maps pass
 * through untouched. One shared instance is created at class initialisation.
 */
package com.eltenex.app.data.impl;

import com.eltenex.app.common.http.HttpClient;
import com.eltenex.app.data.OrderModel;
import com.eltenex.app.entity.query.QueryOrderList;
import com.eltenex.app.entity.query.QueryRoomStatus;
import com.eltenex.app.entity.result.ResultOrder;
import com.eltenex.app.entity.result.ResultOrderList;
import com.eltenex.app.entity.result.ResultOrderOther;
import com.eltenex.app.entity.result.ResultRoom;

import java.util.Map;

import rx.Observable;

/**
 * Order manage model implement
 * 
 */
public class IOrderModel implements OrderModel {
	private final static IOrderModel instance = new IOrderModel();

	public static IOrderModel getInstance() {
		return instance;
	}

	@Override
	public Observable<ResultRoom> getRoomStatus(final QueryRoomStatus param) {
		// Passes startTime, then storeId, from the query; a null param throws NullPointerException
		// before the service is reached.
		return HttpClient.getInstance().getService().getRoomStatus(param.startTime, param.storeId);
	}

	@Override
	public Observable<ResultOrderList> getOrderList(final QueryOrderList param) {
		// The four query fields go positionally as page, storeId, type, keywords, so they must
		// keep this order.
		return HttpClient.getInstance().getService().getOrderList(param.page, param.storeId, param.type, param.keywords);
	}

	@Override
	public Observable<ResultOrder> getOrderDetail(final int orderId) {
		return HttpClient.getInstance().getService().getOrderDetail(orderId);
	}

	@Override
	public Observable<ResultOrderOther> getOrderOther(final int storeid) {
		return HttpClient.getInstance().getService().getOrderOthers(storeid);
	}

	@Override
	public Observable<ResultOrder> addOrder(final Map<String, Object> param) {
		return HttpClient.getInstance().getService().addOrder(param);
	}

	@Override
	public Observable<ResultOrder> editOrder(final Map<String, Object> param) {
		return HttpClient.getInstance().getService().editOrder(param);
	}
}
