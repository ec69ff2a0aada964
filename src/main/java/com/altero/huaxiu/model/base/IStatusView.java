/*
 * Narrows IBaseView to one typed result and adds loading, empty and network-error callbacks.
 */
package com.altero.huaxiu.model.base;

public interface IStatusView  <T> extends IBaseView<T, Object, Object, Object, Object,Object>{
    //加载中
    void showLoading();
    //隐藏加载
    void hideLoading();
    //数据为空
    void dataEmpty();
    //网络错误
    void onInternetError();

}
