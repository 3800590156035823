/*
 * Lazily builds one Retrofit-generated HttpService. It shares an OkHttp client that has 120-second
 * connect, write and read timeouts and a cookie manager backed by a persistent store. Responses
 * are parsed with GlobalApplication's gson field, which is set only in onCreate. That means the
 * application must be created before the first getInstance call.
 */
package com.eltenex.app.common.http;

import com.squareup.okhttp.OkHttpClient;
import com.eltenex.app.GlobalApplication;

import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.concurrent.TimeUnit;

import retrofit.GsonConverterFactory;
import retrofit.Retrofit;
import retrofit.RxJavaCallAdapterFactory;

/**
 * The type Http client.
 */
public class HttpClient {

    private static HttpClient instance;

    private HttpService service;

    /**
     * Gets instance.
     *
     * @return the instance
     */
    public static HttpClient getInstance() {
        if (instance == null) {
            instance = new HttpClient();
        }
        return instance;
    }

    private HttpClient() {

        // ACCEPT_ALL keeps cookies from every host in the persistent store, which is given the
        // application instance.
        CookieManager cookieManager = new CookieManager(new PersistentCookieStore(GlobalApplication.getInstance()), CookiePolicy.ACCEPT_ALL);

        OkHttpClient okHttpClient = new OkHttpClient();
        okHttpClient.setConnectTimeout(120, TimeUnit.SECONDS);
        okHttpClient.setWriteTimeout(120, TimeUnit.SECONDS);
        okHttpClient.setReadTimeout(120, TimeUnit.SECONDS);
        okHttpClient.setCookieHandler(cookieManager);

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(HttpConstants.BASEURL)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(GlobalApplication.getInstance().gson))
                .client(okHttpClient)
                .build();

        // Retrofit generates the HttpService implementation here, and getService hands this same
        // object to every caller.
        service = retrofit.create(HttpService.class);
    }

    /**
     * Gets service.
     *
     * @return the service
     */
    public HttpService getService() {
        return service;
    }

}
