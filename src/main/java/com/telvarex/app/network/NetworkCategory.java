package com.telvarex.app.network;

/**
 * 网络类型
 */
public enum NetworkCategory {

    /**
     * 未知网络
     */
    Unknow,
    /**
     * 移动网络
     */
    Mobile,
    /**
     * WIFI网络
     */
    Wifi
}
