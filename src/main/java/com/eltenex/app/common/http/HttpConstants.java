package com.eltenex.app.common.http;

import com.squareup.okhttp.MediaType;

/**
 * The type Http constants.
 */
public class HttpConstants {
    //    所有请求的根地址
    public static final String BASEURL = System.getProperty("eltenex.baseurl", "http://app-server.example/InnCloud-http/");


    /**
     * The constant MEDIA_TYPE_PNG. 上传照片的格式
     */
    public static final MediaType MEDIA_TYPE_PNG = MediaType.parse("image/png");

    /**
     * The constant RESULT_OK. 请求的 code 里面的正常 code
     */
    public static int RESULT_OK = 0;

    /**
     * The constant RESULT_NOTLOGIN. 尚未登录 code 没有登录的 code
     */
    public static int RESULT_NOTLOGIN = 1000;

    /**
     * The constant DEFAULT_LOADING_EXP.
     */
    public static final String DEFAULT_LOADING_EXP = "请稍后...";

    /**
     * The constant LOGIN_LOADING_EXP.
     */
    public static final String LOGIN_LOADING_EXP = "登录中...";
}
