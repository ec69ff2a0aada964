package com.altero.huaxiu.model.base;

/**
 * Holds the view that answers arrive at; setView replaces it, so the last screen set gets them.
 */
public class BasePresenter<V> {

    private V view;

    public void setView(V view) {
        this.view = view;
    }

    public V getView() {
        return view;
    }
}
