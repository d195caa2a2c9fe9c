package com.nordadex.beautyplusvideo.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import com.nordadex.androidx.arch.core.App
import com.nordadex.beautyplusvideo.R

/**
 * Network state check and the network/server error toasts of the cloud features.
 */
object NetworkUtil {

    /** Whether the active network can reach the internet. */
    @JvmStatic
    fun isNetworkEnable(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return false
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }

    @JvmStatic
    fun showNetworkErrorToast() {
        // The material repositories call this from IO threads: a toast is shown on the main thread.
        Handler(Looper.getMainLooper()).post { Toast.makeText(App.context, R.string.copy_connect_failed, Toast.LENGTH_SHORT).show() }
    }

    @JvmStatic
    fun showServerErrorToast(context: Context) {
        Toast.makeText(context, R.string.copy_server_error, Toast.LENGTH_SHORT).show()
    }
}
