/*
 * Renders a two-stage background-removal screen, picking the stage by pageIndex and an image or
 * video variant by isImage. In stage 0, the image page sweeps a scan line over the source until
 * loading reaches 100 and then wipes the result bitmap in from the top, while the video page
 * raises a tinted mask with loadingProgress. Both stage-0 pages report completion through
 * onLoadingAnimEnd from composition. Stage 1 shows the image result with two buttons, or plays the
 * processed video through an ExoPlayer with a seek toolbar. The file-level JvmName makes Java see
 * these functions on RemoveBgScreenViewFileKt.
 */
@file:JvmName("RemoveBgScreenViewFileKt")

package com.nordadex.beautyplusvideo.business.rmbg

import android.graphics.Bitmap
import android.net.Uri
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ChainStyle
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.Player
import com.nordadex.androidx.ui.compose.icon.IconResFontButton
import com.nordadex.androidx.ui.compose.text.Text
import com.nordadex.beautyplusvideo.R
import com.nordadex.beautyplusvideo.business.home.VideoPlayer
import com.nordadex.beautyplusvideo.composable.ScreenScaffold
import com.nordadex.beautyplusvideo.composable.ToolBar
import com.nordadex.beautyplusvideo.composable.ToolBarType
import com.nordadex.beautyplusvideo.style.AppTheme
import kotlinx.coroutines.channels.ticker
import kotlin.math.abs

/**
 * Routes to one of four pages: pageIndex 0 is the processing page and 1 the result page, each in
 * an image or video variant chosen by isImage. Any other pageIndex leaves the scaffold content
 * empty, as the page-2 preview shows. effectImage reaches only the image pages,
 * afterProcessVideoPath only the video pages, and onExoPlayerConfig only the video player page, so
 * a caller need only supply the arguments for its variant.
 */
@Composable
fun RemoveBgScreenView(
    pageIndex: Int,
    onCloseClick: () -> Unit,
    onLoadingAnimEnd: () -> Unit,
    onRemoveBgModifyClick: () -> Unit,
    onRemoveBgFinishClick: () -> Unit,
    originalUri: Uri,
    loadingProgress: Int = 0,
    isImage: Boolean = false,
    effectImage: Bitmap? = null,
    afterProcessVideoPath : String?= null,
    onExoPlayerConfig : (ExoPlayer) -> Unit = {}
) {
    ScreenScaffold(content = { innerPadding ->
        if (pageIndex == 0) {
            // The two pageIndex checks are separate ifs, but a value can match only one, so at
            // most one page is composed.
            if (isImage)
                RemoveBgPage(innerPadding, onCloseClick, onLoadingAnimEnd, originalUri, loadingProgress, effectImage)
            else
                VideoRemoveBgPage(innerPadding, onCloseClick, onLoadingAnimEnd, originalUri, loadingProgress, afterProcessVideoPath)
        }
        if (pageIndex == 1) {
            if (isImage)
                RemoveLoadingPage(innerPadding, effectImage, onRemoveBgModifyClick, onRemoveBgFinishClick, onCloseClick)
            else
                VideoRemoveBgPlayerPage(innerPadding, afterProcessVideoPath, onRemoveBgFinishClick, onCloseClick, onExoPlayerConfig)
        }
    })
}

