package com.nordadex.beautyplusvideo.business.editor.tab.text.basic

class TextBasicOption(val type: BasicType, val start: Int, val end: Int) {

    /**
     * Mutable and starts unchecked. The page copies it onto the layer.
     */
    var checked = false
}
