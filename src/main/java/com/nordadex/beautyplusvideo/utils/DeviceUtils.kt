/*
 * Reads two hardware figures from Linux kernel files, the maximum clock of the first CPU core and
 * the total RAM, and caches each one in a field of the singleton so later calls skip the file
 * read.
 */
package com.nordadex.beautyplusvideo.utils

import android.text.TextUtils
import android.util.Log
import java.io.BufferedReader
import java.io.FileReader
import java.io.IOException

object DeviceUtils {

    private const val MAX_PATH = "/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq"

    private var sMaxCpu = -1

    fun getMaxCpu(): Int {
        if (sMaxCpu == -1) {
            // The value is set to 1 before the read, so a failed read leaves 1 cached and the file
            // is not tried again; a successful read stores the raw number from the file.
            sMaxCpu = 1
            try {
                BufferedReader(FileReader(MAX_PATH)).use {
                    sMaxCpu = it.readLine().trim { ch -> ch <= ' ' }.toInt()
                }
            } catch (e: IOException) {
                Log.w("DeviceUtils", e.message!!)
            }
        }
        return sMaxCpu
    }

    private var sTotalMemory: Long = 0 //MB

    fun getMemory(): Long {
        // The cache is 0 until a read succeeds, so an I/O failure or an empty first line leaves it
        // at 0 and the next call reads the file again.
        if (sTotalMemory == 0L) {
            var data: String? = null
            try {
                BufferedReader(FileReader("/proc/meminfo"), 8).use {
                    data = it.readLine()
                }
            } catch (e: IOException) {
                Log.w("DeviceUtils", e.message!!)
            }
            if (TextUtils.isEmpty(data)) return sTotalMemory
            // The digits between the colon and the first 'k' are parsed and divided by 1024:
            // "MemTotal: 3809340 kB" gives 3809340 / 1024 = 3720 MB, rounded down.
            sTotalMemory = data!!.substring(data!!.indexOf(':') + 1, data!!.indexOf('k')).trim { it <= ' ' }.toInt() / 1024L
        }
        return sTotalMemory
    }

}
