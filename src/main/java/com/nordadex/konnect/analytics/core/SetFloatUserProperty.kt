/*
 * When invoked, writes the held Float under its name into the store's float properties, leaving
 * other maps alone.
 */
package com.nordadex.konnect.analytics.core

internal class SetFloatUserProperty (
    private val name: String,
    private val value: Float
) : (UserPropertyStore) -> Unit {
    override fun invoke(userProperties: UserPropertyStore) {
        userProperties.floatProperties[name] = value
    }
}
