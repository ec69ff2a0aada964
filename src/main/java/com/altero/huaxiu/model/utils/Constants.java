/*
 * Shared app-wide values: a permission request code, cache and config directory paths, two server
 * URLs, two numeric codes, and mutable static fields for the current location and service user id.
 * Any code may read or overwrite these mutable fields.
 */
package com.altero.huaxiu.model.utils;

/**
 * 常量 存放类
 */
public class Constants {

    public static final int REQUEST_CALL_PERMISSION = 10111;// 拨打电话

    public static final String CACHE_DATA    = "com.shopapp.demo/data/";
    public static final String CACHE_DATA_APK = "com.shopapp.demo/data/apk/";
    public static final String CONFIG_PATH   = "com.shopapp.demo/config/";
    public static String BASE_URL = "http://api.shop-backend.example/Api/";
    public static String IMG_URL = "http://api.shop-backend.example/uploads/";
    public static int PWD_UPDATE = 11;
    public static int RECHARGE = 22;

    public static double nowLat = 0.00;
    public static double nowLon = 0.00;
    public static String nowCounty;
    public static String nowProvince;
    public static String nowLocationAddress;
    public static String nowCity = "";
    public static String nowDistrict = "";
    public static int nowServiceUserId;

}
