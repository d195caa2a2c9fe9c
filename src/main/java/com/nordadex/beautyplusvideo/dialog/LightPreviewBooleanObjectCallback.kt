/*
 * A nullable-Boolean callback that does nothing, whether given true, false or null.
 */
package com.nordadex.beautyplusvideo.dialog

internal object LightPreviewBooleanObjectCallback : (Boolean?) -> Unit {
    override fun invoke(value: Boolean?) = Unit
}
