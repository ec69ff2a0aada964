/*
 * Sets up the FileDownloader library. setup only registers the application, while
 * initInDownloadProcess builds an OkHttp client with a 30 second connect timeout and 300 second
 * read and write timeouts, then installs it as the connection creator.
 */
package com.altero.huaxiu.model.utils;

import android.app.Application;

import com.liulishuo.filedownloader.FileDownloader;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * FileDownloader with okhttp
 */
public class FileDownloaderHelper {


    private static final int CONNECT_TIMEOUT = 30;
    private static final int READ_TIMEOUT = 300;
    private static final int WRITE_TIMEOUT = 300;


    public static void setup(Application application) {
        FileDownloader.setup(application);
    }

    public static void initInDownloadProcess(Application application) {

        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .readTimeout(READ_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(WRITE_TIMEOUT, TimeUnit.SECONDS)
                .connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS);

        // Runs before the builder is passed on, so its changes are already in place when
        // OkHttp3Connection.Creator receives it.
        SSLTrustManager.addVerify(builder);

        FileDownloader.setupOnApplicationOnCreate(application)
                .connectionCreator(new OkHttp3Connection.Creator(builder))
                .commit();

    }
}
