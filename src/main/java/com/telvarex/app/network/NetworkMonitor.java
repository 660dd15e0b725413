/*
 * Tracks the device's active network and turns it into a NetworkState of connection and type,
 * reporting changes to a NetworkListener. start gets the ConnectivityManager, creates a
 * ConnectivityMonitor tied to this object and starts it; stop halts it and resets the state.
 * updateState rebuilds the state from getActiveNetworkInfo and notifies the listener only when the
 * new state differs from the stored one, so repeated calls with no change stay silent. start must
 * come before updateState, since the ConnectivityManager is only obtained there.
 */
package com.telvarex.app.network;

import static android.net.ConnectivityManager.TYPE_MOBILE;
import static android.net.ConnectivityManager.TYPE_MOBILE_DUN;
import static android.net.ConnectivityManager.TYPE_MOBILE_HIPRI;
import static android.net.ConnectivityManager.TYPE_MOBILE_MMS;
import static android.net.ConnectivityManager.TYPE_MOBILE_SUPL;
import static android.net.ConnectivityManager.TYPE_WIFI;
import static android.telephony.TelephonyManager.NETWORK_TYPE_1xRTT;
import static android.telephony.TelephonyManager.NETWORK_TYPE_CDMA;
import static android.telephony.TelephonyManager.NETWORK_TYPE_EDGE;
import static android.telephony.TelephonyManager.NETWORK_TYPE_EHRPD;
import static android.telephony.TelephonyManager.NETWORK_TYPE_EVDO_0;
import static android.telephony.TelephonyManager.NETWORK_TYPE_EVDO_A;
import static android.telephony.TelephonyManager.NETWORK_TYPE_EVDO_B;
import static android.telephony.TelephonyManager.NETWORK_TYPE_GPRS;
import static android.telephony.TelephonyManager.NETWORK_TYPE_HSDPA;
import static android.telephony.TelephonyManager.NETWORK_TYPE_HSPA;
import static android.telephony.TelephonyManager.NETWORK_TYPE_HSPAP;
import static android.telephony.TelephonyManager.NETWORK_TYPE_HSUPA;
import static android.telephony.TelephonyManager.NETWORK_TYPE_IDEN;
import static android.telephony.TelephonyManager.NETWORK_TYPE_LTE;
import static android.telephony.TelephonyManager.NETWORK_TYPE_UMTS;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.telvarex.app.util.ProguardCheck;

/**
 * 网络状态监视
 * <p>
 * 调用 {@link #start()} and {@link #stop()} 来启动停止监听<br/>
 * 调用 {@link #getState()} 来获取网络的实时状态<br/>
 */
public class NetworkMonitor {
    private static final String TAG = NetworkMonitor.class.getSimpleName();

    /**
     * Used by start to look up the connectivity service.
     */
    Context context;

    /**
     * 当前状态
     */
    private NetworkState state;

    /**
     * Guards start and stop against running twice; it is read both outside and inside the lock.
     */
    private boolean started = false;

    private ConnectivityMonitor monitor;

    private ConnectivityManager connectivityManager;

    private NetworkListener listener;

    public NetworkMonitor(Context context) {
        // Starts as disconnected with an unknown type, so the first update that finds a connection
        // counts as a change.
        state = new NetworkState(ConnectionState.Disconnected, NetworkType.Unknow);
        this.context = context;
    }

    /**
     * Any of the five mobile connection types counts as mobile, including the special-purpose ones
     * such as MMS and DUN.
     */
    private static boolean isMobileType(int type) {
        switch (type) {
            case TYPE_MOBILE:
            case TYPE_MOBILE_DUN:
            case TYPE_MOBILE_HIPRI:
            case TYPE_MOBILE_MMS:
            case TYPE_MOBILE_SUPL:
                return true;
        }
        return false;
    }

    private static boolean isWifiType(int type) {
        switch (type) {
            case TYPE_WIFI:
                return true;
        }
        return false;
    }

    /**
     * 根据子网络类型获取类型
     *
     * @see android.telephony.TelephonyManager
     */
    private static NetworkType mobileGeneration(int subtype) {
        // Subtypes not listed, such as an unknown or newer radio, give Unknow rather than a guess.
        NetworkType type;
        switch (subtype) {
            // 2G
            case NETWORK_TYPE_1xRTT:
            case NETWORK_TYPE_CDMA:
            case NETWORK_TYPE_EDGE:
            case NETWORK_TYPE_GPRS:
            case NETWORK_TYPE_IDEN:
                type = NetworkType.Mobile2G;
                break;
            // 3G
            case NETWORK_TYPE_EVDO_0:
            case NETWORK_TYPE_EVDO_A:
            case NETWORK_TYPE_EVDO_B:
            case NETWORK_TYPE_HSDPA:
            case NETWORK_TYPE_HSPA:
            case NETWORK_TYPE_HSPAP:
            case NETWORK_TYPE_HSUPA:
            case NETWORK_TYPE_UMTS:
            case NETWORK_TYPE_EHRPD:
                type = NetworkType.Mobile3G;
                break;
            // 4G
            case NETWORK_TYPE_LTE:
                type = NetworkType.Mobile4G;
                break;
            default:
                type = NetworkType.Unknow;
                break;
        }
        return type;
    }

