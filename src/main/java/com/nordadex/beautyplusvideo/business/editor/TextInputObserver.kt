/*
 * Shows the text input sub-function when it observes true; false leaves the sub-function as it is.
 */
package com.nordadex.beautyplusvideo.business.editor

import androidx.lifecycle.Observer

class TextInputObserver(
    private val screen: VideoStudioScreen,
) : Observer<Boolean> {

    override fun onChanged(isShow: Boolean) {
        if (isShow) {
            screen.pageStateHolder.showSubFunction(SubFunction.TextInput)
        }
    }
}
