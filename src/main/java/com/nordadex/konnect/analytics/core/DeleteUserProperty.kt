/*
 * When invoked, marks the single held name as deleted in the given user property store.
 */
package com.nordadex.konnect.analytics.core

internal class DeleteUserProperty (
    private val name: String,
) : (UserPropertyStore) -> Unit {
    override fun invoke(userProperties: UserPropertyStore) {
        userProperties.markDeleted(name)
    }
}
