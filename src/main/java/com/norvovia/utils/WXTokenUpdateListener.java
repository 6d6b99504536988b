/*
 * A single-method callback that receives one value of the chosen type.
 */
package com.norvovia.utils;

/**
 * 微信accessToken更新回调接口
 *
 */
public interface WXTokenUpdateListener<T> {

    void onCallback(T t);
}
