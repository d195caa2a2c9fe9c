/*
 * Shows a checklist screen: a top bar with a back button and the version in its title, then one
 * tappable row per item. The screen keeps no state of its own except its scroll position. The
 * caller owns the list, and each tap or back press goes straight back to the caller's callbacks.
 */
package com.nordadex.beautyplusvideo.business.devil.localizationchecklist

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.nordadex.androidx.arch.fragment.compose.devil.LocalizationCheckItem
import com.nordadex.beautyplusvideo.R
import com.nordadex.beautyplusvideo.business.settings.composable.SettingItemWithSubtitle
import com.nordadex.beautyplusvideo.composable.ScreenScaffold
import com.nordadex.beautyplusvideo.composable.TopBarContentType
import com.nordadex.beautyplusvideo.composable.TopBarWithTextContent
import com.nordadex.beautyplusvideo.style.AppTheme

@Composable
fun LocalizationChecklistScreenView(
    version: Int,
    checklist: List<LocalizationCheckItem>,
    onBackButtonClick: () -> Unit,
    onCheckItemClick: (LocalizationCheckItem) -> Unit
) {
    // The title embeds the version directly, so version 3 ends the title with "（v3）".
    ScreenScaffold(topBar = {
        TopBarWithTextContent(
            title = "翻译核对（v${version}）",
            backButtonIcon = stringResource(id = R.string.ic_all_left),
            onBackButtonClick = onBackButtonClick,
            contentType = TopBarContentType.ICON_BUTTON,
            backgroundColor = AppTheme.colors.background
        )
    }) { padding ->

        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(AppTheme.colors.background)
                .padding(padding)
                .verticalScroll(rememberScrollState())
        ) {
            // Rows appear in list order inside a plain Column, so every item is composed even when
            // off screen; an empty list leaves a blank body.
            for (item in checklist) {
                // An empty description becomes null rather than an empty subtitle.
                SettingItemWithSubtitle(
                    item.title,
                    if (item.description.isEmpty()) null else item.description
                ) {
                    onCheckItemClick(item)
                }
            }
        }
    }
}
