/*
 * When invoked, writes the held Int under its name into the store's int properties, leaving other
 * maps alone.
 */
package com.nordadex.konnect.analytics.core

internal class SetIntUserProperty (
    private val name: String,
    private val value: Int
) : (UserPropertyStore) -> Unit {
    override fun invoke(userProperties: UserPropertyStore) {
        userProperties.intProperties[name] = value
    }
}
