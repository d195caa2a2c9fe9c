/*
 * Parameterless singleton callback; invoking it has no effect and returns Unit.
 */
package com.nordadex.beautyplusvideo.business.magic.replace

internal object MagicReplaceScreenView9 : () -> Unit {
    override fun invoke() { }
}
