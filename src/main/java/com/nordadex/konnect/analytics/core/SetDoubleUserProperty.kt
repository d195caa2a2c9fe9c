/*
 * When invoked, writes the held Double under its name into the store's double properties, leaving
 * other typed maps alone.
 */
package com.nordadex.konnect.analytics.core

internal class SetDoubleUserProperty (
    private val name: String,
    private val value: Double
) : (UserPropertyStore) -> Unit {
    override fun invoke(userProperties: UserPropertyStore) {
        userProperties.doubleProperties[name] = value
    }
}
