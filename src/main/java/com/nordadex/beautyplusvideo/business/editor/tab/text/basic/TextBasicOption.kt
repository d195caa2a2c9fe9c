/*
 * A basic text style toggle whose checked flag starts false.
 */
package com.nordadex.beautyplusvideo.business.editor.tab.text.basic

class TextBasicOption(val type: BasicType, val strRes: Int, val iconRes: Int) {

    var checked = false
}
