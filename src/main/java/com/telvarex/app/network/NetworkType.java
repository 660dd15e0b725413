/*
 * Specific network types; NetworkState maps each one to a broader NetworkCategory.
 */
package com.telvarex.app.network;

public enum NetworkType {
    Unknow,Mobile2G,Mobile3G,Mobile4G,Wifi
}
