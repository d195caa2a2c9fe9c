/*
 * A nullable-Boolean callback that accepts any value, including null, and does nothing.
 */
package com.nordadex.beautyplusvideo.dialog

internal object NoOpBooleanObjectCallback : (Boolean?) -> Unit {
    override fun invoke(value: Boolean?) = Unit
}
