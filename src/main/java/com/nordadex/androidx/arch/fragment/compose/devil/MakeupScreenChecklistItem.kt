package com.nordadex.androidx.arch.fragment.compose.devil

import androidx.compose.runtime.Composable
import com.nordadex.beautyplusvideo.business.makeup.MakeupScreen

/**
 * This calls the makeup screen itself with no arguments, not a preview.
 */
@Composable
internal fun MakeupScreenChecklistItem() {
		MakeupScreen()
	}
