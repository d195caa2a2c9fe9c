package com.nordadex.beautyplusvideo.business.settings.composable

import android.content.res.Configuration
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.nordadex.androidx.ui.compose.icon.IconFontRes
import com.nordadex.androidx.ui.compose.layout.verticalSpacer
import com.nordadex.androidx.ui.compose.text.Text
import com.nordadex.beautyplusvideo.R
import com.nordadex.beautyplusvideo.style.AppTheme

    /**
     * Resource-id overload: resolves the title and optional subtitle through stringResource, then
     * delegates to the String overload.
     */
    @Composable
    fun SettingItem(
        title: Int,
        subtitle: Int? = null,
        showRedDot: Boolean = false,
        backgroundColor: Color = AppTheme.colors.itemBackground,
        contentColor: Color = AppTheme.colors.itemContent,
        onClick: ()->Unit = {},
        extras: (@Composable () -> Unit)? = null ) {
    // A null subtitle id stays null, so the subtitle line is left out instead of resolving an id.
    SettingItem(
        title = stringResource(id = title),
        subtitle = subtitle?.let { stringResource(id = it) },
        showRedDot =showRedDot,
        backgroundColor = backgroundColor,
        contentColor = contentColor,
        onClick = onClick,
        extras = extras)

}

/**
 * Fixed 54dp row. The disabled colors copy the enabled ones, so an item with extras looks the same
 * as a clickable one, but its onClick never fires unless [enabled] is passed true.
 */
@Composable
fun SettingItem(
    title: String,
    subtitle: String? = null,
    showRedDot: Boolean = false,
    backgroundColor: Color = AppTheme.colors.itemBackground,
    contentColor: Color = AppTheme.colors.itemContent,
    onClick: () -> Unit = {},
    extras: (@Composable () -> Unit)? = null,
    enabled: Boolean = extras == null
) {

    // By default the item is only clickable when it has no custom trailing content
    Button(
        onClick = onClick, modifier = Modifier
            .fillMaxWidth()
            .height(54.dp),
        enabled = enabled,
        shape = RectangleShape,
        colors = ButtonDefaults.buttonColors(
            containerColor = backgroundColor,
            contentColor = contentColor,
            disabledContainerColor = backgroundColor,
            disabledContentColor = contentColor,
        ),
        contentPadding = PaddingValues(horizontal = 18.dp, vertical = 2.dp),
    ) {

        Row(
            modifier = Modifier
                .fillMaxSize(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Fills the row height with centered arrangement, so a lone title or a title plus
            // subtitle is centered vertically as a group.
            Column(
                modifier = Modifier.fillMaxHeight(1.0f),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start
            ) {
                // One line with an ellipsis keeps long titles inside the fixed height.
                Text(
                    title,
                    fontSize = 17.sp,
                    fontWeight = FontWeight.Medium,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
                if(subtitle!=null){
                    Text(subtitle,
                        alpha = 0.5f,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Medium,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1)
                }
            }

            8f.verticalSpacer()
            // The 8dp red circle appears only when requested, along with its trailing gap.
            if (showRedDot) {
                Box(
                    modifier = Modifier
                        .size(8.dp)
                        .clip(CircleShape)
                        .background(AppTheme.colors.redDot)
                )
                8f.verticalSpacer()
            }
            // The weighted spacer takes all leftover width, pushing the trailing content to the
            // end edge.
            Spacer(modifier = Modifier.weight(1.0f))
            // Custom extras replace the arrow. Unless enabled is passed, any clicks must then be
            // handled inside extras, because the button is disabled.
            if (extras != null) {
                extras.invoke()
            } else {
                IconFontRes(R.string.ic_all_right, color = AppTheme.colors.arrowIcon.copy(alpha = 0.5f), fontSize = 18.sp)
            }
        }
    }
}

/**
 * Same content as the light preview, rendered in night mode to check the theme colors.
 */
@Preview(uiMode = Configuration.UI_MODE_NIGHT_YES)
@Composable
private fun SettingItem_DarkPreview() {
    AppTheme {
        Column {
            SettingItem(R.string.beautyplusvideo_try_pro, R.string.status_buy_beauty_version, showRedDot = true)
            SettingItem(R.string.status_auto_import, R.string.status_auto_import_summary)
        }
    }
}

@Preview
@Composable
private fun SettingItem_LightPreview() {

    AppTheme {
        Column {
            SettingItem(R.string.beautyplusvideo_try_pro, R.string.status_buy_beauty_version, showRedDot = true)
            SettingItem(R.string.status_auto_import, R.string.status_auto_import_summary)
        }
    }
}

/**
 * A row with a literal title and an optional subtitle; [trailingContent] takes the arrow's place,
 * and [haveArrow] false leaves the end of the row empty. Callers name the title, subtitle and click
 * listener in several ways (title/mainTitle, subtitle/subTitle, onClick/callback/onClickListener);
 * each is accepted, the first one given wins.
 */
@Composable
fun SettingItemWithSubtitle(
    title: String? = null,
    // Second, so the positional (title, subtitle) { click } form goes to the overload below.
    haveArrow: Boolean = true,
    subtitle: String? = null,
    mainTitle: String? = null,
    subTitle: String? = null,
    onClick: (() -> Unit)? = null,
    callback: (() -> Unit)? = null,
    onClickListener: (() -> Unit)? = null,
    trailingContent: (@Composable () -> Unit)? = null
) = SettingItem(
    title = title ?: mainTitle ?: "",
    subtitle = subtitle ?: subTitle,
    onClick = onClick ?: callback ?: onClickListener ?: {},
    extras = trailingContent ?: if (haveArrow) null else ({}),
    // Only trailing content takes the row's clicks; a row without its arrow stays clickable.
    enabled = trailingContent == null
)

/** The checklist form: title and subtitle by position, the trailing lambda is the click. */
@Composable
fun SettingItemWithSubtitle(title: String, subtitle: String?, onClick: () -> Unit) =
    SettingItem(title = title, subtitle = subtitle, onClick = onClick)
