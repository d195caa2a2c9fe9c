/*
 * Defines six text alignment choices, each pairing an icon-font string resource, a label string
 * resource and an effect code.
 */
package com.nordadex.beautyplusvideo.business.editor.tab.text

import com.nordadex.beautyplusvideo.R

enum class TextEffectAlign(val iconFont: /** IconFont String Id */ Int, val text: /** String Id*/ Int, val effect: Int) {
    LEFT_HORIZONTAL(R.string.ic_text_alignleft,R.string.copy_text_left,0),CENTER_HORIZONTAL(R.string.ic_text_center,R.string.copy_text_center,1),
    RIGHT_HORIZONTAL(R.string.ic_text_alignright,R.string.copy_text_right,2),
    /**
     * Vertical entries reuse codes 0 to 2, the same codes TextLayerCollector maps to edges and
     * center.
     */
    TOP_VERTICAL(R.string.ic_text_aligntop,R.string.copy_text_top,0),CENTER_VERTICAL(R.string.ic_text_vericalcenter,R.string.copy_text_center,1),
    BOTTOM_VERTICA(R.string.ic_text_alignbottom,R.string.copy_text_bottom,2)
}
