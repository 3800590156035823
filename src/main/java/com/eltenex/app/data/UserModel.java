/*
 * Declares account operations, each returning an RxJava 1 Observable: listing and selecting
 * stores, login and registration from String-keyed maps, two ways of requesting a code for a
 * mobile number, and updating or resetting a password.
 */
package com.eltenex.app.data;

import com.eltenex.app.entity.result.CommResult;
import com.eltenex.app.entity.result.ResultCode;
import com.eltenex.app.entity.result.ResultSelectStore;
import com.eltenex.app.entity.result.ResultStoreList;
import com.eltenex.app.entity.result.ResultUser;

import java.util.Map;

import rx.Observable;

public interface UserModel {
    Observable<ResultStoreList> getStoreList();
    Observable<ResultSelectStore> selectStore(Map<String,Object> params);
    Observable<ResultUser> doLogin(Map<String,Object> params);
    Observable<ResultUser> register(Map<String,Object> params);
    Observable<ResultCode> getCode(String mobile);
    Observable<ResultCode> getCode4Psw(String mobile);

    Observable<CommResult> updatePassword(Map<String,Object> params);
    Observable<CommResult> resetPassword(Map<String,Object> params);
}
