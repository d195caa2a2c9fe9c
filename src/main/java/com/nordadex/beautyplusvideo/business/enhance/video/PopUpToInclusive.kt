package com.nordadex.beautyplusvideo.business.enhance.video

import androidx.navigation.PopUpToBuilder

/**
 * Shared popUpTo configuration that sets inclusive to true.
 */
internal val PopUpToInclusive: PopUpToBuilder.() -> Unit = {
    inclusive = true
}
