/*
 * Lists the supported Android permissions, and each one holds its manifest string and its last
 * known state. checkSelf works out the state from the system and from a stored "requested" flag,
 * while request starts a system request and then sets that flag. The flag is a boolean in
 * permissionPreferences keyed by the constant's name, so hasRequested and setHasRequested share
 * one entry per permission, and the entry reads as false until it is first written.
 */
package com.nordadex.androidx.permission.core

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import androidx.activity.ComponentActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.datastore.preferences.core.booleanPreferencesKey
import com.nordadex.androidx.data.preferences.readData
import com.nordadex.androidx.data.preferences.writeData

enum class Permission(val value: String) {
    CAMERA(Manifest.permission.CAMERA),
    WRITE_EXTERNAL_STORAGE(Manifest.permission.WRITE_EXTERNAL_STORAGE),
    READ_EXTERNAL_STORAGE(Manifest.permission.READ_EXTERNAL_STORAGE),
    RECORD_AUDIO(Manifest.permission.RECORD_AUDIO),
    MODIFY_AUDIO_SETTINGS(Manifest.permission.MODIFY_AUDIO_SETTINGS),
    ACCESS_WIFI_STATE(Manifest.permission.ACCESS_WIFI_STATE),
    ACCESS_NETWORK_STATE(Manifest.permission.ACCESS_NETWORK_STATE),
    WAKE_LOCK(Manifest.permission.WAKE_LOCK),
    RECEIVE_BOOT_COMPLETED(Manifest.permission.RECEIVE_BOOT_COMPLETED),
    BLUETOOTH(Manifest.permission.BLUETOOTH),
    ACCESS_COARSE_LOCATION(Manifest.permission.ACCESS_COARSE_LOCATION),
    ACCESS_FINE_LOCATION(Manifest.permission.ACCESS_FINE_LOCATION),
    READ_MEDIA_IMAGES(Manifest.permission.READ_MEDIA_IMAGES),
    READ_MEDIA_VIDEO(Manifest.permission.READ_MEDIA_VIDEO),
    READ_MEDIA_AUDIO(Manifest.permission.READ_MEDIA_AUDIO);

    /**
     * Enum constants are single instances, so every user of a permission shares this state. It
     * stays DENIED until checkSelf or PermissionResultCallback writes it.
     */
    var state: PermissionState = PermissionState.DENIED

    suspend fun hasRequested(context: Context): Boolean {
        return readData(
            context.permissionPreferences,
            booleanPreferencesKey(name),
            false
        )
    }

    /**
     * The requested flag is set only after requestPermission returns, and the method then returns
     * whatever state is held at that moment.
     */
    suspend fun request(activity: ComponentActivity): PermissionState {
        // the result callback updates the state of the permission
        requestPermission(
            activity.activityResultRegistry,
            RequestPermissionRationalePredicate(activity),
            this
        )
        setHasRequested(activity, true)
        return state
    }

    suspend fun setHasRequested(context: Context, requested: Boolean) {
        writeData(
            context.permissionPreferences,
            booleanPreferencesKey(name),
            requested
        )
    }

    override fun toString(): String {
        return buildString {
            append("Permission[")
            append(value)
            append("]")
            // The output reads like "Permission[android.permission.CAMERA]: state = GRANTED".
            append(": state = ")
            append(state)
        }
    }

    suspend fun checkSelf(activity: Activity): PermissionState {
        val isGranted = ContextCompat.checkSelfPermission(activity, value) ==
                PackageManager.PERMISSION_GRANTED
        val isDenied = ActivityCompat.shouldShowRequestPermissionRationale(activity, value)
        state = when {
            isGranted -> {
                PermissionState.GRANTED
            }
            isDenied -> {
                PermissionState.DENIED
            }
            else -> {
                // This branch means the permission is not granted and the activity should show no
                // rationale. A stored request turns that into PROHIBITED, while a permission that
                // was never asked stays DENIED. For example, a first check before any request
                // gives DENIED, but the same check after a refused request with no rationale gives
                // PROHIBITED.
                val hasAsked = hasRequested(activity)
                if (hasAsked) {
                    PermissionState.PROHIBITED
                } else {
                    PermissionState.DENIED
                }
            }
        }
        return state
    }

}
