/*
 * Opens the text secondary menu on true. On false it closes the secondary menu, which takes no
 * type argument.
 */
package com.nordadex.beautyplusvideo.business.editor

import androidx.lifecycle.Observer

class TextMenuObserver(
    private val screen: VideoStudioScreen,
) : Observer<Boolean> {

    override fun onChanged(isShow: Boolean) {
        if (isShow) {
            screen.pageStateHolder.setSecondaryMenuType(SecondaryListType.TEXT)
        } else {
            screen.pageStateHolder.closeSecondaryMenu()
        }
    }
}
