package com.telvarex.app.network;

/**
 * 网络连接状态
 */
public enum ConnectionState {
    /**
     * 未知
     */
    Unknow,

    /**
     * 已接网
     */
    Connected,

    /**
     * 未接网
     */
    Disconnected
}
