package com.eltenex.app.common.http;

import com.squareup.okhttp.RequestBody;
import com.eltenex.app.entity.result.CommResult;
import com.eltenex.app.entity.result.ResultCheckDx;
import com.eltenex.app.entity.result.ResultCode;
import com.eltenex.app.entity.result.ResultCustomer;
import com.eltenex.app.entity.result.ResultCustomerList;
import com.eltenex.app.entity.result.ResultCustomerOrder;
import com.eltenex.app.entity.result.ResultDx;
import com.eltenex.app.entity.result.ResultFinancial;
import com.eltenex.app.entity.result.ResultImage;
import com.eltenex.app.entity.result.ResultIndex;
import com.eltenex.app.entity.result.ResultNote;
import com.eltenex.app.entity.result.ResultOrder;
import com.eltenex.app.entity.result.ResultOrderList;
import com.eltenex.app.entity.result.ResultOrderOther;
import com.eltenex.app.entity.result.ResultRegion;
import com.eltenex.app.entity.result.ResultRoom;
import com.eltenex.app.entity.result.ResultRoomList;
import com.eltenex.app.entity.result.ResultRoomPrice;
import com.eltenex.app.entity.result.ResultRoomStateList;
import com.eltenex.app.entity.result.ResultRoomType;
import com.eltenex.app.entity.result.ResultRoomTypeList;
import com.eltenex.app.entity.result.ResultSelectStore;
import com.eltenex.app.entity.result.ResultStore;
import com.eltenex.app.entity.result.ResultStoreList;
import com.eltenex.app.entity.result.ResultStoreSmsOption;
import com.eltenex.app.entity.result.ResultUpgrade;
import com.eltenex.app.entity.result.ResultUser;

import java.util.Map;

import retrofit.http.Body;
import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;

import rx.Observable;

/**
 * 属性名称 类型 空值 描述 code int 否 状态码，正常请求为0，其他错误请根据业务规则处理 msg
 * String 是 提示、错误信息，可无 datarow array 是 响应的数据
 */
public interface HttpService {
    /**
     * 检查用户的客栈情况：是否有客栈，是对有订单
     */
    @GET("user/CheckInfo")
    Observable<ResultCheckDx> checkInfo(@Query("storeId") int storeId);

    /**
     * 获取版本信息
     */
    @GET("api/getVersion")
    Observable<ResultUpgrade> checkVer(@Query("type") int type);

    /**
     * 保存手机号,获取验证码
     */
    @GET("api/validCode")
    Observable<ResultCode> getValidCode(@Query("username") String phone);

    // ----------------------------------------------------------------
    // 用户模块
    // ----------------------------------------------------------------

    /**
     * 注册
     *
     * @param params
     * @return null result user
     */
    @FormUrlEncoded
    @POST("api/register")
    Observable<ResultUser> register(@FieldMap Map<String, Object> params);

    /**
     * 登录
     *
     * @param map
     * @return result user
     */
    @FormUrlEncoded
    @POST("api/login")
    Observable<ResultUser> doLogin(@FieldMap Map<String, Object> map);

    /**
     * 选择客栈
     *
     * @param map
     * @return result select store
     */
    @FormUrlEncoded
    @POST("user/editDefaultStore")
    Observable<ResultSelectStore> selectStore(@FieldMap Map<String, Object> map);


    /**
     * 获取短信验证码 [仅供修改用户密码]
     */
    @GET("api/validCode4Psw")
    Observable<ResultCode> getValidCode4Psw(@Query("username") String username);

    /**
     * 重置密码
     *
     * @param map
     * @return comm result
     */
    @FormUrlEncoded
    @POST("api/resetPassword")
    Observable<CommResult> resetPassword(@FieldMap Map<String, Object> map);

    /**
     * 获取用户基本信息
     */
    @GET("user/info/{username}")
    Observable<ResultUser> getAccountInfo(@Path("username") String username);

    /**
     * 修改用户信息
     *
     * @param param
     * @return result user
     */
    @FormUrlEncoded
    @POST("user/updateInfo")
    Observable<ResultUser> updateInfo(@FieldMap Map<String, Object> param);

    /**
     * 修改密码
     *
     * @param param
     * @return comm result
     */
    @FormUrlEncoded
    @POST("user/updatePassword")
    Observable<CommResult> updatePassword(@FieldMap Map<String, Object> param);

    // ----------------------------------------------------------------
    // 首页模块
    // ----------------------------------------------------------------

    /**
     * 获取首页统计
     */
    @GET("api/index")
    Observable<ResultIndex> getData(@Query("storeId") int storeId);

    /**
     * 获取首页房源状态
     */
    @GET("order/getRoomState")
    Observable<ResultRoom> getRoomStatus(@Query("startTime") String startTime, @Query("storeId") int storeId);

