/*
 * When invoked, writes the held String under its name into the store's string properties, leaving
 * other typed maps alone.
 */
package com.nordadex.konnect.analytics.core

internal class SetStringUserProperty (
    private val name: String,
    private val value: String
) : (UserPropertyStore) -> Unit {
    override fun invoke(userProperties: UserPropertyStore) {
        userProperties.stringProperties[name] = value
    }
}
