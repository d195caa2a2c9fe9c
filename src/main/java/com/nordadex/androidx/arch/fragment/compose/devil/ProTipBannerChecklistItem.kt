/*
 * Renders the default pro-tip banner with no arguments as a single checklist item.
 */
package com.nordadex.androidx.arch.fragment.compose.devil

import androidx.compose.runtime.Composable
import com.nordadex.beautyplusvideo.business.makeup.ProTipBannerDefault

@Composable
internal fun ProTipBannerChecklistItem() {
		ProTipBannerDefault()
	}