/**
 * Processing page for still images. The scan line starts only after the source image has been laid
 * out with a non-zero height. It keeps bouncing until the clip animation has finished. That clip
 * animation begins once the scan touches the bottom while loadingProgress is at least 100, and it
 * uncovers effectImage. When the clip reaches 0, onLoadingAnimEnd is called from composition, so
 * it runs again on any recomposition while that holds.
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun RemoveBgPage(
    paddingValues: PaddingValues,
    onCloseClick : () -> Unit,
    onLoadingAnimEnd: () -> Unit,
    originalUri: Uri,
    loadingProgress: Int = 0,
    effectImage: Bitmap? = null,
) {
    // Scan position as a fraction of the image height, bouncing between 0 and 1. Its value is read
    // during composition below, so this page recomposes on every animation frame and the latch
    // check runs each frame.
    val scanningAnimatable = remember { Animatable(0f) }
    //Image load complete and scan complete can finish animation
    val isScanComplete = remember { mutableStateOf(false) }
    // Latch: once true it stays true because of the or with its previous value. It turns true only
    // on a frame where the scan is within 0.01 of the bottom and loading is done. For example,
    // value 0.995 with progress 100 gives |0.995 − 1| = 0.005 < 0.01. With progress 100 but the
    // line at 0.5 it stays false, so the reveal waits for the line to reach the bottom edge.
    isScanComplete.value =
        (isScanComplete.value) or (abs(scanningAnimatable.value - 1f) < 0.01f && loadingProgress >= 100)
    val isImageLoadCompete = remember { mutableStateOf(false) }
    // Starts at 1, with the result fully hidden, and runs linearly to 0 over 1000 ms once the scan
    // latch is set. It never rises again because the latch never clears.
    val clipAnimProgress by animateFloatAsState(
        targetValue = if (isScanComplete.value) 0f else 1f,
        animationSpec = tween(1000, easing = LinearEasing)
    )
    // Recomputed only when clipAnimProgress changes, and true only at exactly 0, which the tween
    // reaches at its end.
    val allAnimationEnd = remember(clipAnimProgress) { clipAnimProgress == 0f }
    if (allAnimationEnd) {
        // check image clip and animation complele
        onLoadingAnimEnd()
    }

    // Padded size of the outer layout in pixels, written by onSizeChanged. It is zero on the first
    // composition, so the image width derived from it starts at 0 dp.
    val parentSize = remember {
        mutableStateOf(IntSize.Zero)
    }

    // The scan effect is only composed after the source reports a non-zero height, so the line
    // never sweeps an unmeasured frame.
    if (isImageLoadCompete.value) {
        // Keyed on allAnimationEnd: when that flips to true the effect restarts, which cancels the
        // running infinite animateTo and leaves the line where it stopped. The restarted block
        // then does nothing.
        LaunchedEffect(allAnimationEnd) {
            if (!allAnimationEnd) {
                scanningAnimatable.animateTo(
                    targetValue = 1f,
                    animationSpec = infiniteRepeatable(
                        tween(
                            1000,
                            easing = LinearEasing
                        ),
                        RepeatMode.Reverse
                    )
                )
            }
        }
    }

    // onSizeChanged sits after padding, so parentSize is the content size inside the padding,
    // which is what the 65% image width is taken from.
    ConstraintLayout(modifier = Modifier.fillMaxSize().background(Color(0xCC16161A)).padding(paddingValues).onSizeChanged {
        parentSize.value = it
    }) {
        val (close, image, tipText, spacer) = createRefs()
        IconResFontButton(
            icon = R.string.ic_all_new_close,
            onClick = onCloseClick,
            modifier = Modifier
                .constrainAs(close) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                },
            iconColor = AppTheme.colors.primary,
            iconSize = 30.sp
        )
        // reveals the result image while the clip animation runs from 1 to 0
        val clipShape = remember(clipAnimProgress) {
            // The rectangle runs from the top down to height × (1 − progress). At progress 0.25 on
            // a 400 px image the top 300 px of the result are visible, and at 0 the whole result
            // shows.
            object : Shape {
                override fun createOutline(size: Size, layoutDirection: LayoutDirection, density: Density): Outline =
                    Outline.Rectangle(Rect(0f, 0f, size.width, size.height * (1f - clipAnimProgress)))
            }
        }
        // Inner layout that stacks the result over the source; its rounded clip applies to both
        // images.
        ConstraintLayout(
            modifier = Modifier
                .clip(RoundedCornerShape(16.dp))
                .constrainAs(image) {
                    top.linkTo(close.bottom)
                    bottom.linkTo(spacer.top)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                }
        ) {
            val (originImage, resultImage) = createRefs()
            // Takes 65% of the padded parent width in pixels and converts it with the current
            // density. For example, a parent 1000 px wide gives a 650 px image.
            val showWidth = with(LocalDensity.current) { (parentSize.value.width * 0.65f).toDp() }
            GlideImage(
                model = originalUri,
                contentDescription = null,
                modifier = Modifier
                    .constrainAs(originImage) { centerTo(parent) }
                    .width(showWidth)
                    .onGloballyPositioned {
                        // Marks the source as loaded only once it has a real height. A zero
                        // height, such as with the 0 dp width before parentSize is known, keeps
                        // the scan from starting.
                        if (it.size.height > 0) isImageLoadCompete.value = true
                    }
                    .drawWithContent {
                        drawContent()
                        // Draws the scan line over the source only until the clip animation
                        // finishes. At scan value 0.5 on a 400 px image the line sits at y = 200
                        // px.
                        if (!allAnimationEnd) {
                            val lineY = size.height * scanningAnimatable.value
                            drawLine(
                                color = Color(0xFF00F59C),
                                start = Offset(0f, lineY),
                                end = Offset(size.width, lineY),
                                strokeWidth = 5f
                            )
                        }
                    },
                contentScale = ContentScale.Fit
            )
            // While effectImage is null only the source is shown. Once it is present, the result
            // is laid over the source, starting clipped to zero height.
            if (effectImage != null) {
                Image(
                    bitmap = effectImage.asImageBitmap(),
                    contentDescription = null,
                    modifier = Modifier
                        .constrainAs(resultImage) {
                            start.linkTo(originImage.start)
                            end.linkTo(originImage.end)
                            top.linkTo(originImage.top)
                            bottom.linkTo(originImage.bottom)
                            // fillToConstraints makes the result take exactly the source image's
                            // bounds, so the two line up while the clip wipes down.
                            width = Dimension.fillToConstraints
                            height = Dimension.fillToConstraints
                        }
                        .clip(clipShape),
                    contentScale = ContentScale.Fit
                )
            }
        }
        Spacer(modifier = Modifier.height(16.dp).constrainAs(spacer) {
            top.linkTo(image.bottom)
            bottom.linkTo(tipText.top)
        })
        // The label is the localized string followed directly by the number and a percent sign;
        // progress 42 shows the string then "42%".
        Text(
            modifier = Modifier.constrainAs(tipText) {
                top.linkTo(spacer.bottom)
                bottom.linkTo(parent.bottom)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
            },
            text = stringResource(id = R.string.copy_removing_background) + loadingProgress + "%",
            fontSize = 18.sp,
            color = AppTheme.colors.primary,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center
        )
        // The packed chain keeps the image, the 16 dp spacer and the text together as one block,
        // centred in the space between the close button and the bottom.
        createVerticalChain(image, spacer, tipText, chainStyle = ChainStyle.Packed)
    }
}

/**
 * Result page for images. effectImage fills the space between the close button and a bottom button
 * column. The first button calls onRemoveBgFinishClick and the second calls onRemoveBgModifyClick,
 * and both take their contents from RemoveBgScreenViewKt.
 */
