/*
 * Singleton Boolean callback that discards whatever flag it receives and returns.
 */
package com.nordadex.beautyplusvideo.business.magic.replace

internal object MagicReplaceScreenView7 : (Boolean) -> Unit {
    override fun invoke(value: Boolean) { }
}
