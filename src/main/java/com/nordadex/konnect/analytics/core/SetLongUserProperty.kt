/*
 * When invoked, writes the held Long under its name into the store's long properties, leaving
 * other maps alone.
 */
package com.nordadex.konnect.analytics.core

internal class SetLongUserProperty (
    private val name: String,
    private val value: Long
) : (UserPropertyStore) -> Unit {
    override fun invoke(userProperties: UserPropertyStore) {
        userProperties.longProperties[name] = value
    }
}
