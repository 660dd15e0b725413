/*
 * Holds a connection state and a network type, with the broad category derived from the type
 * through a fixed EnumMap; equality compares connection and type only.
 */
package com.telvarex.app.network;

import java.util.EnumMap;

/**
 * 网络状态
 */
public class NetworkState {

    /**
     * Maps each NetworkType to its category: the three mobile generations to Mobile, Wifi to Wifi,
     * and Unknow to Unknow.
     */
    static private final EnumMap categoryByType;

    static {
        categoryByType = new EnumMap(NetworkType.class);
        categoryByType.put(NetworkType.Unknow, NetworkCategory.Unknow);
        categoryByType.put(NetworkType.Mobile2G, NetworkCategory.Mobile);
        categoryByType.put(NetworkType.Mobile3G, NetworkCategory.Mobile);
        categoryByType.put(NetworkType.Mobile4G, NetworkCategory.Mobile);
        categoryByType.put(NetworkType.Wifi, NetworkCategory.Wifi);
    }

    /**
     * 网络连接状态
     */
    protected ConnectionState connection;

    /**
     * 网络大类型
     */
    protected NetworkCategory category;

    /**
     * 网络小类型
     */
    protected NetworkType type;

    /**
     * Starts all three fields at Unknow.
     */
    protected NetworkState() {
        connection = ConnectionState.Unknow;
        category = NetworkCategory.Unknow;
        type = NetworkType.Unknow;
    }

    /**
     * @param connection 连接状态
     * @param type       网络小类型
     */
    protected NetworkState(ConnectionState connection, NetworkType type) {
        this.connection = connection;
        // A type is kept only when connected; a Disconnected or Unknow connection forces type and
        // category to Unknow, so a disconnected state never reports Wifi.
        if (this.connection == ConnectionState.Connected) {
            setType(type);
        } else {
            setType(NetworkType.Unknow);
        }
    }

    /**
     * 获取连接状态
     */
    public ConnectionState getConnection() {
        return connection;
    }

    /**
     * 获取网络类型
     */
    public NetworkCategory getCategory() {
        return category;
    }

    /**
     * 获取网络小类型
     */
    public NetworkType getType() {
        return type;
    }

    /**
     * @return true 已接网
     * <p/>
     * false 未接网
     */
    public boolean isConnected() {
        return connection == ConnectionState.Connected;
    }

    protected void setType(NetworkType type) {
        this.type = type;
        // Category is always looked up from type here, so the two stay consistent as long as type
        // changes through this method.
        this.category = (NetworkCategory) categoryByType.get(type);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof NetworkState)) {
            return false;
        }

        NetworkState others = (NetworkState) o;

        if (connection != others.connection) {
            return false;
        }

        // Category is not compared because it follows from type.
        if (type != others.type) {
            return false;
        }

        return true;
    }
}
