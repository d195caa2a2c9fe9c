/*
 * Callback that takes a MagicPreset and passes it to onSelect, which ignores it and returns Unit.
 */
package com.nordadex.beautyplusvideo.business.magic.background

import preset.MagicPreset

internal object MagicBackgroundScreenViewPreview1Callback3 : (MagicPreset) -> Unit {
    override operator fun invoke(magicPreset: MagicPreset) = onSelect(magicPreset)

    fun onSelect(preset: MagicPreset) = Unit
}
