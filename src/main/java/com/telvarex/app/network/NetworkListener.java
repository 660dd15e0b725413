/*
 * Callback that receives the monitor and its new state after each change.
 */
package com.telvarex.app.network;

/**
 * 网络状态变更监听
 */
public interface NetworkListener {

    void onNetworkChanged(NetworkMonitor monitor, NetworkState state);
}
