package com.nordadex.beautyplusvideo.dialog

import android.view.TextureView
import android.widget.FrameLayout
import androidx.compose.animation.core.j_2
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.DialogProperties
import androidx.constraintlayout.compose.ChainStyle
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.nordadex.androidx.navigation.fragment.NavController
import com.nordadex.androidx.ui.compose.icon.IconFontButton
import com.nordadex.beautyplusvideo.R
import com.nordadex.beautyplusvideo.business.home.HomeScreenView
import com.nordadex.beautyplusvideo.composable.DialogScaffold
import com.nordadex.beautyplusvideo.style.AppTheme
import kotlinx.coroutines.CoroutineScope
import org.koin.androidx.compose.koinViewModel

/**
 * Shows the popup's image or video in a card; tapping the media confirms, and the close icon or
 * back press cancels.
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun MediaOnlyDialogView(
    onCancel: () -> Unit,
    onConfirm: () -> Unit,
    isPreviewOnly: Boolean = false,
) {
    val dufflePopStateHolder = koinViewModel<DufflePopStateHolder>()

    val dialogEntity by dufflePopStateHolder.topDialogEntity.collectAsState()
    // Null until the state holder provides an entry; while null, only the spacer is laid out.
    val dufflePopConfig = dialogEntity?.popup_config

    DialogScaffold(
        isPreviewOnly = isPreviewOnly,
        onDismiss = onCancel,

        properties = DialogProperties(
            dismissOnBackPress = true,
            dismissOnClickOutside = false,
            usePlatformDefaultWidth = false
        )
    ) {
        ConstraintLayout(
            modifier = Modifier
                .fillMaxSize()
        ) {
            val context = LocalContext.current

            // Shared with VideoSizeListener; remembered so the listener and the view callback keep
            // the same holder across recompositions.
            val textureView = remember {
                mutableStateOf<TextureView?>(null)
            }

            // Created once, so the same listener instance is added to the player.
            val videoSizeListener = remember {
                mutableStateOf(VideoSizeListener(textureView))
            }

            val (media, dlBtn, copy) = createRefs()

            Spacer(
                modifier = Modifier
                    .height(12.dp)
                    .constrainAs(copy) {
                    }
            )

            dufflePopConfig?.let { config ->
                Card(
                    modifier = Modifier
                        .constrainAs(media) {
                            // Media takes 70% of the parent's width; its height follows its
                            // content.
                            width = Dimension.percent(0.7f)
                            height = Dimension.wrapContent
                            start.linkTo(parent.start)
                            top.linkTo(parent.top)
                        },
                    shape = RoundedCornerShape(16.dp),
                    colors = CardDefaults.cardColors(
                        containerColor = AppTheme.colors.cardBackground
                    )
                ) {
                    val modifier = Modifier
                        .fillMaxWidth()
                        .heightIn(max = 500.dp)
                        .clickable(
                            interactionSource = remember {
                                // Remembered, with no indication, so tapping the media gives no
                                // ripple.
                                MutableInteractionSource()
                            },
                            indication = null
                        ) {
                            onConfirm()
                        }

                    // Images go through Glide; anything else is played as video.
                    if (config.media.isImg()) {
                        GlideImage(
                            model = config.media.url,
                            contentDescription = null,
                            modifier = modifier,
                            contentScale = ContentScale.FillWidth
                        )
                    } else {
                        HomeScreenView(
                            modifier,
                            config.media.url,
                            orientation = { },
                            exoPlayer = {
                                it.addListener(videoSizeListener.value)
                            },
                            textureView = {
                                // Height starts at 0 until the video size is known
                                it.layoutParams = FrameLayout.LayoutParams(-1, 0)
                                textureView.value = it
                            }
                        )
                    }
                }

                // The close icon appears only when this is 1; otherwise back press is the only way
                // to cancel.
                if (config.close_angle_mark == 1) {
                    IconFontButton(
                        id = R.string.ic_all_new_close,
                        modifier = Modifier
                            .size(24.dp)
                            .constrainAs(dlBtn) {
                                // Only the vertical position is set here; the chain sets the
                                // horizontal one.
                                top.linkTo(media.top)
                            },
                        fontColor = AppTheme.colors.icon,
                        fontSize = 24.sp,
                        onClick = { onCancel() }
                    )
                }
            }

            // Places the close icon, spacer and media from start to end with spread spacing.
            createHorizontalChain(dlBtn, copy, media, chainStyle = ChainStyle.Spread)
        }
    }
}

/**
 * If showDialog returns null, no result handler is registered and onDismiss is never called.
 */
fun NavController.showDufflePopDialog(
    scope: CoroutineScope,
    onDismiss: (String?) -> Unit,
) {
    showDialog(DufflePopDialog) {
        animation = false
    }?.let {
        it.onResult(scope) { response ->
            onDismiss(j_2.n(response.data, "res_deeplink"))
        }
    }
}