@Composable
fun RemoveLoadingPage(
    paddingValues: PaddingValues,
    effectImage: Bitmap?,
    onRemoveBgModifyClick: () -> Unit,
    onRemoveBgFinishClick: () -> Unit,
    onCloseClick: () -> Unit
) {
    ConstraintLayout(modifier = Modifier.fillMaxSize().background(Color(0xCC16161A)).padding(paddingValues)) {
        val (close, image, buttons) = createRefs()
        IconResFontButton(
            icon = R.string.ic_all_new_close,
            onClick = onCloseClick,
            modifier = Modifier
                .constrainAs(close) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                },
            iconColor = AppTheme.colors.primary,
            iconSize = 30.sp
        )
        // fillToConstraints stretches the box over the whole gap between the close button and the
        // buttons, and the image is centred inside it.
        Box(
            modifier = Modifier.constrainAs(image) {
                top.linkTo(close.bottom)
                bottom.linkTo(buttons.top)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                height = Dimension.fillToConstraints
            },
            contentAlignment = Alignment.Center
        ) {
            // With a null effectImage, or when rememberFittedPainter returns null, the box stays
            // empty. Otherwise the returned painter is drawn at its own size with Fit scaling.
            effectImage?.let { bitmap ->
                androidx.compose.foundation.text.rememberFittedPainter(bitmap, 1024, 1024, false)?.let { painter ->
                    Image(
                        painter = painter,
                        contentDescription = null,
                        modifier = Modifier.wrapContentSize(),
                        contentScale = ContentScale.Fit
                    )
                }
            }
        }
        // The button column is pinned to the bottom edge and stretched to full width, with 16 dp
        // spacers above, between and below the buttons.
        Column(modifier = Modifier.constrainAs(buttons) {
            bottom.linkTo(parent.bottom)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            width = Dimension.fillToConstraints
        }) {
            Spacer(modifier = Modifier.height(16.dp))
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(48.dp)
                    .padding(horizontal = 27.5.dp)
                    .clip(shape = RoundedCornerShape(8.dp))
                    .background(AppTheme.lightColors.buttonBackground)
            ) {
                // The Button's container is transparent so the rounded background of the enclosing
                // Box shows through. That Box is inset 27.5 dp on each side by padding applied
                // before its clip and background.
                Button(
                    onClick = onRemoveBgFinishClick,
                    modifier = Modifier.fillMaxSize(),
                    colors = ButtonDefaults.buttonColors(containerColor = Color.Transparent),
                    content = RemoveBgScreenViewKt.copyConfirmLabel
                )
            }
            Spacer(modifier = Modifier.height(16.dp))
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(48.dp)
                    .padding(horizontal = 27.5.dp)
                    .clip(shape = RoundedCornerShape(8.dp))
                    .background(Color(0x26FFFFFF))
            ) {
                // Same arrangement as the button above, on a different background colour.
                Button(
                    onClick = onRemoveBgModifyClick,
                    modifier = Modifier.fillMaxSize(),
                    colors = ButtonDefaults.buttonColors(containerColor = Color.Transparent),
                    content = RemoveBgScreenViewKt.copyContinueEditLabel
                )
            }
            Spacer(modifier = Modifier.height(16.dp))
        }
    }
}

