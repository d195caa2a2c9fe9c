/*
 * Requests one runtime permission as a suspending call and declares a preferences DataStore on
 * Context. The launcher is registered under a fixed key and launched at once. Its callback sets
 * the permission's state, unregisters the launcher, and resumes the caller with the same
 * Permission object.
 */
package com.nordadex.androidx.permission.core

import android.content.Context
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.contract.ActivityResultContracts.RequestPermission
import androidx.datastore.preferences.preferencesDataStore
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

private val preferencesStore = preferencesDataStore("permission_preferences")
internal val Context.permissionPreferences by preferencesStore

suspend fun requestPermission(
    registry: ActivityResultRegistry,
    shouldShowRequestPermissionRationale: (Permission) -> Boolean,
    permission: Permission
) = suspendCoroutine<Permission> { cont ->
    lateinit var launcher: ActivityResultLauncher<String>
    // lateinit lets the result callback refer to the launcher it is attached to.
    launcher = registry.register(
        "com.nordadex.androidx.permission.requestPermission",
        RequestPermission()
    ) { granted ->
        val shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale(permission)
        // After a refusal, a true rationale result maps to DENIED and false maps to PROHIBITED.
        permission.state =
            if (granted) PermissionState.GRANTED
            else
                if (shouldShowRequestPermissionRationale) PermissionState.DENIED
                else PermissionState.PROHIBITED
        launcher.unregister()
        cont.resume(permission)
    }
    launcher.launch(permission.value)
}
