/*
 * Builds two composable lambdas for a page that lists toast messages: a top bar with a fixed
 * title, and a scrollable checklist that fills the content area it is given. Tapping a row shows
 * that row's localized string as a short toast, so a tester can compare it with the row's label.
 */
package com.nordadex.beautyplusvideo.business.devil.localizationchecklist

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.nordadex.androidx.ui.compose.text.Text
import com.nordadex.beautyplusvideo.R
import com.nordadex.beautyplusvideo.business.settings.composable.SettingItemWithSubtitle
import com.nordadex.beautyplusvideo.composable.TopBarContentType
import com.nordadex.beautyplusvideo.composable.TopBarWithTextContent
import com.nordadex.beautyplusvideo.style.AppTheme
import com.nordadex.beautyplusvideo.utils.toastShort

/**
 * The title text is a literal, while the left icon glyph is looked up through a string resource
 * and tinted with the theme background colour.
 */
internal val topBarLambda: @Composable () -> Unit = {
            TopBarWithTextContent(
                text = "Toast文案",
                icon = stringResource(R.string.ic_all_left),
                iconType = TopBarContentType.ICON_BUTTON,
                iconTint = AppTheme.getColors().background,
                onClickIcon = { },
            )
        }


/**
 * Receives the inner padding from the caller. The string lookups run during composition against
 * the current configuration, so each toast text follows the active locale; the last entry fills
 * its format placeholder with "10". In the column, background comes before padding so the colour
 * also covers the padded margins, and padding comes before verticalScroll so the scrolling content
 * sits inside those insets.
 */
internal val checklistLambda: @Composable (PaddingValues) -> Unit = { paddings ->

            // Each entry pairs a label with the localized toast text shown when it is clicked.
            val toastList = arrayListOf(
                Pair("无法识别到面部", stringResource(R.string.copy_no_face)),
                Pair("未识别到对应部位", stringResource(R.string.copy_body_tune_try_others)),
                Pair("选择小于5分钟的视频", stringResource(R.string.copy_time_toast_5_min)),
                Pair("已为您成功恢复", stringResource(R.string.copy_restore_purchase_success)),
                Pair("当前账号未购买", stringResource(R.string.copy_restore_purchase_failed_1)),
                Pair("请输入文本描述", stringResource(R.string.copy_ai_generate_no_text)),
                Pair("服务器异常", stringResource(R.string.copy_server_error)),
                Pair("已保存到相册", stringResource(R.string.copy_cover_saved_toast)),
                Pair("无法识别抠图对象", stringResource(R.string.copy_removing_background_failed_toast3)),
                Pair("未安装Instagram", stringResource(R.string.copy_no_ig)),
                Pair("未安装TikTok", stringResource(R.string.copy_no_tt)),
                Pair("未安装Facebook", stringResource(R.string.copy_no_fb)),
                Pair("未安装Twitter", stringResource(R.string.copy_no_twitter)),
                Pair("未安装WhatsApp", stringResource(R.string.copy_whatsapp_not_installed)),
                Pair("网络链接失败", stringResource(R.string.copy_connect_failed)),
                Pair("开", stringResource(R.string.copy_on)),
                Pair("关", stringResource(R.string.copy_off)),
                Pair("最多选择n张图片", stringResource(R.string.copy_maximum_media, "10"))
            )

            Column(
                Modifier
                    .fillMaxSize()
                    .background(AppTheme.getColors().background)
                    .padding(paddings)
                    .verticalScroll(rememberScrollState()),
            ) {
                // Instruction line, drawn in the theme hint colour and indented 18 dp.
                Text(
                    text = "请点击弹出Toast提示文案进行核对，可上下滚动：",
                    modifier = Modifier
                        .padding(
                            start = 18.dp,
                        ),
                    color = AppTheme.getColors().textHint,
                    0.5f,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Medium,
                )

                // Builds one row per entry, in list order. Each row shows only the label, and its
                // click handler shows the paired localized string as a short toast, so the two can
                // be compared by eye. The list is rebuilt on every recomposition.
                for (toast in toastList) {
                    SettingItemWithSubtitle(
                        title = toast.first,
                        onClickListener = {
                            toast.second.toastShort()
                        })
                }
            }
        }