/**
 * Processing page for videos. It shows the source through Glide with a mask that grows with
 * loadingProgress. It calls onLoadingAnimEnd on each composition once afterProcessVideoPath is
 * non-null. Unlike the image page it has no scan or reveal animation, so completion depends only
 * on the path.
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun VideoRemoveBgPage(paddingValues: PaddingValues,
                    onCloseClick: () -> Unit,
                    onLoadingAnimEnd: () -> Unit,
                    originalUri: Uri,
                    loadingProgress: Int = 0,
                    afterProcessVideoPath : String? = null) {
    val density = LocalDensity.current
    val isVideoLoadCompete = remember { mutableStateOf(false) }

    val parentSize = remember {
        mutableStateOf(IntSize.Zero)
    }

    // rememberUpdatedState here just yields the current non-null check, so the callback runs on
    // this composition and on every recomposition while the path is set.
    if (rememberUpdatedState(afterProcessVideoPath != null).value) {
        onLoadingAnimEnd()
    }

    ConstraintLayout(modifier = Modifier.fillMaxSize().background(Color(0xCC16161A)).padding(paddingValues).onSizeChanged {
        parentSize.value = it
    }) {
        val (close, loadingFrame, tipText, spacer) = createRefs()
        IconResFontButton(
            icon = R.string.ic_all_new_close,
            onClick = onCloseClick,
            modifier = Modifier
                .constrainAs(close) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                },
            iconColor = AppTheme.colors.primary,
            iconSize = 30.sp
        )
        ConstraintLayout(
            modifier = Modifier
                .clip(RoundedCornerShape(16.dp))
                .constrainAs(loadingFrame) {
                    top.linkTo(close.bottom)
                    bottom.linkTo(spacer.top)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                }
        ) {
            val (cover, progressMask) = createRefs()
            // Uses the density captured at the top and the same 65%-of-parent width rule as the
            // image page.
            val showWidth = with(density) { (parentSize.value.width * 0.65f).toDp() }
            GlideImage(
                model = originalUri,
                contentDescription = null,
                modifier = Modifier
                    .constrainAs(cover) { centerTo(parent) }
                    .width(showWidth)
                    .onGloballyPositioned {
                        if (it.size.height > 0) isVideoLoadCompete.value = true
                    },
                contentScale = ContentScale.Fit
            )
            // The mask appears only once the cover has a non-zero height. Dimension.percent below
            // is a share of this inner layout's height, and that layout wraps the cover.
            if (isVideoLoadCompete.value) {
                Box(
                    modifier = Modifier
                        .constrainAs(progressMask) {
                            start.linkTo(cover.start)
                            end.linkTo(cover.end)
                            bottom.linkTo(cover.bottom)
                            width = Dimension.fillToConstraints
                            // The height follows progress: 30 gives 0.3 of the inner layout's
                            // height. Because the mask's bottom is linked to the cover's bottom,
                            // the tint rises upward as progress grows, and 0 gives no visible
                            // mask.
                            height = Dimension.percent(loadingProgress / 100f)
                        }
                        .background(Color(0x4D009756))
                )
            }
        }
        Spacer(modifier = Modifier.height(16.dp).constrainAs(spacer) {
            top.linkTo(loadingFrame.bottom)
            bottom.linkTo(tipText.top)
        })
        Text(
            modifier = Modifier.constrainAs(tipText) {
                top.linkTo(spacer.bottom)
                bottom.linkTo(parent.bottom)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
            },
            text = stringResource(id = R.string.copy_removing_background) + loadingProgress + "%",
            fontSize = 18.sp,
            color = AppTheme.colors.primary,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center
        )
        // Same packed chain as the image page, centring the frame, spacer and text between the
        // close button and the bottom.
        createVerticalChain(loadingFrame, spacer, tipText, chainStyle = ChainStyle.Packed)
    }
}

/**
 * Result page for videos. It plays afterProcessVideoPath in VideoPlayer and draws a Glide image of
 * the same path over it while hideCover is false. A ToolBar shows play state and a seek bar fed by
 * positions polled from the ExoPlayer. All playback state lives in remembered vars written by the
 * listener, the ticker effect and the seek callbacks. videoPlayer stays null until VideoPlayer
 * hands over its player, and every control call uses a safe call until then.
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun VideoRemoveBgPlayerPage(paddingValues: PaddingValues,
                            afterProcessVideoPath : String? = null,
                            onRemoveBgFinishClick: () -> Unit,
                            onCloseClick: () -> Unit,
                            onExoPlayerConfig : (ExoPlayer) -> Unit = {}){
        // Set from onPlayerConfig. Before that, the play, pause and seek calls on it do nothing
        // because they are safe calls.
        var videoPlayer by remember { mutableStateOf<ExoPlayer?>(null) }
        var isVideoPlaying by remember { mutableStateOf(false) }
        var videoCurrentPos by remember { mutableStateOf(0L) }
        var videoDuration by remember { mutableStateOf(0L) }
        var hideCover by remember { mutableStateOf(false) }
        // Records that a seek drag paused playback, so onSeekFinished can resume it. It stays set
        // for the whole drag, even after the listener flips isVideoPlaying to false.
        var playWhenSeekFinished by remember { mutableStateOf(false) }
        // The effect sits inside the if, so it enters composition when playback starts and leaves
        // when it stops. Leaving cancels its coroutine, and the next start launches a fresh one
        // despite the Unit key.
        if (isVideoPlaying)
            LaunchedEffect(Unit) {
                // ticker(10) delivers an element roughly every 10 ms. Each element copies the
                // player's current position into state, moving the seek bar about 100 times a
                // second, and a null player reads as 0.
                val ticker = ticker(10)
                try {
                    for (event in ticker) {
                        videoCurrentPos = videoPlayer?.currentPosition ?: 0L
                    }
                } finally {
                    // Runs when the loop is cancelled along with the effect, closing the ticker
                    // channel so its producer stops.
                    ticker.cancel()
                }
            }

        ConstraintLayout(modifier = Modifier.fillMaxSize().background(Color(0xCC16161A)).padding(paddingValues)) {
            val (close, videoRef, toolBarRef, buttonRef) = createRefs()
            IconResFontButton(
                icon = R.string.ic_all_new_close,
                onClick = onCloseClick,
                modifier = Modifier
                    .constrainAs(close) {
                        top.linkTo(parent.top)
                        start.linkTo(parent.start)
                    },
                iconColor = AppTheme.colors.primary,
                iconSize = 30.sp
            )
            Box(
                modifier = Modifier.constrainAs(videoRef) {
                    top.linkTo(close.bottom)
                    bottom.linkTo(toolBarRef.top)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    height = Dimension.fillToConstraints
                },
                contentAlignment = Alignment.Center
            ) {
                // keeps the play state, duration and position in sync with the player
                val playerListener = remember {
                    // Remembered once, so the same listener object is added in onPlayerConfig. On
                    // each play-state change it also refreshes duration and position; this is the
                    // only place videoDuration is set.
                    mutableStateOf(object : Player.Listener {
                        override fun onIsPlayingChanged(isPlaying: Boolean) {
                            isVideoPlaying = isPlaying
                            // A null player gives 0 for both duration and position, which the
                            // toolbar then shows.
                            videoDuration = videoPlayer?.duration ?: 0L
                            videoCurrentPos = videoPlayer?.currentPosition ?: 0L
                        }
                    })
                }
                // Nothing is played while the path is null. hideCover takes whatever VideoPlayer
                // passes to onIsPlayingChanged, where the inner it shadows the path. The config
                // hook stores the player, attaches the listener, then forwards the player to the
                // caller's onExoPlayerConfig.
                afterProcessVideoPath?.let {
                    VideoPlayer(modifier = Modifier.fillMaxSize(), url = it, onIsPlayingChanged = {
                        hideCover = it
                    }, onPlayerConfig = { player ->
                        videoPlayer = player
                        player.addListener(playerListener.value)
                        onExoPlayerConfig(player)
                    })
                }
                // The Glide image of the path is drawn over the player and fills the box whenever
                // hideCover is false. requestBuilderTransform returns the builder unchanged.
                if (!hideCover) {
                    afterProcessVideoPath?.let {
                        GlideImage(
                            model = it,
                            contentDescription = null,
                            modifier = Modifier.fillMaxSize(),
                            requestBuilderTransform = { builder -> builder }
                        )
                    }
                }
            }
            ToolBar(
                modifier = Modifier.constrainAs(toolBarRef) {
                    bottom.linkTo(buttonRef.top)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                },
                type = ToolBarType.VIDEO_CONTROLLER,
                playBtnColor = AppTheme.colors.contentPrimary,
                durationTextColor = AppTheme.colors.contentPrimary,
                activeTrackColor = AppTheme.colors.contentPrimary,
                inactiveTrackColor = AppTheme.colors.contentSecondary,
                thumbColor = AppTheme.colors.contentPrimary,
                isPlaying = isVideoPlaying,
                onClickPlay = {
                    if (isVideoPlaying) videoPlayer?.pause() else videoPlayer?.play()
                },
                videoCurrPos = videoCurrentPos,
                videoDuration = videoDuration,
                onSeekChange = { position ->
                    if (isVideoPlaying) {
                        // When playing, pause for the drag and set the resume flag. The position
                        // is then written to state right away, so the slider follows the finger
                        // instead of waiting for the ticker, which stops once playback pauses.
                        playWhenSeekFinished = true
                        videoPlayer?.pause()
                    }
                    videoPlayer?.seekTo(position)
                    videoCurrentPos = position
                },
                onSeekFinished = {
                    if (playWhenSeekFinished) {
                        // Clear the flag before resuming, so a later seek made while paused does
                        // not start playback.
                        playWhenSeekFinished = false
                        videoPlayer?.play()
                    }
                }
            )
            // A single button pinned to the bottom with 16 dp above and below, laid out like the
            // image result page's first button and calling onRemoveBgFinishClick.
            Column(modifier = Modifier.constrainAs(buttonRef) {
                bottom.linkTo(parent.bottom)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                width = Dimension.fillToConstraints
            }) {
                Spacer(modifier = Modifier.height(16.dp))
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(48.dp)
                        .padding(horizontal = 27.5.dp)
                        .clip(shape = RoundedCornerShape(8.dp))
                        .background(AppTheme.lightColors.buttonBackground)
                ) {
                    Button(
                        onClick = onRemoveBgFinishClick,
                        modifier = Modifier.fillMaxSize(),
                        colors = ButtonDefaults.buttonColors(containerColor = Color.Transparent),
                        content = RemoveBgScreenViewKt.copyConfirmLabelSecond
                    )
                }
                Spacer(modifier = Modifier.height(16.dp))
            }
        }
}

/**
 * Uses the defaults: pageIndex 0 with isImage false, so this preview composes VideoRemoveBgPage.
 */
@Preview()
@Composable
fun PreviewRemoveBgScreenPage0() {
    RemoveBgScreenView(
        pageIndex = 0,
        onCloseClick = {},
        onLoadingAnimEnd = {},
        onRemoveBgModifyClick = {},
        onRemoveBgFinishClick = {},
        originalUri =  Uri.parse(""))
}

/**
 * pageIndex 2 matches neither branch, so this preview renders the scaffold with no page content.
 */
@Preview()
@Composable
fun PreviewRemoveBgScreenPage2() {
    RemoveBgScreenView(
        pageIndex = 2,
        onCloseClick = {},
        onLoadingAnimEnd = {},
        onRemoveBgModifyClick = {},
        onRemoveBgFinishClick = {},
        originalUri =  Uri.parse(""))
}
