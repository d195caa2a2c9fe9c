/*
 * Gates suspending actions on runtime permissions from a Fragment. runWithPermissionsAndCallbacks
 * classifies each permission with checkPermissionState, which also writes the state into the
 * Permission. If any permission is not granted, it launches one multi-permission request and
 * chooses onGranted or onDenied from the returned states. request asks for a single permission
 * through the core helper, records that it was asked, then re-reads the state.
 */
@file:JvmName("PermissionKt")

package com.nordadex.androidx.permission.fragment

import android.content.pm.PackageManager
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts.RequestMultiplePermissions
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.nordadex.androidx.permission.core.Permission
import com.nordadex.androidx.permission.core.PermissionResultCallback
import com.nordadex.androidx.permission.core.PermissionState
import com.nordadex.androidx.permission.core.requestPermission
import kotlin.coroutines.suspendCoroutine

/**
 * 执行代码前确保已获取权限
 *
 * @param permissions 权限数组
 * @param onDenied 权限被拒绝时的回调
 */

suspend fun Fragment.runWithPermissionsAndCallbacks(
    permissions: Array<Permission>,
    requestAllPermissions : Boolean,
    onDenied: suspend () -> Unit,
    onGranted: suspend () -> Unit
) {

    val deniedPermissions = ArrayList<Permission>()
    permissions.forEach { permission ->
        val permissionState = checkPermissionState(permission, this)
        if (permissionState != PermissionState.GRANTED) deniedPermissions.add(permission)
    }

    // 无权限被拒绝
    if (deniedPermissions.isEmpty()) {
        onGranted()
        return
    }

    // When requestAllPermissions is false, onGranted runs even with permissions missing, and
    // nothing is requested.
    if (!requestAllPermissions) {
        onGranted()
        return
    }

    val mPermissions = permissions.copyOf()

    val activityResultRegistry = requireActivity().activityResultRegistry
    var registeredLauncher: ActivityResultLauncher<Array<String>>? = null
    // The launcher is kept outside the block so that it can be unregistered after the coroutine
    // resumes.
    val result = suspendCoroutine<List<Permission>> { cont ->
        val launcher = activityResultRegistry.register(
            "com.nordadex.androidx.permission.requestMultiplePermissions",
            RequestMultiplePermissions(),
            PermissionResultCallback (
                cont,
                { shouldShowRequestPermissionRationale(it.value) }
        ))
        registeredLauncher = launcher
        launcher.launch(mPermissions.map { it.value }.toTypedArray())
    }
    registeredLauncher?.unregister()

    // For example, states [GRANTED, DENIED] give pass = false, so onDenied runs. An empty result
    // list gives true.
    val pass = result.all { it.state == PermissionState.GRANTED }

    if (pass) {
        onGranted()
    }else onDenied()

}

suspend fun checkPermissionState(
    permission: Permission,
    fragment: Fragment
): PermissionState {

    val context = fragment.requireContext()
    val hasPermissionGranted = ContextCompat.checkSelfPermission(context, permission.value) == PackageManager.PERMISSION_GRANTED
    val shouldShowRequestPermissionRationale = fragment.shouldShowRequestPermissionRationale(permission.value)
    // The checks run in order. A permission that is not granted and has no rationale counts as
    // PROHIBITED if it was asked before, and as DENIED if it was never asked.
    return when {
        hasPermissionGranted -> {
            permission.state = PermissionState.GRANTED
            permission.state
        }
        shouldShowRequestPermissionRationale -> {
            permission.state = PermissionState.DENIED
            permission.state
        }
        permission.hasRequested(context) -> {
            permission.state = PermissionState.PROHIBITED
            permission.state
        }
        else -> {
            permission.state = PermissionState.DENIED
            permission.state
        }
    }
}

suspend fun request(
    permission: Permission,
    fragment: Fragment
): PermissionState {
    requestPermission(
        fragment.requireActivity().activityResultRegistry,
        { fragment.shouldShowRequestPermissionRationale(it.value) },
        permission
    )
    // Stores the flag after the dialog returns, so later checks take the PROHIBITED branch instead
    // of DENIED when no rationale is shown.
    permission.setHasRequested(fragment.requireContext(), true)

    // Replaces the state set by the request callback with the result of the same rules
    // checkPermissionState uses.
    checkPermissionState(permission, fragment)
    return permission.state
}

suspend fun runWithPermissions(fragment: Fragment, permissions: Array<Permission>, action: suspend () -> Unit) {
    fragment.runWithPermissionsAndCallbacks(permissions, true, onDenied = {}, onGranted = action)
}
