/*
 * Answers whether the held activity should show a rationale for the permission's manifest string.
 * In PermissionResultCallback, true keeps a refusal DENIED and false makes it PROHIBITED.
 */
package com.nordadex.androidx.permission.core

import androidx.activity.ComponentActivity
import androidx.core.app.ActivityCompat

internal class RequestMultiplePermissionsRationalePredicate(
    private val activity: ComponentActivity
) : (Permission) -> Boolean {
    override fun invoke(permission: Permission): Boolean {
        return ActivityCompat
            .shouldShowRequestPermissionRationale(activity, permission.value)
    }
}
