/*
 * A non-null Boolean callback that ignores its argument and does nothing.
 */
package com.nordadex.beautyplusvideo.dialog

internal object NoOpBooleanCallback : (Boolean) -> Unit {
    override fun invoke(value: Boolean) = Unit
}
