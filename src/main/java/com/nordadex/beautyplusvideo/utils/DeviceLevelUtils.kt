/*
 * Sorts the device into a performance Level. init makes a temporary EGL context current on an
 * offscreen pbuffer, gets a LabDeviceModel through the shared DeviceModelHolder, keeps it in
 * memory and stores it as JSON in a DataStore under "device_level". getDeviceLevel returns a
 * cached level if one exists. Otherwise it launches a coroutine that grades the model and GL ES
 * version, and returns a memory and CPU-frequency estimate meanwhile. Early calls therefore get
 * the estimate, and later calls get the graded level once the coroutine has stored it.
 */
package com.nordadex.beautyplusvideo.utils

import android.app.ActivityManager
import android.content.Context
import android.opengl.EGL14
import android.text.TextUtils

import androidx.datastore.preferences.core.stringPreferencesKey

import com.nordadex.konnect.logger.Logger
import com.renvozo.labdeviceinfo.LabDeviceModel
import com.nordadex.androidx.arch.core.App
import com.nordadex.androidx.data.preferences.readData
import com.nordadex.androidx.data.preferences.writeData
import com.nordadex.beautyplusvideo.data.datasource.preferences.BooleanPreferences

import deviceinfo.DeviceModelHolder

import egl.EglCore
import egl.PbufferSurface

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object DeviceLevelUtils {

    const val TAG = "DeviceLevelStrategy"
    /**
     * Cached reqGlEsVersion; it stays null until getGLVersion reads it successfully.
     */
    private var glVersion: Int? = null
    private val commonDisposablePreferences by lazy {
        BooleanPreferences(
            App.context
        )
    }

    enum class Level {
        LOW,
        MIDDLE,
        HIGH,
        V_HIGH,
    }

    /**
     * Set only by getDeviceLevel's coroutine; if no model is found it stays null, so every call
     * launches another attempt.
     */
    private var deviceLevel: Level? = null
    private var deviceModel: LabDeviceModel? = null

    /**
     * Runs on IO and prefers the in-memory model. Otherwise it parses the stored JSON. An empty
     * stored value, which is also the default when nothing was written, leaves the result null.
     */
    private suspend fun getDeviceModel() : LabDeviceModel? {
        return withContext(Dispatchers.IO) {
            if (deviceModel != null) {
                return@withContext deviceModel
            }
            val json = readData(
                commonDisposablePreferences.dataStore,
                stringPreferencesKey("device_level"),
                ""
            )
            if (!TextUtils.isEmpty(json)) {
                deviceModel = GsonUtils.fromJsonNoException(json, LabDeviceModel::class.java)
            }
            return@withContext deviceModel
        }
    }

    fun init() {
        App.scope.launch(context = Dispatchers.IO) {
            var eglCore: EglCore? = null
            var offscreenSurface: PbufferSurface? = null
            try {
                // The context and pbuffer are made current before the model is created and are
                // torn down in finally, whether or not creation succeeds.
                eglCore = EglCore(null, 2)
                offscreenSurface = PbufferSurface(eglCore)
                offscreenSurface.makeCurrent()
                Logger.debug(TAG) {
                    "Create egl environment success."
                }
                val context = App.context
                // Locking on the holder class lets concurrent init calls create and share a single
                // holder.
                val holder = synchronized(DeviceModelHolder::class.java) {
                    if (DeviceModelHolder.instance == null) {
                        DeviceModelHolder.instance = DeviceModelHolder(context.applicationContext)
                    }
                    DeviceModelHolder.instance
                }
                if (holder.deviceModel == null) {
                    holder.deviceModel = LabDeviceModel.createDeviceModel()
                }
                deviceModel = holder.deviceModel
                // Persisting and grading happen only when a model exists. The logged value is the
                // fallback estimate unless a level was already cached, because grading runs
                // asynchronously.
                deviceModel?.let {
                    writeData(
                        commonDisposablePreferences.dataStore,
                        stringPreferencesKey("device_level"),
                        GsonUtils.toJson(deviceModel)
                    )

                    val strategy = getDeviceLevel()
                    Logger.debug(TAG){
                        "Device Strategy： $strategy"
                    }
                }
            } catch (e: Throwable) {
                e.printStackTrace()
                Logger.debug(TAG){
                    "Device Strategy failed"
                }
            } finally {
                offscreenSurface?.let {
                    // The surface is destroyed through its core's display and marked
                    // EGL_NO_SURFACE before the core itself is released.
                    EGL14.eglDestroySurface(it.eglCore!!.display, it.eglSurface)
                    it.eglSurface = EGL14.EGL_NO_SURFACE
                }
                eglCore?.release()
            }
        }
    }

    fun getDeviceLevel(): Level {
        if (deviceLevel != null) return deviceLevel!!
        App.scope.launch {
            val model = DeviceLevelUtils.getDeviceModel()
            deviceLevel = if (model != null) {
                // reqGlEsVersion packs the major version in the high 16 bits and the minor in the
                // low, so 0x30002 means 3.2. A missing version counts as 0.
                val supportGLES32 = (getGLVersion() ?: 0) >= 0x30002
                when {
                    model.cpuGrade < 10 -> Level.LOW
                    model.cpuGrade in 10..17 -> Level.MIDDLE
                    // Example: cpuGrade 18, gpuGrade 10 and no 3.2 support give MIDDLE; cpuGrade
                    // 22, gpuGrade 8 with 3.2 support give V_HIGH.
                    model.cpuGrade in 18..19 -> if (model.gpuGrade < 12 && !supportGLES32) Level.MIDDLE else Level.HIGH
                    model.cpuGrade >= 20 -> if (model.gpuGrade >= 12 || supportGLES32) Level.V_HIGH else Level.HIGH
                    else -> Level.MIDDLE
                }
            } else null
        }
        // Returned even when grading was just launched, because the coroutine has not yet set
        // deviceLevel.
        return getOldDeviceType()
    }

    fun getGpuLevel(context: Context): Level {
        // Reads only the in-memory model. Grades up to 5 are LOW, 6–9 MIDDLE, and 10 and above
        // HIGH.
        if (deviceModel == null) return Level.MIDDLE
        return when {
            deviceModel!!.gpuGrade <= 5 -> Level.LOW
            deviceModel!!.gpuGrade < 10 -> Level.MIDDLE
            else -> Level.HIGH
        }
    }

    // Fallback estimate from memory size and max CPU frequency
    private fun getOldDeviceType(): Level {

        val mem = DeviceUtils.getMemory()
        val cpu = DeviceUtils.getMaxCpu()
        if (mem > 3684) {
            return Level.V_HIGH
        } else if (mem > 3174 || mem > 2048 && cpu * 1.0f / 1000000 > 1.7f) {
            return Level.HIGH
        } else if (mem < 1024) {
            return Level.LOW
        }
        return Level.MIDDLE
    }

    fun getGLVersion(): Int? {
        // If the service or its configuration is unavailable, the value stays null and is read
        // again on the next call.
        if (glVersion == null) {
            (App.context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager)?.let {
                val configurationInfo = it.deviceConfigurationInfo
                glVersion = configurationInfo?.reqGlEsVersion
            }
        }
        return glVersion
    }
}
