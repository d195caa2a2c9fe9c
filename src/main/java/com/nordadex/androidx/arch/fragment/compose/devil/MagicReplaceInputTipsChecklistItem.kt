/*
 * Renders the magic-replace input-tips check composable directly as a checklist item, passing no
 * arguments.
 */
package com.nordadex.androidx.arch.fragment.compose.devil

import androidx.compose.runtime.Composable
import com.nordadex.beautyplusvideo.business.magic.replace.MagicReplaceScreenViewInputTipsCheck

@Composable
internal fun MagicReplaceInputTipsChecklistItem() {
		MagicReplaceScreenViewInputTipsCheck()
	}
