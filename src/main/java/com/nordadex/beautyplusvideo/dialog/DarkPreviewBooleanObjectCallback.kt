/*
 * A nullable-Boolean callback whose invocation ignores the value and returns Unit.
 */
package com.nordadex.beautyplusvideo.dialog

internal object DarkPreviewBooleanObjectCallback : (Boolean?) -> Unit {
    override fun invoke(value: Boolean?) = Unit
}
