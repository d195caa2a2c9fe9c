package com.nordadex.beautyplusvideo.data.datasource.api.duffle

import kotlinx.serialization.Serializable

/**
 * Settings of one material-service request: environment switches (debug, platform, pre-release
 * with its code) and the app version, country and language sent with it. Stored as JSON in the
 * material preferences, so every field has a default.
 */
@Serializable
data class DuffleConfig(
    val enableDebugEnv: Boolean = false,
    val enableAndroidEnv: Boolean = true,
    val enablePreEnv: Boolean = false,
    val preEnvCode: String? = null,
    val appVersion: String = "",
    val countryCode: String = "",
    val language: String = "",
) {
    val isAndroidPlatform: Boolean get() = enableAndroidEnv
}
