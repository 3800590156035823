/*
 * Declares order operations, each returning an RxJava 1 Observable: room status and order list
 * queries, fetching an order or its other data by id, and adding or editing an order from a
 * String-keyed parameter map.
 */
package com.eltenex.app.data;

import com.eltenex.app.entity.query.QueryOrderList;
import com.eltenex.app.entity.query.QueryRoomStatus;
import com.eltenex.app.entity.result.ResultOrder;
import com.eltenex.app.entity.result.ResultOrderList;
import com.eltenex.app.entity.result.ResultOrderOther;
import com.eltenex.app.entity.result.ResultRoom;

import java.util.Map;

import rx.Observable;

public interface OrderModel {
    Observable<ResultRoom> getRoomStatus(QueryRoomStatus params);
    Observable<ResultOrderList> getOrderList(QueryOrderList params);
    Observable<ResultOrder> getOrderDetail(int id);
    Observable<ResultOrderOther> getOrderOther(int id);
    Observable<ResultOrder> addOrder(Map<String,Object> params);
    Observable<ResultOrder> editOrder(Map<String,Object> params);
}
