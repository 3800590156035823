/*
 * Routes the app's server requests through one shared object. Callers get RxJava 1 Observables
 * that do their network work on the io scheduler and deliver results on the Android main thread.
 * Some calls pass through the user, index, order and common model singletons, and others go
 * straight to the service object from HttpClient. Many methods first turn a param object or an id
 * into a new String-keyed map, whose key names are what the backend receives. The two image
 * uploads first wrap bitmap bytes in a multipart form body and then send that body.
 */
package com.eltenex.app.data;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.RequestBody;
import com.eltenex.app.common.http.HttpClient;
import com.eltenex.app.common.http.HttpConstants;
import com.eltenex.app.common.utils.BitmapUtils;
import com.eltenex.app.common.utils.UploadPhotoUtil;
import com.eltenex.app.common.view.materialwidget.MaterialDialog;
import com.eltenex.app.data.impl.ICommModel;
import com.eltenex.app.data.impl.IIndexModel;
import com.eltenex.app.data.impl.IOrderModel;
import com.eltenex.app.data.impl.IUserModel;
import com.eltenex.app.entity.param.RoomParam;
import com.eltenex.app.entity.param.RoomTypeParam;
import com.eltenex.app.entity.param.StoreParam;
import com.eltenex.app.entity.param.UserParam;
import com.eltenex.app.entity.query.QueryCustomerList;
import com.eltenex.app.entity.query.QueryOrderList;
import com.eltenex.app.entity.query.QueryRoomDx;
import com.eltenex.app.entity.query.QueryRoomStatus;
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

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Its fields hold no per-request state, so one instance can serve every screen. Callers must
 * obtain it through getInstance because the constructor is private.
 */
public class DataManager {

    /**
     * The four model references are fetched once, when the singleton is built, and are reused for
     * the life of the process, so every caller shares them.
     */
    private IUserModel userModel = IUserModel.getInstance();
    private IIndexModel indexModel = IIndexModel.getInstance();
    private IOrderModel orderModel = IOrderModel.getInstance();
    private ICommModel commModel = ICommModel.getInstance();
    MaterialDialog materialDialog;

    /**
     * Set lazily by getInstance and never reassigned afterwards, so the first instance created
     * lives for the rest of the process.
     */
    private static DataManager dataManager;

    /**
     * The method is synchronized on the class, so two threads calling it at once cannot both see
     * null and build two instances. Later calls still take the lock even though the field is
     * already set.
     */
    public synchronized static DataManager getInstance() {
        if (dataManager == null) {
            dataManager = new DataManager();
        }
        return dataManager;
    }

    /**
     * Private, so the only instance is the one getInstance creates.
     */
    private DataManager() {
    }


