/*
 * Runs once as a no-argument task over the Application. It reads the bundled asset spm_config.json
 * into one string and parses merge and reset flags from it into SharedRegistry. It then resets
 * LogHelper and checks the active network, walking network interfaces on a mobile connection or
 * reading WiFi info on a WiFi one. A bad or missing JSON key is logged under the tag SPMLog and
 * does not stop the network steps. A missing asset file does stop them, because assets.open runs
 * outside any try, so invoke ends with an IOException.
 */
package com.renvozo.library.hwanalytics.spm

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.wifi.WifiManager
import android.text.TextUtils
import android.util.Log
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.net.Inet4Address
import java.net.NetworkInterface
import java.net.SocketException
import kotlin.jvm.functions.Function0
import org.json.JSONObject
import permission.PermissionUtil
import app.shared.SharedRegistry
import spmlog.LogHelper

internal class InitConfigTask(private val application: Application) : Function0<Unit> {

    override fun invoke() {
        // Reading INSTANCE forces SharedRegistry's class initialization before its listeners and
        // updateAllUserProperty are written below.
        SharedRegistry.INSTANCE
        val ctx: Context = application

        val reader = BufferedReader(InputStreamReader(ctx.applicationContext.assets.open("spm_config.json")))

        var text: String? = null
        try {
            val strBuilder = StringBuilder()
            while (true) {
                // readLine strips line terminators, so lines are joined with no separator; for
                // example '{"a":' and '1}' become '{"a":1}', which is still valid JSON.
                val line = reader.readLine() ?: break
                strBuilder.append(line)
            }
            text = strBuilder.toString()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            try {
                reader.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }

        }

        // A read failure leaves text null, and an empty file gives "". Either way the whole JSON
        // block is skipped and SharedRegistry keeps its prior values.
        text.takeIf { !TextUtils.isEmpty(it) }?.apply {

            try {
                val jsonObject = JSONObject(this)
                // getInt throws when the key is missing or not numeric. The catch below then skips
                // every later assignment in this block.
                val isMerge = jsonObject.getInt("is_merge_event") == 1

                if (isMerge) {
                    // The split does no trimming: "a, b" yields "a" and " b", and an empty value
                    // yields one empty string.
                    val notMergeList = jsonObject.getString("not_merge_event").split(",")
                    SharedRegistry.listeners.addAll(notMergeList)
                }

                // A missing is_merge_params key throws here, so updateAllUserProperty is then
                // never assigned.
                jsonObject.getInt("is_merge_params")

                // Only the value 1 gives true; any other integer, such as 0 or 2, gives false.
                SharedRegistry.updateAllUserProperty =
                        jsonObject.getInt("is_reset_user_property") == 1

            } catch (e: Exception) {
                Log.e("SPMLog", "param config json error")
            }
        }

        LogHelper.reset()

        LogHelper.reset()

        var info: NetworkInfo? = null

        if (ctx != null) {
            try {
                // Both permissions must be granted before active network info is read. Any
                // exception in this lookup is swallowed.
                if (PermissionUtil.hasPermission(ctx, "android.permission.ACCESS_NETWORK_STATE") && PermissionUtil.hasPermission(ctx, "android.permission.INTERNET")) {
                    val conn = ctx.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
                    conn?.let {
                        val networkInfo: NetworkInfo? = conn.activeNetworkInfo
                        if (networkInfo != null && networkInfo.isConnected) {
                            if (networkInfo.type == ConnectivityManager.TYPE_MOBILE) {
                                networkInfo.subtype
                            }
                        }
                    }
                }
            } catch (ignored: Exception) {

            }
        }

        // This second lookup has no permission check. A SecurityException is caught and leaves
        // info null, which skips the address steps below.
        val connectivity = application.getSystemService(
                Context.CONNECTIVITY_SERVICE
        ) as ConnectivityManager
        connectivity?.let {
            try {
                info = connectivity.activeNetworkInfo
            } catch (e: SecurityException) {
                e.printStackTrace()
            }
        }

        info?.let {
            if (it.isConnected) {
                if (it.type == ConnectivityManager.TYPE_MOBILE) {
                    try {
                        val en = NetworkInterface.getNetworkInterfaces()
                        // Stops at the first non-loopback IPv4 address of any interface
                        outer@ while (en.hasMoreElements()) {
                            val address = en.nextElement()
                            val enumIpAddr = address.inetAddresses
                            while (enumIpAddr.hasMoreElements()) {
                                val inetAddress = enumIpAddr.nextElement()
                                // Loopback addresses and IPv6 addresses are passed over.
                                if (!inetAddress.isLoopbackAddress && inetAddress is Inet4Address) {

                                    inetAddress.hostAddress
                                    break@outer
                                }
                            }
                        }
                    } catch (ex: SocketException) {
                        ex.printStackTrace()
                    }

                } else if (it.type == ConnectivityManager.TYPE_WIFI) {
                    val wifiManager = application.applicationContext
                            .getSystemService(Context.WIFI_SERVICE) as WifiManager
                    val wifiInfo = wifiManager.connectionInfo
                    wifiInfo.ipAddress
                }
            }
        }

        SPMManager.flag

    }
}
