/*
 * Stateless Boolean callback object; any value passed to invoke is ignored.
 */
package com.nordadex.beautyplusvideo.business.magic.replace

internal object MagicReplaceScreenView8 : (Boolean) -> Unit {
    override fun invoke(value: Boolean) { }
}
