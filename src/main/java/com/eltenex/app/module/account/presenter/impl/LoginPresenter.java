/*
 * Logs a user in and keeps one remembered account in a local ORMLite table. The constructor opens
 * the helper and the User DAO. getUserLocal reads the stored row into the shared param and hands
 * it to the view, and doLogin sends param to the server, so param must hold mobile and password
 * before doLogin is called. On an OK reply, the session values go to shared preferences and
 * EntityConstants, and the user is saved locally. detachView releases the database helper.
 */
package com.eltenex.app.module.account.presenter.impl;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.eltenex.app.common.core.BasePresenter;
import com.eltenex.app.common.http.HttpConstants;
import com.eltenex.app.common.utils.LogUtils;
import com.eltenex.app.common.utils.ReservoirUtils;
import com.eltenex.app.common.utils.SharedPreferencesUtils;
import com.eltenex.app.common.utils.StringUtils;
import com.eltenex.app.entity.EntityConstants;
import com.eltenex.app.entity.param.UserParam;
import com.eltenex.app.entity.result.ResultUser;
import com.eltenex.app.module.account.presenter.LoginView;
import com.eltenex.app.provider.db.DatabaseHelper;
import com.eltenex.app.provider.db.entity.User;

import java.sql.SQLException;
import java.util.List;

import rx.Subscriber;

public class LoginPresenter extends BasePresenter<LoginView> {

    /**
     * Request body for doLogin. It is public so the screen can fill mobile and password;
     * getUserLocal overwrites those two fields from the database.
     */
    public UserParam param;
    private DatabaseHelper dbHelper;
    private Dao<User, String> userDao;
    private User user;
    private ReservoirUtils reservoirUtils;
    Context context;

    /**
     * Setup exceptions are swallowed, which can leave dbHelper or userDao null. getUserLocal's
     * catch then absorbs the resulting exception, and the view is not called.
     */
    public LoginPresenter(Context context) {
        this.context = context;
        reservoirUtils = new ReservoirUtils();
        param = new UserParam();
        try {
            dbHelper = DatabaseHelper.gainInstance(context, "yld", 1);
            dbHelper.createTable(User.class);
            userDao = dbHelper.getDao(User.class);
        } catch (Exception e) {

        }
    }

    public void doLogin() {
        mCompositeSubscription.add(mDataManager.doLogin(param)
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
                            // Logging sits inside try so that the view call in finally still
                            // runs if logging throws.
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
                        // The view hears of success before the preferences and EntityConstants are
                        // updated. Code inside onLoginSuccess that reads them therefore sees the
                        // values from before this login.
                        if (getMvpView() != null) {
                            if (resultUser.status == HttpConstants.RESULT_OK) {
                                getMvpView().onLoginSuccess(resultUser);
                                // login_token is stored as 1. The saved default store, member id
                                // and account name mirror the three EntityConstants assignments
                                // below, so the in-memory values and the stored copies agree after
                                // a login.
                                SharedPreferencesUtils.getInstance().putInt("login_token", 1);
                                SharedPreferencesUtils.getInstance().putInt("default_store", resultUser.userParam.defaultStoreId);
                                SharedPreferencesUtils.getInstance().putInt("member_id", resultUser.userParam.id);
                                SharedPreferencesUtils.getInstance().putString("account_name", resultUser.userParam.mobile);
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
     * Only the first row is used, and only when its member id is non-empty. An empty table or any
     * exception leaves param unchanged and the view uncalled.
     */
    public void getUserLocal() {
        try {
            List<User> users = userDao.queryBuilder().query();
            if (users != null && users.size() != 0 && !StringUtils.isEmpty(users.get(0).getMember_id())) {
                user = users.get(0);
                param.mobile = user.getMobile();
                param.password = user.getPassword();
                getMvpView().onGetUserSuccess(param);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Builds the row from the server reply: the member id becomes the numeric id as text (id 42
     * gives "42"), and mobile fills both username and mobile. SQL errors are only printed, so the
     * login still counts as successful.
     */
    private void saveUser(UserParam userParam) {
        try {
            user = new User();
            user.setMember_id(String.valueOf(userParam.id));
            user.setUsername(userParam.mobile);
            user.setAvatar(userParam.face);
            user.setMobile(userParam.mobile);
            // If the helper reports it is closed, it is reopened with the constructor's arguments
            // and the DAO is fetched again before writing.
            if (!dbHelper.isOpen()) {
                dbHelper = DatabaseHelper.gainInstance(context, "yld", 1);
                dbHelper.createTable(User.class);
                userDao = dbHelper.getDao(User.class);
            }
            // Deleting every row and then creating one leaves at most one row, which is why
            // getUserLocal can read index 0.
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
