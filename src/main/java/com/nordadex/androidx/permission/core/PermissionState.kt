package com.nordadex.androidx.permission.core

/**
 * checkSelf and PermissionResultCallback map platform answers onto these three values.
 */
enum class PermissionState {
    // permission granted
    GRANTED,
    // permission denied
    // denied means that your app still can ask permission.
    DENIED,
    // permission prohibited
    // prohibited means that your app can't ask permission.
    PROHIBITED
}
