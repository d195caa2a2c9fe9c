/*
 * Shows a popup built from the top entity that DufflePopStateHolder exposes, picking a layout by
 * popup_type and returning a deeplink string to the caller when the dialog pops. DufflePopDialog
 * collects topDialogEntity as Compose state. Types 1 and 2 render AlertDialogWithMedia, text only
 * or with an image or video, and type 3 renders MediaOnlyDialogView. Every button path calls
 * consume on the state holder before popWithResults, so the entity is handled before the result
 * goes back. showDufflePopDialog opens the dialog without animation and passes the "res_deeplink"
 * value from the dismissal result to its callback.
 */
package com.nordadex.beautyplusvideo.dialog

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import com.nordadex.androidx.arch.core.data.datasource.media.MediaType
import com.nordadex.androidx.navigation.fragment.dialog.DialogDestination
import com.nordadex.beautyplusvideo.basic.BasicDialog
import com.nordadex.beautyplusvideo.data.database.entity.DufflePopEntity
import org.koin.androidx.viewmodel.ext.android.viewModel
import android.view.TextureView
import android.widget.FrameLayout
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
import com.nordadex.androidx.ui.compose.icon.IconResFontButton
import com.nordadex.beautyplusvideo.R
import com.nordadex.beautyplusvideo.business.home.TextureVideoPlayer
import com.nordadex.beautyplusvideo.composable.DialogScaffold
import com.nordadex.beautyplusvideo.style.AppTheme
import kotlinx.coroutines.CoroutineScope
import org.koin.androidx.compose.koinViewModel

class DufflePopDialog : BasicDialog() {

    /**
     * The entity drawn by onCreateView and passed to consume on every button path comes from this
     * Koin-provided state holder.
     */
    private val stateHolder4 by viewModel<DufflePopStateHolder>()

    /**
     * The companion is the dialog's destination, with route "duffle_pop_dialog", and it is what
     * showDufflePopDialog passes to showDialog.
     */
    companion object : DialogDestination<DufflePopDialog>("duffle_pop_dialog")

    /**
     * Stores false under "isPositive" before allowing the cancel by returning true. That key is
     * separate from "res_deeplink", which showDufflePopDialog reads.
     */
    override suspend fun canCancel(): Boolean {
        setResult("isPositive", false)
        return true
    }

