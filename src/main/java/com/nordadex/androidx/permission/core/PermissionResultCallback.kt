/*
 * Turns the system's permission result into Permission values and hands them back to a suspended
 * caller. Each entry of the result map is matched to its Permission by exact manifest string and
 * given a new state from its granted flag and the rationale predicate. It is then added to a list,
 * which resumes the continuation once, after all entries are handled. The predicate decides
 * between DENIED and PROHIBITED only for refused permissions.
 */
package com.nordadex.androidx.permission.core

import android.os.Build
import androidx.activity.result.ActivityResultCallback
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class PermissionResultCallback<O>(
    private val continuation: Continuation<List<Permission>>,
    private val predicate: (Permission) -> Boolean
) : ActivityResultCallback<O> {
    override fun onActivityResult(result: O) {
        // The result is cast to a map from permission strings to granted flags, so a result that
        // is not a Map fails here before any state changes.
        val res = result as Map<String, Boolean>
        val permissions = mutableListOf<Permission>()
        for ((key, value) in res.entries) {
            val permission = when (key) {
                Permission.CAMERA.value -> {
                    Permission.CAMERA
                }
                Permission.WRITE_EXTERNAL_STORAGE.value -> {
                    Permission.WRITE_EXTERNAL_STORAGE
                }
                Permission.READ_EXTERNAL_STORAGE.value -> {
                    Permission.READ_EXTERNAL_STORAGE
                }
                Permission.RECORD_AUDIO.value -> {
                    Permission.RECORD_AUDIO
                }
                Permission.MODIFY_AUDIO_SETTINGS.value -> {
                    Permission.MODIFY_AUDIO_SETTINGS
                }
                Permission.ACCESS_WIFI_STATE.value -> {
                    Permission.ACCESS_WIFI_STATE
                }
                Permission.ACCESS_NETWORK_STATE.value -> {
                    Permission.ACCESS_NETWORK_STATE
                }
                Permission.WAKE_LOCK.value -> {
                    Permission.WAKE_LOCK
                }
                Permission.RECEIVE_BOOT_COMPLETED.value -> {
                    Permission.RECEIVE_BOOT_COMPLETED
                }
                Permission.BLUETOOTH.value -> {
                    Permission.BLUETOOTH
                }
                Permission.ACCESS_COARSE_LOCATION.value -> {
                    Permission.ACCESS_COARSE_LOCATION
                }
                Permission.ACCESS_FINE_LOCATION.value -> {
                    Permission.ACCESS_FINE_LOCATION
                }
                // Media permissions are mapped on every API level; below API 33 the system simply
                // reports them as refused. For a string not in Permission, this throws and
                // continuation is not resumed.
                Permission.READ_MEDIA_IMAGES.value -> {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        Permission.READ_MEDIA_IMAGES
                    } else {
                        Permission.READ_MEDIA_IMAGES
                    }
                }
                Permission.READ_MEDIA_VIDEO.value -> {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        Permission.READ_MEDIA_VIDEO
                    } else {
                        Permission.READ_MEDIA_VIDEO
                    }
                }
                Permission.READ_MEDIA_AUDIO.value -> {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        Permission.READ_MEDIA_AUDIO
                    } else {
                        Permission.READ_MEDIA_AUDIO
                    }
                }
                else -> throw UnsupportedOperationException("Unsupported permission: $key")
            }
            // The predicate runs for every entry, whether granted or not.
            val showRationale = predicate(permission)
            // A grant wins over the predicate. A refused permission is DENIED when the predicate
            // says a rationale can be shown and PROHIBITED otherwise. For example, CAMERA refused
            // with the predicate true gives DENIED, and refused with the predicate false gives
            // PROHIBITED.
            permission.state = when {
                value -> {
                    PermissionState.GRANTED
                }
                !showRationale -> {
                    PermissionState.PROHIBITED
                }
                else -> {
                    PermissionState.DENIED
                }
            }
            permissions.add(permission)
        }
        // The list follows the map's iteration order with one item per key, and resuming here ends
        // the caller's wait.
        continuation.resume(permissions)
    }
}
