/*
 * Renders the auto-retouch screen view's light preview directly as one checklist item, adding
 * nothing around it.
 */
package com.nordadex.androidx.arch.fragment.compose.devil

import androidx.compose.runtime.Composable
import com.nordadex.beautyplusvideo.business.autoretouch.AutoRetouchScreenView_LightPreview

@Composable
internal fun AutoRetouchScreenViewChecklistItem() {
		AutoRetouchScreenView_LightPreview()
	}
