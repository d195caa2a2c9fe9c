package com.nordadex.beautyplusvideo.business.enhance.video

/**
 * Written from its one caller (VideoEnhanceScreen resets VideoEnhanceStateHolder.focusDragBoxMode
 * to None): how a drag on the enhance preview is read. Only None is named in the code.
 */
enum class FocusDragBoxMode {
    None
}
