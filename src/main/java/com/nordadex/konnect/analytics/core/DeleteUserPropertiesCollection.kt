package com.nordadex.konnect.analytics.core

/**
 * Marks every name in the collection as deleted in the given property store, in iteration order;
 * an empty collection does nothing.
 */
internal class DeleteUserPropertiesCollection (
    private val names: Collection<String>
) : (UserPropertyStore) -> Unit {
    override fun invoke(userProperties: UserPropertyStore) {
        for (name in names) {
            userProperties.markDeleted(name)
        }
    }
}
