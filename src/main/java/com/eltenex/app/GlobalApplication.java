/*
 * Application subclass that first installs the process-wide uncaught exception handler. It then
 * builds the shared Gson, initialises the Reservoir cache with it, and prepares DisplayUtils. The
 * constructor stores the static app reference that getInstance returns. HttpClient reads this
 * reference for its cookie store and its Gson converter.
 */
package com.eltenex.app;

import com.anupcowkur.reservoir.Reservoir;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.eltenex.app.common.AppException;
import com.eltenex.app.common.MApplication;
import com.eltenex.app.common.utils.DisplayUtils;

public class GlobalApplication extends MApplication {

    private static GlobalApplication app;

    public Gson gson;

    //多少kb
    public static final long ONE_KB = 1 * 1024;
    //多少MB
    public static final long ONE_MB = ONE_KB * 1024;
    //最大缓存数据 单位：b
    public static final long CACHE_DATA_MAX_SIZE = ONE_MB * 3;


    public GlobalApplication() {
        app = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The handler is registered before init, so exceptions thrown during setup reach it.
        registerUncaughtExceptionHandler();

        init();
    }

    public synchronized static GlobalApplication getInstance() {
        if (app == null) {
            app = new GlobalApplication();
        }
        return app;
    }

    @Override
    public void exit() {
        try {
            removeAll();
            System.exit(0);
        } catch (Exception e) {
        }
    }

    private void init() {
        //初始化 gson 解析库
        initGson();

        //初始化 Reservoir 数据缓存
        initReservoir();

        // 初始化显示参数，为 DisplayUtils 工具包准备参数
        DisplayUtils.init(app);
    }


    /**
     * gson解析库
     */
    private void initGson() {
        gson = new GsonBuilder().create();
    }

    /**
     * Reservoir 数据缓存库
     */
    private void initReservoir() {
        try {
            // Needs gson to be built already, so initGson must run first. The cache limit is 3 ×
            // 1024 × 1024 = 3,145,728 bytes. A failure is only printed, which leaves the cache
            // uninitialised.
            Reservoir.init(this, CACHE_DATA_MAX_SIZE, gson);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 非正常退出事件处理
     */
    private void registerUncaughtExceptionHandler() {
        Thread.setDefaultUncaughtExceptionHandler(AppException.getAppExceptionHandler());
    }
}