    // ----------------------------------------------------------------
    // 订单模块
    // ----------------------------------------------------------------

    /**
     * 获取订单筛选条件
     *
     * @param storeId
     * @return result order other
     */
    @GET("order/initOrderDetail")
    Observable<ResultOrderOther> getOrderOthers(@Query("storeId") int storeId);

    /**
     * 获取订单列表
     *
     * @param page
     * @param storeId
     * @param type
     * @param keywords
     * @return result order list
     */
    @GET("order/getOrderList")
    Observable<ResultOrderList> getOrderList(@Query("page") int page, @Query("storeId") int storeId, @Query("type") int type,
                                             @Query("keywords") String keywords);

    /**
     * 获取一个订单
     */
    @GET("order/getOrderDetail")
    Observable<ResultOrder> getOrderDetail(@Query("orderId") int orderId);

    /**
     * 修改订单
     *
     * @param params
     * @return result order
     */
    @FormUrlEncoded
    @POST("order/editOrder")
    Observable<ResultOrder> editOrder(@FieldMap Map<String, Object> params);

    /**
     * 添加订单
     *
     * @param params
     * @return result order
     */
    @FormUrlEncoded
    @POST("order/addOrder")
    Observable<ResultOrder> addOrder(@FieldMap Map<String, Object> params);

    /**
     * 订单房源改价
     *
     * @param params
     * @return result room price
     */
    @FormUrlEncoded
    @POST("order/getRoomPrice")
    Observable<ResultRoomPrice> getRoomPrice(@FieldMap Map<String, Object> params);

    /**
     * 订单房源改价列表
     *
     * @param params
     * @return result room state list
     */
    @FormUrlEncoded
    @POST("order/getRoomPriceList")
    Observable<ResultRoomStateList> getRoomPriceList(@FieldMap Map<String, Object> params);


    /**
     * 查询预定经销分潤
     */
    @GET("order/getCommission")
    Observable<ResultDx> getRoomDx(@Query("startTime") String startTime, @Query("storeId") int storeId);

    /**
     * 查询库存经销分潤
     */
    @GET("order/getDxStocks")
    Observable<ResultDx> getDxStock(@Query("startTime") String startTime, @Query("storeId") int storeId);

    // ----------------------------------------------------------------
    // 房源库存
    // ----------------------------------------------------------------

    /**
     * 获取房间列表
     *
     * @param storeId
     * @param startTime
     * @param duration
     * @return result room list
     */
    @GET("store/getUsableRoom")
    Observable<ResultRoomList> getRoomList(@Query("storeId") int storeId, @Query("startTime") String startTime, @Query("duration") int duration);

    /**
     * 获取房间列表
     *
     * @param storeId
     * @param startTime
     * @param duration
     * @param orderId
     * @return
     */
    @GET("store/getUsableRoom")
    Observable<ResultRoomList> getRoomListWithOrderId(@Query("storeId") int storeId, @Query("startTime") String startTime, @Query("duration") int duration,
                                                     @Query("orderId") int orderId);

    /**
     * 获取房间列表
     *
     * @param storeId
     * @param startTime
     * @param duration
     * @param roomTypeId
     * @return
     */
    @GET("store/getUsableRoom")
    Observable<ResultRoomList> getRoomListWithType(@Query("storeId") int storeId, @Query("startTime") String startTime, @Query("duration") int duration,
                                                   @Query("roomTypeId") int roomTypeId);

    /**
     * 获取房间列表
     *
     * @param storeId
     * @param startTime
     * @param duration
     * @param type
     * @return
     */
    @GET("store/getUsableRoom")
    Observable<ResultRoomList> getRoomListWithTypeAndOrderId(@Query("storeId") int storeId, @Query("startTime") String startTime, @Query("duration") int duration,
                                                             @Query("roomTypeId") int type, @Query("orderId") int orderId);

    /**
     * 获取房间列表
     *
     * @param storeId
     * @param type
     * @return
     */
    @GET("store/getRoomListByType")
    Observable<ResultRoomList> getRoomListByType(@Query("storeId") int storeId, @Query("type") int type);

    /**
     * 房间列表删除
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("store/delRoom")
    Observable<ResultRoomList> delRoom(@FieldMap Map<String, Object> params);

    /**
     * 根据房型添加房间
     *
     * @param params
     * @return result room list
     */
    @FormUrlEncoded
    @POST("store/addRoomWithType")
    Observable<ResultRoomList> addRoomWithType(@FieldMap Map<String, Object> params);


    /**
     * 添加房型
     */
    @FormUrlEncoded
    @POST("store/addRoomType")
    Observable<ResultRoomTypeList> addRoomType(@FieldMap Map<String, Object> params);

    /**
     * 编辑房型
     */
    @FormUrlEncoded
    @POST("store/editRoomType")
    Observable<ResultRoomType> editRoomType(@FieldMap Map<String, Object> params);

