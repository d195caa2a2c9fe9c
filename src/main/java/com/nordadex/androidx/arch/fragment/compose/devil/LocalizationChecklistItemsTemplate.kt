package com.nordadex.androidx.arch.fragment.compose.devil

import androidx.compose.runtime.Composable
import com.nordadex.beautyplusvideo.business.editor.cover.VideoTipsCover_Preview
import com.nordadex.beautyplusvideo.business.editor.tab.secondary.SecondaryListTabView_Text
import com.nordadex.beautyplusvideo.business.editor.tab.text.TextInputViewPreview
import com.nordadex.beautyplusvideo.business.editor.tab.text.basic.TextBasicConfigStateHolder
import com.nordadex.beautyplusvideo.business.editor.tab.text.basic.textBasicConfigTabView
import com.nordadex.beautyplusvideo.business.editor.tab.text.color.TextColorTabView_Preview
import org.koin.androidx.compose.koinViewModel

/*
 * Localization checklist items for the template editor and its text panels.
 * Each renders, with no arguments, the view named by its title in
 * DevilRepository.localizationItems.
 */

// 模版页返回确认
@Composable
internal fun LocalizationChecklistItem7() {
    VideoTipsCover_Preview()
}

// 文字二级菜单
@Composable
internal fun LocalizationChecklistItem8() {
    SecondaryListTabView_Text()
}

// 模版文字输入页
@Composable
internal fun LocalizationChecklistItem9() {
    TextInputViewPreview()
}

// 模版文字基础面板
@Composable
internal fun LocalizationChecklistItem10() {
    // The text panel as its tab page shows it, with do-nothing confirm and close.
    textBasicConfigTabView({}, {}, koinViewModel<TextBasicConfigStateHolder>())
}

// 文字颜色选择页
@Composable
internal fun LocalizationChecklistItem11() {
    TextColorTabView_Preview()
}