    /**
     * 根据系统对象生成网络状态
     */
    private NetworkState buildState(NetworkInfo info) {
        NetworkState networkState;
        // Only a connected network yields Connected; a null info or one that is still connecting
        // gives Disconnected with an Unknow type.
        if (info != null && info.isConnected()) {

            if (ProguardCheck.DEBUG) {
                String format = "NetworkInfo: [state=%s] [type=%s, %s] [subtype=%s, %s]";
                Log.i(TAG, String.format(format, info.getState(), info.getType(), info.getTypeName(),
                        info.getSubtype(), info.getSubtypeName()));
            }

            NetworkType networkType = NetworkType.Unknow;
            int type = info.getType();
            // Wifi is tested first, by type or by a type name containing "wifi"; a connected
            // network matching neither test stays Connected with an Unknow type.
            String lowerTypeName = info.getTypeName().toLowerCase();
            if (isWifiType(type) || lowerTypeName != null && lowerTypeName.contains("wifi")) {
                networkType = NetworkType.Wifi;
            } else if (isMobileType(type) || lowerTypeName != null && lowerTypeName.contains("mobile")) {
                // For mobile the generation comes from the subtype: NETWORK_TYPE_LTE gives
                // Mobile4G and NETWORK_TYPE_EDGE gives Mobile2G.
                int subtype = info.getSubtype();
                networkType = mobileGeneration(subtype);
            }
            networkState = new NetworkState(ConnectionState.Connected, networkType);
        } else {
            if (ProguardCheck.DEBUG) {
                Log.i(TAG, "NetworkInfo: null");
            }
            networkState = new NetworkState(ConnectionState.Disconnected, NetworkType.Unknow);
        }
        return networkState;
    }

    /**
     * A change is judged by NetworkState.equals, which compares connection and type. Moving from
     * Mobile3G to Mobile4G notifies the listener, while a second Wifi reading does not. The
     * listener runs on whichever thread calls this method.
     */
    final void updateState() {
        NetworkState oldState = state;
        // Needs connectivityManager, which only start sets.
        NetworkState newState = buildState(connectivityManager.getActiveNetworkInfo());
        if (!newState.equals(oldState)) {
            state = newState;
            if (ProguardCheck.DEBUG) {
                String format = "network change to [%s, %s, %s] from [%s, %s, %s]";
                String msg = String.format(format, state.getConnection(), state.getCategory(), state.getType(),
                        oldState.getConnection(), oldState.getCategory(), oldState.getType());
                Log.i(TAG, msg);
            }
            if (listener != null) {
                listener.onNetworkChanged(this, state);
            }
        }
    }

    /**
     * 取得网络状态
     *
     * @return 当前的网络状态
     */
    public NetworkState getState() {
        return state;
    }

    /**
     * 启动网络监视
     */
    public void start() {
        if (!started) {
            // Checked again under the lock so two callers that both passed the first test do not
            // both start the monitor.
            synchronized (this) {
                if (!started) {
                    started = true;
                    if (ProguardCheck.DEBUG) {
                        Log.i(TAG, "network monitor starting...");
                    }
                    // The manager and monitor are kept across stop, so a later start reuses them.
                    if (connectivityManager == null) {
                        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                    }
                    if (monitor == null) {
                        monitor = new ConnectivityMonitor(this);
                    }
                    monitor.start();
                    if (ProguardCheck.DEBUG) {
                        Log.i(TAG, "network monitor started...");
                    }
                }
            }
        }
    }

    /**
     * 停止网络监视
     */
    public void stop() {
        if (started) {
            synchronized (this) {
                if (started) {
                    // monitor is non-null here because started becomes true only after start has
                    // created it.
                    monitor.stop();
                    // Back to the starting state, so getState still answers and a restart
                    // reports the first real connection again.
                    state = new NetworkState(ConnectionState.Disconnected, NetworkType.Unknow);
                    started = false;
                    if (ProguardCheck.DEBUG) {
                        Log.i(TAG, "network monitor stopped...");
                    }
                }
            }
        }
    }
}
