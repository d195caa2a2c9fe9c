/*
 * Renders the magic-save screen view with no arguments as a checklist item.
 */
package com.nordadex.androidx.arch.fragment.compose.devil

import androidx.compose.runtime.Composable
import com.nordadex.beautyplusvideo.business.magic.save.MagicSaveScreenView

@Composable
internal fun MagicSaveScreenChecklistItem() {
		MagicSaveScreenView()
	}
