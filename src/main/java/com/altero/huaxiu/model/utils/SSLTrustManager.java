/*
 * Sets the builder's TLS socket factory from a TLS context that uses the platform's default X509
 * trust manager, so server certificates are checked against the system certificate store.
 */
package com.altero.huaxiu.model.utils;

import java.security.GeneralSecurityException;
import java.security.KeyStore;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

/**
 * 给下载用的 OkHttpClient 配置 https 证书校验（系统信任的证书）
 */
public class SSLTrustManager {

    public static void addVerify(OkHttpClient.Builder builder) {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the system default store, and the first trust
            // manager is taken as the X509 one. Any setup failure is rethrown as
            // IllegalStateException.
            factory.init((KeyStore) null);
            X509TrustManager trustManager = (X509TrustManager) factory.getTrustManagers()[0];
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, new TrustManager[]{trustManager}, null);
            builder.sslSocketFactory(sslContext.getSocketFactory(), trustManager);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
