/*
 * Drives registration: a region lookup, a verification-code request for a mobile number, and the
 * register call itself, each reported to RegView. Every request subscribes through the inherited
 * data manager and keeps its subscription in the inherited composite until onCompleted removes it.
 * A successful register stores the same session values and local user row as a login does, using
 * the same database setup as LoginPresenter. detachView releases that database helper.
 */
package com.eltenex.app.module.account.presenter.impl;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.eltenex.app.common.core.BasePresenter;
import com.eltenex.app.common.http.HttpConstants;
import com.eltenex.app.common.utils.LogUtils;
import com.eltenex.app.common.utils.SharedPreferencesUtils;
import com.eltenex.app.entity.EntityConstants;
import com.eltenex.app.entity.param.UserParam;
import com.eltenex.app.entity.result.ResultCode;
import com.eltenex.app.entity.result.ResultRegion;
import com.eltenex.app.entity.result.ResultUser;
import com.eltenex.app.module.account.presenter.RegView;
import com.eltenex.app.provider.db.DatabaseHelper;
import com.eltenex.app.provider.db.entity.User;

import java.sql.SQLException;
import java.util.Map;

import rx.Subscriber;

public class RegPresenter extends BasePresenter<RegView> {
    /**
     * Helper and DAO for the local User table. They are set in the constructor and replaced in
     * saveUser when the helper reports it is closed.
     */
    private DatabaseHelper dbHelper;
    private Dao<User, String> userDao;
    private User user;
    Context context;

    /**
     * Any setup exception is swallowed, so the presenter still constructs. getRegion and getCode
     * never touch the database, so they work either way.
     */
    public RegPresenter(Context context) {
        this.context = context;
        try {
            dbHelper = DatabaseHelper.gainInstance(context, "yld", 1);
            dbHelper.createTable(User.class);
            userDao = dbHelper.getDao(User.class);
        } catch (Exception e) {

        }
    }

    /**
     * OK goes to onGetRegionSuccess. Every other status, a lost session included, goes to
     * onFailure with the server's msg.
     */
    public void getRegion(int pId) {
        mCompositeSubscription.add(mDataManager.getRegion(pId)
                .subscribe(new Subscriber<ResultRegion>() {
                    @Override
                    public void onCompleted() {
                        if (mCompositeSubscription != null) {
                            mCompositeSubscription.remove(this);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        try {
                            // Logging is wrapped so that the view call in finally still runs
                            // if logging throws.
                            LogUtils.e("", e.getMessage());
                        } catch (Throwable e1) {
                            e1.getMessage();
                        } finally {
                            if (getMvpView() != null) {
                                getMvpView().onFailure(e.toString());
                            }
                        }
                    }

                    @Override
                    public void onNext(ResultRegion resultRegion) {
                        if (getMvpView() != null) {
                            if (resultRegion.status == HttpConstants.RESULT_OK) {
                                getMvpView().onGetRegionSuccess(resultRegion);
                            } else {
                                getMvpView().onFailure(resultRegion.msg);
                            }
                        }
                    }
                }));
    }

    /**
     * Requests a registration code for mobile through getCode. The reset screen calls getCode4Psw
     * instead, so the two codes come from separate server calls.
     */
    public void getCode(String mobile) {
        mCompositeSubscription.add(mDataManager.getCode(mobile)
                .subscribe(new Subscriber<ResultCode>() {
                    @Override
                    public void onCompleted() {
                        if (mCompositeSubscription != null) {
                            mCompositeSubscription.remove(this);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        try {
                            LogUtils.e("", e.getMessage());
                        } catch (Throwable e1) {
                            e1.getMessage();
                        } finally {
                            if (getMvpView() != null) {
                                // e.toString() keeps the text non-null even when the exception
                                // carries no message.
                                getMvpView().onFailure(e.toString());
                            }
                        }
                    }

                    @Override
                    public void onNext(ResultCode resultCode) {
                        if (getMvpView() != null) {
                            if (resultCode.status == HttpConstants.RESULT_OK) {
                                getMvpView().onGetValidCodeSuccess(resultCode);
                            } else {
                                getMvpView().onFailure(resultCode.msg);
                            }
                        }
                    }
                }));
    }

    /**
     * params is the caller-built registration form and is sent unchanged; this presenter adds no
     * keys.
     */
    public void register(Map<String, Object> params) {
        mCompositeSubscription.add(mDataManager.register(params)
                .subscribe(new Subscriber<ResultUser>() {
                    @Override
                    public void onCompleted() {
                        if (mCompositeSubscription != null) {
                            mCompositeSubscription.remove(this);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        try {
                            LogUtils.e("", e.getMessage());
                        } catch (Throwable e1) {
                            e1.getMessage();
                        } finally {
                            if (getMvpView() != null) {
                                getMvpView().onFailure(e.toString());
                            }
                        }
                    }

                    @Override
                    public void onNext(ResultUser resultUser) {
                        // On OK, the view is told first and the session is stored afterwards.
                        // login_token 1, the default store, the member id and the mobile go to
                        // shared preferences and the matching EntityConstants fields, the same
                        // keys and fields a login writes.
                        if (getMvpView() != null) {
                            if (resultUser.status == HttpConstants.RESULT_OK) {
                                getMvpView().onRegSuccess(resultUser);
                                SharedPreferencesUtils.getInstance().putInt("login_token", 1);
                                SharedPreferencesUtils.getInstance().putInt("default_store", resultUser.userParam.defaultStoreId);
                                SharedPreferencesUtils.getInstance().putInt("member_id", resultUser.userParam.id);
                                SharedPreferencesUtils.getInstance().putString("account_name", resultUser.userParam.mobile);
                                // These static fields are assigned after onRegSuccess returns, so
                                // that callback still sees the previous account's values.
                                EntityConstants.storeId = resultUser.userParam.defaultStoreId;
                                EntityConstants.menberId = resultUser.userParam.id;
                                EntityConstants.account = resultUser.userParam.mobile;
                                saveUser(resultUser.userParam);
                            } else {
                                getMvpView().onFailure(resultUser.msg);
                            }
                        }
                    }
                }));
    }

    /**
     * Empties the User table and writes one row from the reply. The member id is stored as text
     * (id 7 gives "7"), and mobile fills both username and mobile. SQL errors are only printed.
     */
    private void saveUser(UserParam userParam) {
        try {
            user = new User();
            user.setMember_id(String.valueOf(userParam.id));
            user.setUsername(userParam.mobile);
            user.setAvatar(userParam.face);
            user.setMobile(userParam.mobile);
            // A helper that reports it is closed is reopened with the constructor's arguments, and
            // the DAO is fetched again before the delete and create.
            if (!dbHelper.isOpen()) {
                dbHelper = DatabaseHelper.gainInstance(context, "yld", 1);
                dbHelper.createTable(User.class);
                userDao = dbHelper.getDao(User.class);
            }
            userDao.deleteBuilder().delete();
            userDao.create(user);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void detachView() {
        super.detachView();
        if (dbHelper != null) {
            dbHelper.releaseAll();
        }
    }
}
