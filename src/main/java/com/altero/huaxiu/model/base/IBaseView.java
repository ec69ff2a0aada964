/*
 * Callback contract for a view that receives up to six differently typed results, one per request
 * slot, plus one error callback carrying a message.
 */
package com.altero.huaxiu.model.base;

public interface IBaseView<T,D,E,H,X,L> {

    void onDataSuccess(T data);//第一次网络访问返回时候接口回调
    void onDataSuccessTwo(D data);//第二次网络访问返回时候接口回调
    void onDataSuccessThree(E data);//第三次网络访问返回时候接口回调
    void onDataSuccessFour(H data);//第四次网络访问返回时候接口回调
    void onDataSuccessFive(X data);//第五次网络访问返回时候接口回调
    void onDataSuccessSis(L data);//第六次网络访问返回时候接口回调

    void onFailed(String msg);//访问错误接口回调
}
