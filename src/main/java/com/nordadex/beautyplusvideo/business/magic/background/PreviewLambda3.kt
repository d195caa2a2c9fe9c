/*
 * Singleton callback that accepts a MagicPreset, ignores it and does no work.
 */
package com.nordadex.beautyplusvideo.business.magic.background

import preset.MagicPreset

internal object PreviewLambda3 : (MagicPreset) -> Unit {
    override fun invoke(p1: MagicPreset) {

    }
}
