/*
 * Forwards account operations (login, registration, verification codes, password update and reset,
 * listing stores and selecting one) to the HttpClient service and returns its Observables
 * unchanged. Parameter maps go through as the caller built them. getStoreList takes no argument,
 * so which stores come back depends only on the service. A single eagerly built instance is shared
 * through getInstance.
 */
package com.eltenex.app.data.impl;

import com.eltenex.app.common.http.HttpClient;
import com.eltenex.app.data.UserModel;
import com.eltenex.app.entity.result.CommResult;
import com.eltenex.app.entity.result.ResultCode;
import com.eltenex.app.entity.result.ResultSelectStore;
import com.eltenex.app.entity.result.ResultStoreList;
import com.eltenex.app.entity.result.ResultUser;

import java.util.Map;

import rx.Observable;

/**
 * Login comm model implement
 * 
 */
public class IUserModel implements UserModel {
	private final static IUserModel instance = new IUserModel();

	public static IUserModel getInstance() {
		return instance;
	}

	@Override
	public Observable<ResultUser> doLogin(final Map<String, Object> params) {
		return HttpClient.getInstance().getService().doLogin(params);
	}

	@Override
	public Observable<ResultCode> getCode(final String mobile) {
		// getCode and getCode4Psw both take only a mobile number but call different service
		// methods, getValidCode and getValidCode4Psw, so the two must not be swapped.
		return HttpClient.getInstance().getService().getValidCode(mobile);
	}

	@Override
	public Observable<ResultCode> getCode4Psw(final String mobile) {
		return HttpClient.getInstance().getService().getValidCode4Psw(mobile);
	}

	@Override
	public Observable<CommResult> updatePassword(final Map<String, Object> params) {
		return HttpClient.getInstance().getService().updatePassword(params);
	}

	@Override
	public Observable<CommResult> resetPassword(final Map<String, Object> params) {
		return HttpClient.getInstance().getService().resetPassword(params);
	}

	@Override
	public Observable<ResultUser> register(final Map<String, Object> params) {
		return HttpClient.getInstance().getService().register(params);
	}

	@Override
	public Observable<ResultStoreList> getStoreList() {
		return HttpClient.getInstance().getService().getStoreList();
	}

	@Override
	public Observable<ResultSelectStore> selectStore(final Map<String, Object> params) {
		return HttpClient.getInstance().getService().selectStore(params);
	}
}