    /**
     * Uploads each drawable as a separate request and emits one ResultImage per drawable. An empty
     * array completes without emitting anything.
     */
    public Observable<ResultImage> postImage(Drawable[] d) {

        // flatMap subscribes to the inner uploads and merges them, so results arrive in the order
        // the requests finish, not the order of the array. One failed upload sends onError and
        // ends the whole stream.
        return Observable.from(d)
                .flatMap(new Func1<Drawable, Observable<ResultImage>>() {
                    @Override
                    public Observable<ResultImage> call(Drawable drawable) {
                        // The multipart body is built here, inside the flatMap function. That
                        // function runs on the thread that subscribes to the outer Observable,
                        // because only the inner request carries subscribeOn(Schedulers.io()). The
                        // inner observeOn keeps each result on the main thread.
                        return HttpClient.getInstance().getService().postImage(getRequestBodyDrawableZoom(drawable))
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread());
                    }
                });

    }

    /**
     * The request body is built as soon as this method is called, on the caller's thread, before
     * anything subscribes. Only the service call itself is scheduled on io.
     */
    public Observable<ResultImage> uploadCheck(Bitmap bitmap) {

        return HttpClient.getInstance().getService().uploadCheck(getRequestBodyBitmapZoom(bitmap))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

    }

    /**
     * Like the pass-through methods below, this adds only threading to the model's Observable.
     * subscribeOn makes the subscription to the model's Observable happen on the io scheduler, and
     * observeOn hands onNext, onError and onCompleted to the Android main thread, so subscribers
     * can update views directly.
     */
    public Observable<ResultRoom> getRoomStatus(QueryRoomStatus params) {
        return orderModel.getRoomStatus(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<ResultOrderList> getOrderList(QueryOrderList params) {
        return orderModel.getOrderList(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<ResultOrder> getOrderDetail(int id) {
        return orderModel.getOrderDetail(id).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<ResultOrderOther> getOrderOther(int id) {
        return orderModel.getOrderOther(id).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The map is handed to the model unchanged, so the caller decides the key names. editOrder
     * below works the same way.
     */
    public Observable<ResultOrder> addOrder(Map<String, Object> params) {
        return orderModel.addOrder(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<ResultOrder> editOrder(Map<String, Object> params) {
        return orderModel.editOrder(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<ResultStoreList> getStoreList() {
        return userModel.getStoreList().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<ResultSelectStore> selectStore(int id) {
        // The backend receives the id under the key "storeId". A new map is built on every call.
        Map<String, Object> params = new HashMap<>();
        params.put("storeId", id);
        return userModel.selectStore(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Only mobile and password are read from params, and mobile is sent under the key "username".
     */
    public Observable<ResultUser> doLogin(UserParam params) {
        Map<String, Object> map = new HashMap<>();
        map.put("username", params.mobile);
        map.put("password", params.password);
        // Wrapping the map in just and flatMap moves the userModel.doLogin call inside the
        // subscription. It is therefore made on the io scheduler set below rather than on the
        // caller's thread, and again for each new subscription.
        return Observable.just(map)
                .flatMap(new Func1<Map<String, Object>, Observable<ResultUser>>() {
                    @Override
                    public Observable<ResultUser> call(Map<String, Object> stringObjectMap) {
                        // A null ResultUser is dropped. In that case the subscriber gets
                        // onCompleted with no onNext, so it must not assume a user always arrives.
                        return userModel.doLogin(stringObjectMap)
                                .filter(new Func1<ResultUser, Boolean>() {
                                    @Override
                                    public Boolean call(ResultUser user) {
                                        return user != null;
                                    }
                                });
                    }
                }).
                        subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<ResultUser> register(Map<String, Object> params) {
        return userModel.register(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<CommResult> updatePassword(Map<String, Object> params) {
        return userModel.updatePassword(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<CommResult> resetPassword(Map<String, Object> params) {
        return userModel.resetPassword(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<ResultCode> getCode(String mobile) {
        return userModel.getCode(mobile).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Differs from getCode only in the model method it calls. Both pass the mobile string through
     * with no checks here.
     */
    public Observable<ResultCode> getCode4Psw(String mobile) {
        return userModel.getCode4Psw(mobile).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Unlike the calls routed through a model, this one and several below go straight to the
     * service from HttpClient.
     */
    public Observable<ResultUser> getAccountInfo(String mobile) {
        return HttpClient.getInstance().getService().getAccountInfo(mobile)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<ResultUser> updateInfo(Map<String, Object> params) {
        return HttpClient.getInstance().getService().updateInfo(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Nulls are filtered out, so a null ResultIndex from the model ends in onCompleted without any
     * onNext reaching the subscriber.
     */
    public Observable<ResultIndex> getData(int storeId) {
        return indexModel.getData(storeId)
                .filter(new Func1<ResultIndex, Boolean>() {
                    @Override
                    public Boolean call(ResultIndex index) {
                        return index != null;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<ResultCheckDx> checkInfo(int storeId) {
        return HttpClient.getInstance().getService().checkInfo(storeId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<CommResult> submitIdInfo(Map<String, Object> params) {
        return HttpClient.getInstance().getService().submitIdInfo(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<ResultCustomerOrder> getCustomerOrder(int storeId, int customerId) {
        return commModel.getCustomerOrder(storeId, customerId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Takes a caller-built map and returns a CommResult rather than a typed entity. saveSpecStock
     * below has the same shape.
     */
    public Observable<CommResult> saveSpecPrice(Map<String, Object> params) {
        return HttpClient.getInstance().getService().saveSpecPrice(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<CommResult> saveSpecStock(Map<String, Object> params) {
        return HttpClient.getInstance().getService().saveSpecStock(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<ResultCustomer> updateCustomer(Map<String, Object> params) {
        return HttpClient.getInstance().getService().updateCustomer(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<ResultStore> addStore(Map<String, Object> params) {
        return commModel.addStore(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<ResultRegion> getRegion(int id) {
        return commModel.getRegion(id).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<ResultStore> getStore(int id) {
        return commModel.getStore(id).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<ResultRoomPrice> getRoomPrice(Map<String, Object> params) {
        return commModel.getRoomPrice(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<ResultRoomStateList> getRoomPriceList(Map<String, Object> params) {
        return commModel.getRoomPriceList(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<ResultStore> editStore(Map<String, Object> params) {
        return commModel.editStore(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Reuses the editStore call with a map holding only id, smsOption and smsMobile. No other
     * store fields are sent in this request.
     */
    public Observable<ResultStore> setStoreSms(StoreParam params) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", params.id);
        map.put("smsOption", params.smsOption);
        map.put("smsMobile", params.smsMobile);

        return commModel.editStore(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<ResultStoreSmsOption> getStoreSmsOption(int id) {
        return commModel.getStoreSmsOption(id).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<ResultRoomTypeList> getRoomTypeList(int id) {
        return commModel.getRoomTypeList(id).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Only startTime and storeId are read from QueryRoomDx. getDxStock below reads the same two
     * fields but calls a different service method.
     */
    public Observable<ResultDx> getRoomDx(QueryRoomDx params) {
        return HttpClient.getInstance().getService().getRoomDx(params.startTime, params.storeId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<ResultDx> getDxStock(QueryRoomDx params) {
        return HttpClient.getInstance().getService().getDxStock(params.startTime, params.storeId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The value from defaultPrice is sent under the key "price". Adding sends storeId,
     * editRoomType sends id instead, and delRoomType sends both.
     */
    public Observable<ResultRoomTypeList> addRoomType(RoomTypeParam t) {
        Map<String, Object> params = new HashMap<>();
        params.put("name", t.name);
        params.put("price", t.defaultPrice);
        params.put("storeId", t.storeId);

        return commModel.addRoomType(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Identifies the room type by id alone, with no storeId. It returns a single ResultRoomType
     * rather than the list that add and delete return.
     */
    public Observable<ResultRoomType> editRoomType(RoomTypeParam t) {
        Map<String, Object> params = new HashMap<>();
        params.put("name", t.name);
        params.put("price", t.defaultPrice);
        params.put("id", t.id);

        return commModel.editRoomType(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Sends only storeId and id. The name and defaultPrice on the param are not read.
     */
    public Observable<ResultRoomTypeList> delRoomType(RoomTypeParam t) {
        Map<String, Object> params = new HashMap<>();
        params.put("storeId", t.storeId);
        params.put("id", t.id);

        return commModel.delRoomType(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Both ids are passed straight to the model, and the returned list is not filtered here.
     */
    public Observable<ResultRoomList> getRoomListByType(int storeId, int typeId) {

        return commModel.getRoomListByType(storeId, typeId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Links the new room to its type and store through typeId and storeId. No id is sent.
     */
    public Observable<ResultRoomList> addRoomWithType(RoomParam t) {
        Map<String, Object> params = new HashMap<>();
        params.put("name", t.name);
        params.put("typeId", t.typeId);
        params.put("storeId", t.storeId);

        return commModel.addRoomWithType(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Sends the room id together with its typeId and storeId, and gets back a ResultRoomList.
     */
    public Observable<ResultRoomList> delRoom(RoomParam t) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", t.id);
        params.put("typeId", t.typeId);
        params.put("storeId", t.storeId);

        return commModel.delRoom(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<ResultNote> addNote(Map<String, Object> params) {
        return commModel.addNote(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The four room-list calls differ only in whether roomTypeId and orderId are passed. Pick the
     * variant that matches the filters in use.
     */
    public Observable<ResultRoomList> getRoomListWithType(int storeId, String startTime, int duration, int roomTypeId) {
        return HttpClient.getInstance().getService().getRoomListWithType(storeId, startTime, duration, roomTypeId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The base variant, passing neither roomTypeId nor orderId.
     */
    public Observable<ResultRoomList> getRoomList(int storeId, String startTime, int duration) {
        return HttpClient.getInstance().getService().getRoomList(storeId, startTime, duration)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The argument order storeId, startTime, duration, roomTypeId, orderId must match the service
     * method's parameters, since several are plain ints that the compiler cannot tell apart.
     */
    public Observable<ResultRoomList> getRoomListWithTypeAndOrderId(int storeId, String startTime, int duration, int roomTypeId, int orderId) {
        return HttpClient.getInstance().getService().getRoomListWithTypeAndOrderId(storeId, startTime, duration, roomTypeId, orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<ResultRoomList> getRoomListWithOrderId(int storeId, String startTime, int duration, int orderId) {
        return HttpClient.getInstance().getService().getRoomListWithOrderId(storeId, startTime, duration, orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Same map-in, CommResult-out shape as saveSpecPrice above, but it calls a separate service
     * method.
     */
    public Observable<CommResult> updateSpecPrice(Map<String, Object> params) {
        return HttpClient.getInstance().getService().updateSpecPrice(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<CommResult> updateSpecStock(Map<String, Object> params) {
        return HttpClient.getInstance().getService().updateSpecStock(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<ResultCustomerList> getCustomerList(QueryCustomerList params) {
        return commModel.getCustomerList(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * sTime and eTime are passed through as strings with no parsing or checks here, so their
     * format is whatever the model expects.
     */
    public Observable<ResultFinancial> getStoreConsus(int storeId, String sTime, String eTime) {
        return commModel.getStoreConsus(storeId, sTime, eTime)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Builds one form-data part named "file", with file name "file" and the PNG media type from
     * HttpConstants. The bytes come from UploadPhotoUtil.getUploadBitmapZoomByte.
     */
    private RequestBody getRequestBodyDrawableZoom(Drawable drawable) {

        MultipartBuilder multipartBuilder = new MultipartBuilder().type(MultipartBuilder.FORM);
        multipartBuilder.addFormDataPart("file", "file", RequestBody.create(HttpConstants.MEDIA_TYPE_PNG, UploadPhotoUtil.getInstance().getUploadBitmapZoomByte(drawable)));

        return multipartBuilder.build();
    }

    /**
     * Same body layout as getRequestBodyDrawableZoom, but the bytes come from
     * BitmapUtils.bitmapToByteZoom, so both upload paths send the same part name and media type.
     */
    private RequestBody getRequestBodyBitmapZoom(Bitmap bitmap) {

        MultipartBuilder multipartBuilder = new MultipartBuilder().type(MultipartBuilder.FORM);
        multipartBuilder.addFormDataPart("file", "file", RequestBody.create(HttpConstants.MEDIA_TYPE_PNG, BitmapUtils.bitmapToByteZoom(bitmap)));

        return multipartBuilder.build();
    }

    /**
     * The fixed value 2 is sent as the type argument on every version check, and callers cannot
     * choose another.
     */
    public Observable<ResultUpgrade> checkVer() {
        int type = 2;
        return HttpClient.getInstance().getService().checkVer(type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

}
