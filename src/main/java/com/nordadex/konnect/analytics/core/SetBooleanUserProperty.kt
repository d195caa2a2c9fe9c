/*
 * When invoked, writes the held Boolean under its name into the store's boolean properties,
 * leaving other typed maps alone.
 */
package com.nordadex.konnect.analytics.core

internal class SetBooleanUserProperty (
    private val name: String,
    private val value: Boolean
) : (UserPropertyStore) -> Unit {
    override fun invoke(userProperties: UserPropertyStore) {
        userProperties.booleanProperties[name] = value
    }
}
