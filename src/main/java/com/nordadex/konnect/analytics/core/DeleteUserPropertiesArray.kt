/*
 * Marks every name in the array as deleted in the given property store, in array order; an empty
 * array does nothing.
 */
package com.nordadex.konnect.analytics.core

internal class DeleteUserPropertiesArray (
    private val names: Array<String>
) : (UserPropertyStore) -> Unit {
    override fun invoke(userProperties: UserPropertyStore) {
        for (name in names) {
            userProperties.markDeleted(name)
        }
    }
}
