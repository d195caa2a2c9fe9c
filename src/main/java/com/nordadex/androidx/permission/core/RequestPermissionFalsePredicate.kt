/*
 * Answers false for every permission, so a callback using it never reports DENIED.
 */
package com.nordadex.androidx.permission.core

internal object RequestPermissionFalsePredicate : (Permission) -> Boolean {
    override fun invoke(permission: Permission): Boolean {
        return false
    }
}
