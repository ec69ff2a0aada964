/*
 * Builds one shared Retrofit for ApiSercice.URL on first use and hands out service proxies from
 * it. Every request passes through an interceptor that may send it to another server while keeping
 * its path, query and original host.
 */
package com.altero.huaxiu.model.net;

import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * One Retrofit (Gson, RxJava 2) for ApiSercice. When the system property huaxiu.server is set
 * (for example http://127.0.0.1:8089), every request goes to that address and keeps its own host
 * in the Host header.
 */
public class RetrofitManager {

    private static RetrofitManager mInstance;
    private final Retrofit retrofit;

    private RetrofitManager() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS);
        // The property is read on each request, so setting or clearing it at run time takes effect
        // without rebuilding the client.
        builder.addInterceptor(chain -> {
            Request request = chain.request();
            String server = System.getProperty("huaxiu.server");
            if (server == null || server.isEmpty()) {
                return chain.proceed(request);
            }
            // HttpUrl.get throws IllegalArgumentException for a value that is not an http or https
            // URL. Only scheme, host and port change: a request for host A on port 443, with the
            // property pointing at host B on port 8089, goes to B:8089 with the same path and
            // sends Host: A.
            HttpUrl target = HttpUrl.get(server);
            HttpUrl url = request.url().newBuilder()
                    .scheme(target.scheme()).host(target.host()).port(target.port()).build();
            return chain.proceed(request.newBuilder().url(url)
                    .header("Host", request.url().host()).build());
        });
        retrofit = new Retrofit.Builder()
                .baseUrl(ApiSercice.URL)
                .client(builder.build())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    public static synchronized RetrofitManager getmInstance() {
        if (mInstance == null) {
            mInstance = new RetrofitManager();
        }
        return mInstance;
    }

    public <T> T createService1(Class<T> service) {
        return retrofit.create(service);
    }
}