    /**
     * While topDialogEntity holds null, nothing is composed; the branch below is chosen again each
     * time the state holder emits a new entity.
     */
    override fun onCreateView(): @Composable () -> Unit = {
        val topEntity by stateHolder4.topDialogEntity.collectAsState()

        topEntity?.let { entity ->
            when (entity.popup_type) {
                // Text-only alert. An empty title or text becomes null, and a button gets its text
                // only when its status is 1, otherwise null. The corner close mark shows when
                // close_angle_mark is 1, and closing counts as negative.
                1 -> {
                    AlertDialogWithMedia(
                        title = if (entity.popup_config.title.isNotEmpty())
                            entity.popup_config.title
                        else
                            null,
                        supportText = if (entity.popup_config.text.isNotEmpty())
                            entity.popup_config.text
                        else
                            null,
                        positiveBtnText = if (entity.popup_config.confirm_button.status == 1)
                            entity.popup_config.confirm_button.text
                        else
                            null,
                        negativeBtnText = if (entity.popup_config.cancel_button.status == 1)
                            entity.popup_config.cancel_button.text
                        else
                            null,

                        onPositiveButtonClick = {
                            onPositive(topEntity!!)
                        },
                        onNegativeButtonClick = {
                            onNegative(topEntity!!)
                        },
                        onCloseButtonClick = {
                            onNegative(topEntity!!)
                        },
                        showCloseBtnAngle = entity.popup_config.close_angle_mark == 1,
                        style = AlertDialogStyle.VERTICAL,
                    )
                }

                // Same mapping as type 1, plus media. isImg() decides the media type, so any media
                // that is not an image is passed as VIDEO.
                2 -> {
                    AlertDialogWithMedia(
                        title = if (entity.popup_config.title.isNotEmpty())
                            entity.popup_config.title
                        else
                            null,
                        supportText = if (entity.popup_config.text.isNotEmpty())
                            entity.popup_config.text
                        else
                            null,
                        positiveBtnText = if (entity.popup_config.confirm_button.status == 1)
                            entity.popup_config.confirm_button.text
                        else
                            null,
                        negativeBtnText = if (entity.popup_config.cancel_button.status == 1)
                            entity.popup_config.cancel_button.text
                        else
                            null,

                        onPositiveButtonClick = {
                            onPositive(topEntity!!)
                        },
                        onNegativeButtonClick = {
                            onNegative(topEntity!!)
                        },
                        showCloseBtnAngle = entity.popup_config.close_angle_mark == 1,
                        mediaUrl = entity.popup_config.media.url,
                        mediaType = if (entity.popup_config.media.isImg()) {
                            MediaType.IMAGE
                        } else {
                            MediaType.VIDEO
                        },
                        onCloseButtonClick = { onNegative(topEntity!!) },
                        style = AlertDialogStyle.VERTICAL,
                    )
                }

                // Media-only layout. Confirm consumes the entity and returns
                // popup_config.deeplink, not confirm_button.deeplink as onPositive does, while
                // cancel goes through onNegative.
                3 -> {
                    MediaOnlyDialogView(
                        onCancel = { onNegative(topEntity!!) },
                        onConfirm = {
                            stateHolder4.consume(topEntity!!)
                            popWithResults("res_deeplink" to topEntity!!.popup_config.deeplink)
                        }
                    )
                }

                else -> {
                    // Any popup_type other than 1, 2 or 3 pops straight away with a null deeplink,
                    // and consume is not called on this path.
                    popWithResults("res_deeplink" to null)
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * Shared by the cancel and close paths. It consumes the entity first, then pops with a null
     * deeplink so the caller gets no navigation target.
     */
    private fun onNegative(entity: DufflePopEntity) {
        stateHolder4.consume(entity)
        popWithResults("res_deeplink" to null)
    }

    /**
     * Consumes the entity, then returns the confirm button's deeplink, which showDufflePopDialog
     * hands to its onDismiss callback.
     */
    private fun onPositive(entity: DufflePopEntity) {
        stateHolder4.consume(entity)
        popWithResults("res_deeplink" to entity.popup_config.confirm_button.deeplink)
    }
}

/**
 * Reads the entity itself from a koinViewModel state holder instead of taking it as a parameter.
 * While that entity is null, only the spacer is placed inside the scaffold. Tapping the media
 * calls onConfirm, and back press or the close button calls onCancel.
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
    val dufflePopConfig = dialogEntity?.popup_config

    // Back press dismisses through onCancel, taps outside are ignored, and turning off the
    // platform default width lets the ConstraintLayout fill the screen.
    DialogScaffold(
        isPreviewOnly = isPreviewOnly,
        onDismissRequest = onCancel,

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

            // Holds the video TextureView once the player container has been configured. It is
            // remembered so the same state survives recomposition.
            val textureView = remember {
                mutableStateOf<TextureView?>(null)
            }

            // Built once from the textureView state, so the listener added to the player in
            // onPlayerConfig can reach the view stored later in onContainerConfig.
            val videoSizeListener = remember {
                mutableStateOf(VideoSizeListener(textureView))
            }

            // copy is a 12dp spacer with no constraints of its own; the chain at the end places it
            // between the close button and the media card.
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
                            // The card takes 70% of the parent width and wraps its content height;
                            // it is linked to the parent's top and start as well as being part of
                            // the horizontal chain.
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
                    // One modifier is shared by the image and video branches: full card width,
                    // height capped at 500dp, and a click with no ripple indication that calls
                    // onConfirm.
                    val modifier = Modifier
                        .fillMaxWidth()
                        .heightIn(max = 500.dp)
                        .clickable(
                            interactionSource = remember {
                                MutableInteractionSource()
                            },
                            indication = null
                        ) {
                            onConfirm()
                        }

                    // Images load through Glide scaled to fill the width; any other media goes to
                    // TextureVideoPlayer.
                    if (config.media.isImg()) {
                        GlideImage(
                            model = config.media.url,
                            contentDescription = null,
                            modifier = modifier,
                            contentScale = ContentScale.FillWidth
                        )
                    } else {
                        // The player gets the size listener, and its container starts at
                        // MATCH_PARENT width and zero height before the view is stored in
                        // textureView.
                        TextureVideoPlayer(
                            modifier,
                            config.media.url,
                            onIsPlayingChanged = { },
                            onPlayerConfig = {
                                it.addListener(videoSizeListener.value)
                            },
                            onContainerConfig = {
                                // Height starts at 0 until the video size is known
                                it.layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 0)
                                textureView.value = it
                            }
                        )
                    }
                }

                // The close icon appears only when close_angle_mark is 1. It is aligned to the top
                // of the media card and calls onCancel.
                if (config.close_angle_mark == 1) {
                    IconResFontButton(
                        icon = R.string.ic_all_new_close,
                        modifier = Modifier
                            .size(24.dp)
                            .constrainAs(dlBtn) {
                                top.linkTo(media.top)
                            },
                        iconColor = AppTheme.colors.icon,
                        iconSize = 24.sp,
                        onClick = { onCancel() }
                    )
                }
            }

            // Orders the close button, spacer and media from left to right, and Spread shares the
            // free horizontal space evenly between them.
            createHorizontalChain(dlBtn, copy, media, chainStyle = ChainStyle.Spread)
        }
    }
}

/**
 * If showDialog returns null, no dismiss handler is registered and onDismiss is never called.
 * Otherwise the handler runs in the given scope and passes the "res_deeplink" string, which is
 * null after cancel, close or an unknown popup type.
 */
fun NavController.showDufflePopDialog(
    scope: CoroutineScope,
    onDismiss: (String?) -> Unit,
) {
    showDialog(DufflePopDialog) {
        animated = false
    }?.let {
        it.onDismiss(scope) { response ->
            onDismiss(response.args.getString("res_deeplink"))
        }
    }
}
