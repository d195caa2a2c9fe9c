/*
 * Draws the checklist page: a scaffold with a back-arrow top bar whose title shows the version,
 * and a scrollable column with one settings-style row per item. Taps on a row are reported through
 * onCheckItemClick with that row's item.
 */
package com.nordadex.beautyplusvideo.business.devil.viewchecklist

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.background
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.nordadex.androidx.arch.fragment.compose.devil.ViewCheckItem
import com.nordadex.beautyplusvideo.R
import com.nordadex.beautyplusvideo.business.settings.composable.SettingItemWithSubtitle
import com.nordadex.beautyplusvideo.composable.ScreenScaffold
import com.nordadex.beautyplusvideo.composable.TopBarContentType
import com.nordadex.beautyplusvideo.composable.TopBarWithTextContent
import com.nordadex.beautyplusvideo.style.AppTheme

@Composable
fun ViewChecklistScreenView(
    version: Int,
    checklist: List<ViewCheckItem>,
    onBackButtonClick: () -> Unit,
    onCheckItemClick: (ViewCheckItem) -> Unit,
) {
    // In the content column, the background comes before innerPadding so it also fills the area
    // under the bars, and the padding comes before verticalScroll so scrolled rows stay inside the
    // insets.
    ScreenScaffold(
        topBar = {
            TopBarWithTextContent(
                title = "UI 核对（v$version）",
                startIcon = stringResource(id = R.string.ic_all_left),
                onStartIconClick = onBackButtonClick,
                isContentIconType = TopBarContentType.ICON_BUTTON,
                background = AppTheme.getColors().background
            )
        }
    ) { innerPadding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(AppTheme.getColors().background)
                .padding(innerPadding)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ){
            // Rows follow list order, and an empty list leaves only a blank scrolling area under
            // the top bar.
            checklist.forEach {
                // An empty description is passed as null rather than as an empty string. Inside
                // takeIf, "it" is the description, while onClick's "it" is still the row's item.
                SettingItemWithSubtitle(
                    title = it.title,
                    subtitle = it.description.takeIf { it.isNotEmpty() },
                    onClick = {
                        onCheckItemClick(it)
                    }
                )
            }
        }
    }
}
