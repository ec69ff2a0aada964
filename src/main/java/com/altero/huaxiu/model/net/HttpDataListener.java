/*
 * Callback for one request: a typed result on success, or an error message.
 */
package com.altero.huaxiu.model.net;

public interface HttpDataListener <T> {

    //网络访问返回时候接口回调
    void onDataSuccess(T data);

    //访问错误接口回调
    void onFailer(String info);
}
