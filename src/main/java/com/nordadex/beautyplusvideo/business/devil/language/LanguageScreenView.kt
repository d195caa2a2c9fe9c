/*
 * Shows a scrolling list of languages under a top bar with a back action, and marks the current
 * language with an icon. LanguageScreenView builds one LanguageItem per list entry and passes row
 * taps and back presses straight to the caller's callbacks. It keeps no state of its own, so the
 * marked row changes only when the caller recomposes it with a new language.
 */
package com.nordadex.beautyplusvideo.business.devil.language

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.nordadex.androidx.ui.compose.icon.IconFontRes
import com.nordadex.beautyplusvideo.R
import com.nordadex.beautyplusvideo.composable.ScreenScaffold
import com.nordadex.beautyplusvideo.composable.TopBarContentType
import com.nordadex.beautyplusvideo.composable.TopBarWithTextContent
import com.nordadex.beautyplusvideo.style.AppTheme

/**
 * A single tappable row that reports its own language when clicked; whether it counts as selected
 * is decided entirely by the caller through isSelect.
 */
@Composable
fun LanguageItem(
    language: Language,
    isSelect: Boolean,
    onClickItem: (Language) -> Unit
) {

    // Full width, fixed 54dp height and a rectangle shape make each button a flat strip. The
    // disabled colors repeat the enabled ones, so the row looks the same in either state.
    Button(
        modifier = Modifier
            .fillMaxWidth(1f)
            .height(54.dp),
        shape = RectangleShape,
        colors = ButtonDefaults.buttonColors(
            containerColor = AppTheme.getColors().background,
            contentColor = AppTheme.getColors().onBackground,
            disabledContainerColor = AppTheme.getColors().background,
            disabledContentColor = AppTheme.getColors().onBackground
        ),
        contentPadding = PaddingValues(horizontal = 18.dp, vertical = 2.dp),
        onClick = {
            onClickItem(language)
        }
    ) {
        // The Box fills the button's content area so the title can sit at the start and the icon
        // at the end of the same row.
        Box(modifier = Modifier.fillMaxSize()) {
            Text(
                text = language.getTitle(),
                fontSize = 17.sp,
                fontWeight = FontWeight.Medium,
                modifier = Modifier.align(Alignment.CenterStart)
            )
            // Only the selected row draws the icon; every other row shows just its title.
            if (isSelect) {
                IconFontRes(
                    res = R.string.ic_ig_edit_confirm,
                    modifier = Modifier.align(Alignment.CenterEnd),
                    color = AppTheme.getColors().primary,
                    fontSize = 17.sp
                )
            }
        }

    }

}

@Composable
fun LanguageScreenView(
    language: Language? = null,
    languages: List<Language>,
    onSelectLanguage: (Language) -> Unit,
    onBackButtonClick: () -> Unit,
) {
    // When no language is given, the top bar falls back to a fixed literal title.
    ScreenScaffold(
        topBar = {
            TopBarWithTextContent(
                title = language?.getTitle() ?: "语言",
                backContent = stringResource(id = R.string.ic_all_left),
                contentType = TopBarContentType.ICON_BUTTON,
                backgroundColor = AppTheme.getColors().background,
                onClickBack = onBackButtonClick
            )
        }
    ) { paddingValues ->
        LazyColumn(modifier = Modifier
            .fillMaxSize()
            .padding(paddingValues)) {
            // A row is marked when it equals language, so a null language marks none, and repeated
            // equal entries are all marked.
            items(languages) { data ->
                LanguageItem(
                    language = data,
                    isSelect = language == data,
                    onClickItem = { clickLanguage ->
                        onSelectLanguage(clickLanguage)
                    }
                )
            }
        }
    }

}

/**
 * Lists every Language value with ZH_R_CN marked; the callbacks are empty, so taps never move the
 * mark.
 */
@Preview
@Composable
private fun LanguageScreenView_LightPreview() {
    LanguageScreenView(
        language = Language.ZH_R_CN,
        languages = Language.values().toList(),
        onSelectLanguage = {

        },
        onBackButtonClick = { }
    )
}