    /**
     * 删除房型
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("store/delRoomType")
    Observable<ResultRoomTypeList> delRoomType(@FieldMap Map<String, Object> params);

    /**
     * 获取房型列表
     */
    @GET("store/getRoomTypeList")
    Observable<ResultRoomTypeList> getRoomTypeList(@Query("storeId") int storeId);


    // ----------------------------------------------------------------
    // 客栈模块
    // ----------------------------------------------------------------

    /**
     * 查询客栈经营数据
     *
     * @param storeId
     * @return result store
     */
    @GET("store/getStore")
    Observable<ResultStore> getStore(@Query("storeId") int storeId);

    /**
     * 编辑客栈
     *
     * @param param
     * @return result store
     */
    @FormUrlEncoded
    @POST("store/editStore")
    Observable<ResultStore> editStore(@FieldMap Map<String, Object> param);

    /**
     * 添加客栈
     *
     * @param param
     * @return result store
     */
    @FormUrlEncoded
    @POST("store/addStore")
    Observable<ResultStore> addStore(@FieldMap Map<String, Object> param);


    /**
     * 获取用户客栈
     *
     * @return result store list
     */
    @GET("user/getStoreList")
    Observable<ResultStoreList> getStoreList();


    /**
     * 保存用户身份证信息
     *
     * @param param
     * @return comm result
     */
    @FormUrlEncoded
    @POST("user/submitIdInfo")
    Observable<CommResult> submitIdInfo(@FieldMap Map<String, Object> param);


    /**
     * 获取客栈收入统计
     *
     * @param storeId
     * @return result financial
     */
    @GET("store/getStoreConsus")
    Observable<ResultFinancial> getStoreConsus(@Query("storeId") int storeId, @Query("startTime") String startTime, @Query("endTime") String endTime);

    /**
     * 获取国家
     *
     * @param parentId
     * @return result region
     */
    @GET("api/getRegions")
    Observable<ResultRegion> getRegions(@Query("parentId") int parentId);

    /**
     * 获取短信推送信息
     */
    @GET("store/getStoreSmsOption")
    Observable<ResultStoreSmsOption> getStoreSmsOption(@Query("storeId") int storeId);

    /**
     * 保存特殊库存
     *
     * @param param
     * @return comm result
     */
    @FormUrlEncoded
    @POST("store/saveSpecStock")
    Observable<CommResult> saveSpecStock(@FieldMap Map<String, Object> param);

    /**
     * 修改特殊库存
     *
     * @param param
     * @return comm result
     */
    @FormUrlEncoded
    @POST("store/updateSpecStock")
    Observable<CommResult> updateSpecStock(@FieldMap Map<String, Object> param);

    /**
     * 保存特殊价格
     * @param param
     * @return
     */
    @FormUrlEncoded
    @POST("store/saveSpecPrice")
    Observable<CommResult> saveSpecPrice(@FieldMap Map<String,Object> param);

    /**
     * 修改特殊价格
     * @param param
     * @return
     */
    @FormUrlEncoded
    @POST("store/updateSpecPrice")
    Observable<CommResult> updateSpecPrice(@FieldMap Map<String,Object> param);

    // ----------------------------------------------------------------
    // 旅客信息
    // ----------------------------------------------------------------

    /**
     * 获取旅客基本信息列表
     *
     * @param storeId
     * @param page
     * @param keyWord
     * @return result customer list
     */
    @GET("store/listCustomer")
    Observable<ResultCustomerList> getCustomerList(@Query("storeId") int storeId, @Query("page") int page, @Query("keyWord") String keyWord);

    /**
     * 获取旅客订单列表
     */
    @GET("order/getCustomerOrder")
    Observable<ResultCustomerOrder> getCustomerOrder(@Query("storeId") int storeId, @Query("customerId") int customerId);
    // ----------------------------------------------------------------
    // 客栈备注
    // ----------------------------------------------------------------

    /**
     * 添加客栈备注
     *
     * @param params
     * @return result note
     */
    @FormUrlEncoded
    @POST("store/addNote")
    Observable<ResultNote> addNote(@FieldMap Map<String, Object> params);

    /**
     * 修改旅客信息
     */
    @FormUrlEncoded
    @POST("store/updateCustomer")
    Observable<ResultCustomer> updateCustomer(@FieldMap Map<String, Object> param);
    // ----------------------------------------------------------------
    // 其他
    // ----------------------------------------------------------------

    /**
     * 上传图片到开源服务器，方便用户分享(不用token)
     */
    @POST("tracing/pic")
    Observable<ResultImage> postImage(@Body RequestBody fileBody);

    /**
     * 上传图片到客栈云(入住信息)
     */
    @POST("user/uploadCheck")
    Observable<ResultImage> uploadCheck(@Body RequestBody fileBody);
}
