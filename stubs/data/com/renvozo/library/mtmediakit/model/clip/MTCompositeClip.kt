// Stand-in for the media engine's composite clip (com.renvozo.library.mtmediakit.model.clip.MTCompositeClip,
// native SDK, not shipped): a blank clip of a formula page that placements, stickers and texts are bound to;
// Page.buildClip sizes it to the frame and the page's duration.
package com.renvozo.library.mtmediakit.model.clip

import com.renvozo.library.mtmediakit.constants.MTMediaClipType

open class MTCompositeClip : MTSingleMediaClip(MTMediaClipType.TYPE_COMPOSITE) {
    // No file backs it, but the editor leaves a clip with an empty path out of the timeline (MediaEditor's group step).
    init { path = "composite" }

    /** Whether back effects are drawn inside the composite's own buffer; the helper hands it to the clip's track. */
    private var applyBackEffectInsideCompositeBuffer = false

    fun getApplyBackEffectInsideCompositeBuffer(): Boolean = applyBackEffectInsideCompositeBuffer
    fun setApplyBackEffectInsideCompositeBuffer(apply: Boolean) { applyBackEffectInsideCompositeBuffer = apply }
}
