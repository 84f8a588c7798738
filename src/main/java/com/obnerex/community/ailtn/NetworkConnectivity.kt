package com.obnerex.community.ailtn

import android.content.Context
import android.net.ConnectivityManager
import android.telephony.TelephonyManager

/**
 * Reads the device's connection from the connectivity service, and for mobile data its generation
 * from the network type.
 */
class NetworkConnectivity(private val context: Context) {

    enum class Connection { Unknown, NoConnection, WiFi, TwoG, ThreeG, FourG }

    private val connectivityManager: ConnectivityManager
        get() = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    @Suppress("DEPRECATION")
    fun isConnected(): Boolean = connectivityManager.activeNetworkInfo?.isConnected == true

    @Suppress("DEPRECATION")
    fun getConnection(): Connection {
        val info = connectivityManager.activeNetworkInfo
        return when {
            info == null || !info.isConnected -> Connection.NoConnection
            info.type == ConnectivityManager.TYPE_WIFI -> Connection.WiFi
            info.type == ConnectivityManager.TYPE_MOBILE -> mobileConnection(info.subtype)
            else -> Connection.Unknown
        }
    }

    private fun mobileConnection(networkType: Int): Connection = when (networkType) {
        TelephonyManager.NETWORK_TYPE_GPRS, TelephonyManager.NETWORK_TYPE_EDGE, TelephonyManager.NETWORK_TYPE_CDMA,
        TelephonyManager.NETWORK_TYPE_1xRTT, TelephonyManager.NETWORK_TYPE_IDEN -> Connection.TwoG
        TelephonyManager.NETWORK_TYPE_UMTS, TelephonyManager.NETWORK_TYPE_EVDO_0, TelephonyManager.NETWORK_TYPE_EVDO_A,
        TelephonyManager.NETWORK_TYPE_HSDPA, TelephonyManager.NETWORK_TYPE_HSUPA, TelephonyManager.NETWORK_TYPE_HSPA,
        TelephonyManager.NETWORK_TYPE_EVDO_B, TelephonyManager.NETWORK_TYPE_EHRPD,
        TelephonyManager.NETWORK_TYPE_HSPAP -> Connection.ThreeG
        TelephonyManager.NETWORK_TYPE_LTE -> Connection.FourG
        else -> Connection.Unknown
    }
}
