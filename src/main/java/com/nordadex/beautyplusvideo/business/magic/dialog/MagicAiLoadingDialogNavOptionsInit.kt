/*
 * Sets the navigation options used when showing the loading dialog, turning on its transition
 * animation.
 */
package com.nordadex.beautyplusvideo.business.magic.dialog

import com.nordadex.androidx.navigation.fragment.dialog.DialogNavOptionsBuilder

object MagicAiLoadingDialogNavOptionsInit : (DialogNavOptionsBuilder) -> Unit {

    override fun invoke(builder: DialogNavOptionsBuilder) {
        builder.animated = true
    }
}
