/*
 * Shows a bottom-anchored sheet dialog with a title, a horizontally scrolling row of share
 * platforms and a full-width cancel button. RecommendToFriendsDialog feeds every SharePlatform
 * value into RecommendToFriendsDialogContent as a preview. The content composable first settles
 * its aliased parameters into one list, one tap callback and one cancel callback. It then hands
 * them to DialogScaffold: a tapped ShareItem reports its platform to the tap callback, and both
 * the cancel button and the scaffold's dismiss request run the cancel callback. No state is held
 * here.
 */
package com.nordadex.beautyplusvideo.dialog

import android.content.res.Configuration
import android.view.Gravity
import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.DialogProperties
import com.nordadex.androidx.ui.compose.layout.LayoutDefaults
import com.nordadex.androidx.ui.compose.layout.horizontalSpacer
import com.nordadex.androidx.ui.compose.text.Text
import com.nordadex.beautyplusvideo.R
import com.nordadex.beautyplusvideo.business.save.SharePlatform
import com.nordadex.beautyplusvideo.composable.DialogScaffold
import com.nordadex.beautyplusvideo.composable.ShareItem
import com.nordadex.beautyplusvideo.style.AppTheme

@Preview(uiMode = Configuration.UI_MODE_NIGHT_YES)
@Composable
fun RecommendToFriendsDialog() {
    // Only this caller sets isPreviewOnly to true; the two private previews below leave it at
    // false.
    RecommendToFriendsDialogContent(
        isPreviewOnly = true,
        sharePlatforms = SharePlatform.values().toList(),
        onClickSharePlatform = {},
        onCancel = {}
    )
}

/**
 * Each parameter default may read the parameters before it, which is how the aliases work. If
 * sharePlatforms is passed explicitly it overrides every alias. Otherwise the first non-null of
 * platforms, supportPlatforms and values is used, so if platforms and values are both given,
 * platforms wins. If none is given the list is empty and the row shows nothing. The tap and cancel
 * callbacks follow the same order, and the last fallback of each is a no-op.
 */
@Composable
fun RecommendToFriendsDialogContent(
    isPreviewOnly: Boolean = false,
    @StringRes
    title: Int = R.string.copy_export_send_to,
    // The list, the tap and the dismiss under the other names the screens give them; the first
    // one given wins.
    platforms: List<SharePlatform>? = null,
    supportPlatforms: List<SharePlatform>? = null,
    values: List<SharePlatform>? = null,
    sharePlatforms: List<SharePlatform> = platforms ?: supportPlatforms ?: values ?: emptyList(),
    doClickPlatform: ((SharePlatform) -> Unit)? = null,
    onClickPlatform: ((SharePlatform) -> Unit)? = null,
    onPlatformClick: ((SharePlatform) -> Unit)? = null,
    onSelectPlatform: ((SharePlatform) -> Unit)? = null,
    onShare: ((SharePlatform) -> Unit)? = null,
    onShareClick: ((SharePlatform) -> Unit)? = null,
    onSharePlatformClick: ((SharePlatform) -> Unit)? = null,
    shareClick: ((SharePlatform) -> Unit)? = null,
    onClickSharePlatform: (sharePlatform: SharePlatform) -> Unit = doClickPlatform ?: onClickPlatform
        ?: onPlatformClick ?: onSelectPlatform ?: onShare ?: onShareClick ?: onSharePlatformClick ?: shareClick ?: {},
    doClickBaclHandler: (() -> Unit)? = null,
    onCloseClick: (() -> Unit)? = null,
    onDismiss: (() -> Unit)? = null,
    closeClick: (() -> Unit)? = null,
    onCancel: () -> Unit = doClickBaclHandler ?: onCloseClick ?: onDismiss ?: closeClick ?: {}
) {

    // Per DialogProperties, back press may dismiss but a tap outside may not.
    // usePlatformDefaultWidth = false lets the sheet span the full window width instead of the
    // platform's default dialog width.
    DialogScaffold(
        isPreviewOnly = isPreviewOnly,
        onDismissRequest = onCancel,
        windowAnimationResId = R.style.Dialog_BottomAnimation,
        windowGravity = Gravity.BOTTOM,
        properties = DialogProperties(
            dismissOnBackPress = true,
            dismissOnClickOutside = false,
            usePlatformDefaultWidth = false
        )
    ) {

        // The outer Box fills the dialog so the 234dp sheet can be pinned to its bottom edge.
        Box(modifier = Modifier
            .fillMaxSize()) {

            //background
            Box(modifier = Modifier
                .fillMaxWidth()
                .height(234.dp)
                .align(Alignment.BottomCenter)
                .background(
                    AppTheme.colors.surface,
                    shape = RoundedCornerShape(16.dp, 16.dp, 0.dp, 0.dp)
                )
                .padding(top = 16.dp)) {

                //content
                Column(
                    modifier = Modifier.align(Alignment.TopCenter),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        id = title, modifier = Modifier.padding(horizontal = 16.dp),
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold,
                    )

                    // This 18f spacer sits between the title and the platform row inside the
                    // Column.
                    18f.horizontalSpacer()

                    // The row scrolls horizontally when the platforms overflow the width, with
                    // 16dp of padding at both ends and 16dp between items.
                    LazyRow(
                        contentPadding = PaddingValues(horizontal = 16.dp),
                        horizontalArrangement = Arrangement.spacedBy(16.dp)
                    ) {
                        // No key is given, so items are identified by their position in
                        // sharePlatforms.
                        items(sharePlatforms) {
                            // The wrapping lambda forwards the platform unchanged, so this has the
                            // same effect as passing onClickSharePlatform directly.
                            ShareItem(it, onClickSharePlatform = { sharePlatform -> onClickSharePlatform(sharePlatform) })
                        }
                    }
                }

                // The button is placed by offset, not by flow after the Column. The sheet's 16dp
                // top padding plus this 146dp puts the button's top 162dp below the sheet's top
                // edge. With its 48dp height it ends at 210dp, which leaves 24dp beneath it inside
                // the 234dp sheet.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(start = 16.dp, top = 146.dp, end = 16.dp)
                ) {
                    // This button and the scaffold's dismiss request both run the same onCancel.
                    Button(
                        onClick = { onCancel() },
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(48.dp),
                        colors = ButtonDefaults.buttonColors(
                            containerColor = AppTheme.colors.textPrimary,
                            contentColor = Color.White
                        ),
                        shape = RoundedCornerShape(8.dp),
                        contentPadding = ButtonDefaults.ContentPadding,
                    ) {
                        Text(
                            id = R.string.caption_confirm_cancel,
                            fontSize = 16.sp
                        )
                    }
                }
            }
        }
    }
}

/**
 * Renders the content in night mode with every platform, without setting isPreviewOnly.
 */
@Preview(uiMode = Configuration.UI_MODE_NIGHT_YES)
@Composable
private fun RecommendToFriendsDialog_DarkPreview() {
    RecommendToFriendsDialogContent(
        sharePlatforms = SharePlatform.values().toList(),
        onClickSharePlatform = {},
        onCancel = {}
    )
}

/**
 * The same content as the dark preview, in day mode, for comparing the AppTheme colors.
 */
@Preview(uiMode = Configuration.UI_MODE_NIGHT_NO)
@Composable
private fun RecommendToFriendsDialog_LightPreview() {
    RecommendToFriendsDialogContent(
        sharePlatforms = SharePlatform.values().toList(),
        onClickSharePlatform = {},
        onCancel = {}
    )
}
