package com.nordadex.androidx.arch.fragment.compose.devil

import androidx.compose.runtime.Composable
import com.nordadex.beautyplusvideo.business.bodytune.BodyTuneScreenPreview

/**
 * This is internal to the module and only calls the preview with no arguments.
 */
@Composable
internal fun BodyTuneScreenChecklistItem() {
		BodyTuneScreenPreview()
	}
