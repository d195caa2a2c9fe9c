/*
 * Pairs a fragment tag with the fragment class created under it.
 */
package com.nordadex.beautyplusvideo.business.editor.tab

import com.nordadex.androidx.core.fragment.BasicFragment

data class FragmentInfo(
        val tag: String,
        val fgClazz: Class<out BasicFragment>,
)
