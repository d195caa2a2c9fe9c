package com.nordadex.beautyplusvideo.business.enhance.video

import androidx.navigation.PopUpToBuilder

/**
 * Shared popUpTo configuration that sets a to true.
 */
internal val PopUpToInclusive: PopUpToBuilder.() -> Unit = {
    a = true
}
