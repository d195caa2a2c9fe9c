/*
 * Maps each sub-function to a string tag and the fragment class that hosts it; TextInput is the
 * only entry.
 */
package com.nordadex.beautyplusvideo.business.editor

import com.nordadex.androidx.core.fragment.BasicFragment
import com.nordadex.beautyplusvideo.business.editor.tab.text.TextInputPage

enum class SubFunction(val tag: String, val fgClazz: Class<out BasicFragment>) {

    TextInput("textInput", TextInputPage::class.java)
}
