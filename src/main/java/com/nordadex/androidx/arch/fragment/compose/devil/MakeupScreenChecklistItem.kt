package com.nordadex.androidx.arch.fragment.compose.devil

import androidx.compose.runtime.Composable
import com.nordadex.beautyplusvideo.business.makeup.MakeupScreenViewLightPreview10

/**
 * This renders the makeup screen's view through its light preview (sample values, no-op callbacks).
 */
@Composable
internal fun MakeupScreenChecklistItem() {
		MakeupScreenViewLightPreview10()()
	}
