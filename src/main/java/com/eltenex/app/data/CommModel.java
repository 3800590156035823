package com.eltenex.app.data;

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
 * Every call returns an rx Observable carrying a typed result, so callers choose threading and
 * subscription. The Map-based methods take raw request parameters, and the compiler never checks
 * their keys or value types.
 */
public interface CommModel {

    /**
     * Looks up a single store by its numeric id.
     */
    Observable<ResultStore> getStore(int storeId);

    /**
     * The argument is an int region value, not a store id.
     */
    Observable<ResultRegion> getRegion(int region);

    /**
     * 添加房源
     *
     * @param param
     * @return
     */
    Observable<ResultStore> addStore(Map<String, Object> param);


    /**
     * 编辑房源
     *
     * @param param
     * @return
     */
    Observable<ResultStore> editStore(Map<String, Object> param);

    /**
     * 获取房型列表
     * @param storeId
     * @return
     */
    Observable<ResultRoomTypeList> getRoomTypeList(int storeId);

    /**
     * 新增房型
     * @param params
     * @return
     */
    Observable<ResultRoomTypeList> addRoomType(Map<String, Object> params);

    /**
     * 删除房型
     * @param params
     * @return
     */
    Observable<ResultRoomTypeList> delRoomType(Map<String, Object> params);

    /**
     * 修改房型
     * @param params
     * @return
     */
    Observable<ResultRoomType> editRoomType(Map<String, Object> params);

    /**
     * 获取房型房间列表
     * @return
     */
    Observable<ResultRoomList> getRoomListByType(int storeId, int typeId);

    /**
     * 新增房间
     * @param params
     * @return
     */
    Observable<ResultRoomList> addRoomWithType(Map<String, Object> params);

    /**
     * 删除房间
     * @param params
     * @return
     */
    Observable<ResultRoomList> delRoom(Map<String, Object> params);

    /**
     * 获取价格房间列表
     * @param params
     * @return
     */
    Observable<ResultRoomStateList> getRoomPriceList(Map<String, Object> params);

    /**
     * 查询选定日期的房间价格
     * @param params
     * @return
     */
    Observable<ResultRoomPrice> getRoomPrice(Map<String, Object> params);

    /**
     * 获取门店短信选项
     * @param storeId
     * @return
     */
    Observable<ResultStoreSmsOption> getStoreSmsOption(int storeId);

    /**
     * 获取门店营业额
     * @param storeId
     * @param startDate
     * @param endDate
     * @return
     */
    Observable<ResultFinancial> getStoreConsus(int storeId, String startDate, String endDate);

    /**
     * Unlike the Map-based calls, this takes a typed QueryCustomerList, so its request fields are
     * checked at compile time.
     */
    Observable<ResultCustomerList> getCustomerList(QueryCustomerList param);

    /**
     * Both a store id and a customer id are required to fetch the customer's orders.
     */
    Observable<ResultCustomerOrder> getCustomerOrder(int storeId, int customerId);

    /**
     * Note fields go in an untyped map, like the other add and edit calls.
     */
    Observable<ResultNote> addNote(Map<String, Object> params);
}
