/*
 * Builds the home screen in Compose. It has a scrolling list with a feature menu, rows of template
 * groups and a footer, plus a title bar that fades out and a compact feature bar that fades in as
 * the menu scrolls away. The no-argument HomeScreenView reads flows from a Koin state holder and
 * passes them to the stateless overload. That overload derives every alpha and the
 * snap-after-fling behaviour from one LazyListState. Template cards show a cover image until their
 * muted, looping ExoPlayer renders a first frame. Each player is built once per composition,
 * prepared per media item, paused and resumed with the lifecycle owner, and released when it
 * leaves composition.
 */
package com.nordadex.beautyplusvideo.business.home

import android.content.Context
import android.net.Uri
import android.opengl.GLSurfaceView
import android.view.MotionEvent
import android.view.TextureView
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.paint
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInteropFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DefaultDataSource
import com.nordadex.androidx.arch.core.App
import com.nordadex.androidx.ui.compose.icon.IconFont
import com.nordadex.androidx.ui.compose.icon.IconResFontButton
import com.nordadex.androidx.ui.compose.text.Text
import com.nordadex.beautyplusvideo.R
import com.nordadex.beautyplusvideo.business.album.MediaPlaceholder as LoadingPlaceholder
import com.nordadex.beautyplusvideo.business.album.RealMediaItem as UrlImage
import com.nordadex.beautyplusvideo.business.subscription.SubscriptionStateHolder
import com.nordadex.beautyplusvideo.composable.ScreenScaffold
import com.nordadex.beautyplusvideo.data.database.entity.formula.FormulaTagEntity
import com.nordadex.beautyplusvideo.data.repository.FeatureRepository
import com.nordadex.beautyplusvideo.style.AppTheme
import com.nordadex.beautyplusvideo.utils.toStringId
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel
import kotlin.math.roundToInt

/**
 * Draws one template card. Its layers are the cover video once activated, the icon image with a
 * loading placeholder until the video's first frame, a debug id label, and a free badge for
 * non-subscribers.
 */
@Composable
fun FormulaCard(
    modifier: Modifier,
    entity: FormulaTagEntity.FormulaInfoEntity,
    needPlay: Boolean,
) {
    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        // Parses img_ratio as "width:height". For example "3:4" gives 3 to 4 and a radio of 0.75,
        // and a string with no colon falls back to 1:1.
        val ratio = entity.img_ratio.split(":").let {
            if (it.size > 1) it[0].toInt() to it[1].toInt() else 1 to 1
        }
        // Video and image both use this aspect ratio, so the video takes exactly the box the cover
        // image filled.
        val radio = ratio.first.toFloat() / ratio.second
        // Set to true by the player's first rendered frame and back to false when the player is
        // disposed; while true the cover image and placeholder are not composed.
        var isVideoReady by remember {
            mutableStateOf(false)
        }
        // Keyed on cover_video, so a new video URL starts inactive again. Once true it stays true
        // even if needPlay later turns false, and the player stays composed.
        var isVideoActivated by remember(entity.cover_video) {
            mutableStateOf(false)
        }

        // An empty cover_video never creates a player, so the card keeps showing its image.
        entity.cover_video.takeIf { it.isNotEmpty() }?.let { coverVideo ->
            if (isVideoActivated) {
                // Placed before the image in the Box, so the image draws on top of the video until
                // isVideoReady hides it.
                VideoPlayer(
                    modifier = Modifier.aspectRatio(radio),
                    url = coverVideo,
                    onIsPlayingChanged = { isVideoReady = it },
                    needPlayProvider = { needPlay },
                    onContainerConfig = { it.setShutterBackgroundColor(android.graphics.Color.TRANSPARENT) }
                )
            }
        }
        // The video is only loaded once the card has been asked to play
        if (!isVideoActivated && needPlay) {
            // Writing state during composition schedules another pass, in which the VideoPlayer
            // branch above is composed; the player appears one recomposition after needPlay first
            // becomes true.
            isVideoActivated = true
        }
        if (!isVideoReady) {
            // An empty icon shows nothing here, not even the placeholder, until the video is
            // ready.
            entity.icon.takeIf { it.isNotEmpty() }?.let { icon ->
                var isImageLoaded by remember {
                    mutableStateOf(false)
                }
                LoadingPlaceholder(Modifier.fillMaxSize()) { !isImageLoaded }
                UrlImage(Modifier.aspectRatio(radio), icon) { isImageLoaded = it }
            }
        }
        // Debug builds overlay the template's mId at the top centre.
        if (App.appConfig.isDebug) {
            Text(
                text = entity.mId,
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .background(Color.White)
            )
        }
        // Resolved per card through Koin; the badge appears only when the entity reports itself
        // free and the collected subscriber flag is false.
        val subscriptionStateHolder = koinViewModel<SubscriptionStateHolder>()
        val isSubscriber by subscriptionStateHolder.isSubscriber.collectAsState()
        if (entity.isFree() && !isSubscriber) {
            Text(
                id = R.string.copy_free,
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .padding(end = 4.dp, bottom = 4.dp)
                    .clip(RoundedCornerShape(6.dp))
                    .background(Color.Black.copy(alpha = 0.5f))
                    .padding(vertical = 4.dp),
                color = Color.White,
                fontSize = 11.sp,
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Center,
                lineHeight = 13.sp
            )
        }
    }
}

/**
 * Compact feature bar shown over the list once the menu has scrolled up. It is one LazyRow of all
 * features above a small pill that triggers onMoreClick.
 */
@Composable
fun HomeHorizontalNavigation(
    modifier: Modifier,
    featureList: List<FeatureRepository.Feature>,
    onItemClick: (feature: FeatureRepository.Feature) -> Unit,
    onMoreClick: () -> Unit,
) {
    // Holds a width in pixels, 0 until the column is first measured. A 1080 px wide column gives
    // 1080 / 4.6 ≈ 234.8 px per item, so about four and a half items fit across.
    val itemWidth = remember {
        mutableStateOf(0f)
    }
    Column(
        modifier = modifier.onSizeChanged {
            // The item width is derived from the column's width after the caller's modifiers, so
            // the top padding added by HomeScreenView does not change it.
            itemWidth.value = it.width / 4.6f
        },
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(modifier = Modifier.height(16.dp))
        LazyRow(
            modifier = Modifier.fillMaxWidth(),
            contentPadding = PaddingValues(horizontal = 12.dp)
        ) {
            // Each item is as wide as the width in pixels, in dp (HomeHorizontalNavigationItemContent).
            items(featureList.size) { index ->
                HomeHorizontalNavigationItemContent(featureList, onItemClick, 0, itemWidth)(this, index)
            }
        }
        Spacer(modifier = Modifier.height(6.dp))
        // The pill is 50×18 dp, clipped to a circle shape with a faint tint of the content colour;
        // in HomeScreenView its tap scrolls the list back to the menu.
        Box(
            modifier = Modifier
                .width(50.dp)
                .height(18.dp)
                .clip(CircleShape)
                .background(color = AppTheme.colors.contentColor.copy(alpha = 0.08f))
                .clickable { onMoreClick() },
            contentAlignment = Alignment.Center
        ) {
            IconFont(
                id = R.string.ic_homepage_more,
                color = AppTheme.colors.contentColor,
                size = 10.sp,
            )
        }
        Spacer(modifier = Modifier.height(12.dp))
    }
}

/**
 * The scrolling list: index 0 is the menu, then one item per formula group, then the footer. The
 * caller's scroll math assumes the menu is item 0.
 */
@Composable
fun HomeScreenContent(
    modifier: Modifier,
    topPadding: Dp,
    bottomPadding: Dp,
    formulaDataKeeper: FormulaGroupList,
    featureList: List<FeatureRepository.Feature>,
    onItemClick: (feature: FeatureRepository.Feature) -> Unit,
    recommendedStartOffset: (top: Int) -> Unit,
    minScrollHeight: Dp,
    scrollState: LazyListState = rememberLazyListState(),
    menuAlphaProvider: () -> Float = { 1f },
    onShareClick: () -> Unit = {},
    onItemViewed: (entity: FormulaTagEntity.FormulaInfoEntity) -> Unit = { _ -> },
) {
    // Shared with every group item, which reads it when laying out its row.
    val contentSize = remember {
        mutableStateOf(IntSize.Zero)
    }
    // Measures the whole area: the groups' rows size their cards by its width.
    Box(modifier = Modifier
        .fillMaxSize()
        .onSizeChanged {
            contentSize.value = it
        }
    )
    val density = LocalDensity.current
    // The menu's grid shows the first three features, its card the others; the horizontal
    // navigation shows the whole list.
    val primaryCount = 3
    // minScrollHeight is a lower bound on the list's height. HomeScreenView computes it as area
    // height minus navigation height plus start offset, for example 2000 − 300 + 600 = 2300 px.
    LazyColumn(
        modifier = modifier.fillMaxWidth().heightIn(min = minScrollHeight),
        state = scrollState
    ) {
        // recommendedStartOffset is how the menu reports the offset that HomeScreenView stores as
        // startOffset, and menuAlphaProvider fades the menu as the bar appears.
        item(key = "menu") {
            // Below the title: the primary features' grid, then the card with the others (PrimaryFeatureSection).
            with(PrimaryFeatureSection(recommendedStartOffset, menuAlphaProvider, topPadding.value, primaryCount, featureList, onItemClick)) { invoke() }
        }
        // Each group keyed "group"+id: its name over a row of its templates (HomeScreenContentItemsIndexedLambda).
        items(
            formulaDataKeeper.formulaGroups.size,
            key = HomeScreenContentItemsKeyLambda(::FormulaGroupKey, formulaDataKeeper.formulaGroups),
            contentType = HomeScreenContentItemsTypeLambda(formulaDataKeeper.formulaGroups)
        ) { index ->
            HomeScreenContentItemsIndexedLambda(formulaDataKeeper.formulaGroups, density, formulaDataKeeper, scrollState, contentSize, onItemViewed)(this, index)
        }
        // The "more templates" line, its end a tap that opens the video studio, over the bottom padding.
        item(key = "more") {
            HomeScreenContentItemLambda(bottomPadding, onShareClick)(this)
        }
    }
}

/**
 * Title row with the app logo at the start and a settings button at the end.
 */
@Composable
fun HomeScreenTitle(
    modifier: Modifier = Modifier,
    onSettingsButtonClick: () -> Unit,
    onLogoClick: (() -> Unit)? = null
) {
    Box(modifier = modifier) {
        // Without onLogoClick the logo gets no clickable modifier at all, so it has no ripple and
        // no click semantics.
        val clickModifier = if (onLogoClick != null) {
            Modifier.clickable { onLogoClick() }
        } else {
            Modifier
        }
        Image(
            modifier = Modifier
                .align(alignment = Alignment.CenterStart)
                .padding(start = 16.dp)
                .then(clickModifier),
            painter = painterResource(id = R.drawable.ic_app_name),
            contentDescription = null
        )
        IconResFontButton(
            modifier = Modifier
                .align(Alignment.CenterEnd)
                .padding(end = 10.dp),
            icon = R.string.ic_nav_setup,
            iconColor = AppTheme.colors.textColor,
            iconSize = 24.sp,
            onClick = onSettingsButtonClick
        )
    }
}

/**
 * Entry point bound to the state holder. Every callback here is an empty lambda, so taps on
 * features, settings and share do nothing through this overload.
 */
@Composable
fun HomeScreenView() {
    val holder = koinViewModel<HomeScreenStateHolder>()
    // Both flows are collected as Compose state, so each new emission recomposes the stateless
    // HomeScreenView with the new lists.
    val formulaDataKeeper by holder.formulaDataKeeper.collectAsState()
    val buttonList = holder.validHomeFeatureList.collectAsState()
    HomeScreenView(
        featureList = buttonList.value,
        formulaDataKeeper = formulaDataKeeper,
        onItemClick = { },
        onSettingsButtonClick = {},
        onShareClick = {},
        onItemViewed = {},
    )
}

/**
 * Primary feature tile: a 48 dp rounded icon tile, whose content comes from
 * PrimaryFunctionItemContent, above the feature's label; the whole card is the tap target.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PrimaryFunctionItem(
    modifier: Modifier,
    featureItem: FeatureRepository.Feature,
    onClick: () -> Unit,
) {
    Card(
        onClick = onClick,
        modifier = modifier,
        shape = RoundedCornerShape(16.dp),
        colors = CardDefaults.cardColors(containerColor = AppTheme.colors.cardColor)
    ) {
        Surface(
            modifier = Modifier
                .padding(start = 12.dp, top = 12.dp)
                .size(48.dp),
            color = Color(0xFFF2F3F8),
            shape = RoundedCornerShape(12.dp)
        ) {
            PrimaryFunctionItemContent(featureItem)
        }
        Text(
            modifier = Modifier.padding(12.dp),
            id = featureItem.key.toStringId(),
            color = AppTheme.colors.textColor,
            fontSize = 13.sp,
            fontWeight = FontWeight.Medium,
            lineHeight = 15.sp
        )
    }
}

/**
 * Plays a MediaItem muted and looping in a PlayerView whose controls are disabled. It pauses on
 * ON_PAUSE, sets playWhenReady from needPlayProvider on ON_RESUME, and releases the player when
 * leaving composition.
 */
@Composable
fun RealVideoPlayer(
    modifier: Modifier,
    mediaItem: MediaItem,
    onIsPlayingChanged: (Boolean) -> Unit,
    needPlayProvider: () -> Boolean = { false },
    onPlayerConfig: (ExoPlayer) -> Unit = {},
    onContainerConfig: (PlayerView) -> Unit = {}
) {
    val context = LocalContext.current
    // Remembered once, so the listener keeps the onIsPlayingChanged passed on first composition; a
    // different lambda passed later is not seen by it.
    val listener by remember {
        mutableStateOf(object : Player.Listener {
            override fun onRenderedFirstFrame() {
                onIsPlayingChanged(true)
            }
        })
    }
    // Built once and kept across recompositions; a new mediaItem reuses this player and only swaps
    // its source.
    val exoPlayer = remember {
        createPlayer(context, listener, onPlayerConfig)
    }
    // Re-runs whenever mediaItem changes by equality, replacing the source and preparing again.
    LaunchedEffect(mediaItem) {
        prepareMedia(exoPlayer, context, mediaItem)
    }
    // Starting at ON_CREATE makes update do nothing until a pause or resume arrives. addObserver
    // replays events up to the owner's current state, so a resumed owner delivers ON_RESUME at
    // once.
    var lifecycle by remember {
        mutableStateOf(Lifecycle.Event.ON_CREATE)
    }
    val lifecycleOwner = LocalLifecycleOwner.current
    // Keyed on the owner, so a new owner gets the observer and the old one has it removed.
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            lifecycle = event
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }
    AndroidView(
        factory = {
            PlayerView(context).apply {
                hideController()
                useController = false
                resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT
                player = exoPlayer
                layoutParams = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                onContainerConfig(this)
            }
        },
        modifier = modifier,
        update = {
            when (lifecycle) {
                // The surface is paused only when the view's surface is a GLSurfaceView; for any
                // other surface type the safe cast yields null and only the player pauses.
                Lifecycle.Event.ON_PAUSE -> {
                    (it.videoSurfaceView as? GLSurfaceView)?.onPause()
                    exoPlayer.pause()
                }

                // Each resume overrides the playWhenReady = true set in createPlayer with
                // needPlayProvider's answer, whose default is false.
                Lifecycle.Event.ON_RESUME -> {
                    (it.videoSurfaceView as? GLSurfaceView)?.onResume()
                    exoPlayer.playWhenReady = needPlayProvider()
                }

                else -> Unit
            }
        }
    )
    // Keyed on Unit, so this runs only when the player leaves composition. The listener is removed
    // before release, and then false is reported so FormulaCard brings back its cover image.
    DisposableEffect(Unit) {
        onDispose {
            exoPlayer.removeListener(listener)
            exoPlayer.release()
            onIsPlayingChanged(false)
        }
    }
}

/**
 * Same playback and lifecycle handling as RealVideoPlayer, but renders straight into a bare
 * TextureView; there is no PlayerView, no controller and no GL surface pause or resume.
 */
@Composable
fun TextureRealVideoPlayer(
    modifier: Modifier,
    mediaItem: MediaItem,
    onIsPlayingChanged: (Boolean) -> Unit,
    needPlayProvider: () -> Boolean = { false },
    onPlayerConfig: (ExoPlayer) -> Unit = {},
    onContainerConfig: (TextureView) -> Unit = {}
) {
    val context = LocalContext.current
    val listener by remember {
        mutableStateOf(object : Player.Listener {
            override fun onRenderedFirstFrame() {
                onIsPlayingChanged(true)
            }
        })
    }
    val exoPlayer = remember {
        createPlayer(context, listener, onPlayerConfig)
    }
    LaunchedEffect(mediaItem) {
        prepareMedia(exoPlayer, context, mediaItem)
    }
    var lifecycle by remember {
        mutableStateOf(Lifecycle.Event.ON_CREATE)
    }
    val lifecycleOwner = LocalLifecycleOwner.current
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            lifecycle = event
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }
    AndroidView(
        factory = {
            TextureView(context).apply {
                // The texture is attached once, when the view is created; the player is not
                // re-attached later.
                exoPlayer.setVideoTextureView(this)
                layoutParams = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                onContainerConfig(this)
            }
        },
        modifier = modifier,
        update = {
            when (lifecycle) {
                Lifecycle.Event.ON_PAUSE -> exoPlayer.pause()
                Lifecycle.Event.ON_RESUME -> exoPlayer.playWhenReady = needPlayProvider()
                else -> Unit
            }
        }
    )
    DisposableEffect(Unit) {
        onDispose {
            exoPlayer.removeListener(listener)
            exoPlayer.release()
            onIsPlayingChanged(false)
        }
    }
}

/**
 * Applies the shared defaults (auto-play, loop forever, scale to fit, volume 0) and only then
 * calls onPlayerConfig, so a caller can override any of them.
 */
private fun createPlayer(
    context: Context,
    listener: Player.Listener,
    onPlayerConfig: (ExoPlayer) -> Unit
): ExoPlayer = ExoPlayer.Builder(context).build().apply {
    playWhenReady = true
    repeatMode = Player.REPEAT_MODE_ALL
    videoScalingMode = C.VIDEO_SCALING_MODE_SCALE_TO_FIT
    // Volume 0 keeps every player muted unless onPlayerConfig changes it.
    volume = 0f
    addListener(listener)
    onPlayerConfig(this)
}

/**
 * Wraps the item in a progressive source, meaning a single media file read through
 * DefaultDataSource with the default extractors.
 */
private fun prepareMedia(exoPlayer: ExoPlayer, context: Context, mediaItem: MediaItem) {
    val dataSourceFactory = DefaultDataSource.Factory(context, DefaultDataSource.Factory(context))
    val mediaSource = ProgressiveMediaSource.Factory(dataSourceFactory, DefaultExtractorsFactory())
        .createMediaSource(mediaItem)
    exoPlayer.setMediaSource(mediaSource)
    // With playWhenReady still true, playback starts as soon as enough data is buffered after
    // prepare.
    exoPlayer.prepare()
}

/**
 * Themed card whose body is built by gridFunctionCardContent from the feature count and the
 * per-index content slot.
 */
@Composable
fun GridFunctionCard(
    modifier: Modifier,
    featureListCount: Int,
    content: @Composable (Int) -> Unit,
) {
    Card(
        modifier = modifier,
        shape = RoundedCornerShape(16.dp),
        colors = CardDefaults.cardColors(
            containerColor = AppTheme.colors.cardColor,
            contentColor = AppTheme.colors.textColor
        )
    ) {
        gridFunctionCardContent(featureListCount, content)(this)
    }
}

/**
 * Transparent button with no content padding; IntrinsicSize.Max makes its width that of its widest
 * child, the icon or the label.
 */
@Composable
fun GridFunctionItem(
    iconId: Int,
    textId: Int,
    onClick: () -> Unit,
) {
    Button(
        onClick = onClick,
        modifier = Modifier.width(IntrinsicSize.Max),
        shape = RoundedCornerShape(8.dp),
        colors = ButtonDefaults.buttonColors(
            containerColor = Color.Transparent,
            contentColor = AppTheme.colors.textColor
        ),
        contentPadding = PaddingValues(0.dp)
    ) {
        gridFunctionItemContent(iconId, textId)(this)
    }
}

/**
 * Stateless home screen. The list, its background gradient, a backing strip, the title and the
 * horizontal bar are stacked in one Box, later children on top. All fades and the snap are derived
 * from scrollState, startOffset and navigationHeight.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun HomeScreenView(
    featureList: List<FeatureRepository.Feature> = ArrayList(),
    formulaDataKeeper: FormulaGroupList,
    onItemClick: (feature: FeatureRepository.Feature) -> Unit,
    onSettingsButtonClick: () -> Unit,
    onLogoClick: (() -> Unit)? = null,
    onShareClick: () -> Unit = {},
    onItemViewed: (entity: FormulaTagEntity.FormulaInfoEntity) -> Unit = { _ -> }
) {
    ScreenScaffold { padding ->
        var contentSize by remember {
            mutableStateOf(IntSize.Zero)
        }
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(AppTheme.colors.backgroundColor)
                .onSizeChanged { contentSize = it }
        ) {
            val density = LocalDensity.current
            val colors = AppTheme.colors
            val scrollState = rememberLazyListState()
            val coroutineScope = rememberCoroutineScope()
            // Height reported by the menu item of the list
            var startOffset by remember { mutableStateOf(0) }
            // Fades the title over the first 44 dp of menu scroll. At density 3 that is 132 px, so
            // an offset of 66 px gives alpha 0.5. Once any later item is first visible the alpha
            // is 0.
            val titleAlpha by remember {
                derivedStateOf {
                    if (scrollState.firstVisibleItemIndex > 0) {
                        0f
                    } else {
                        // Matches the 44 dp height the title is given below.
                        val fadeDistance = with(density) { 44.dp.toPx() }
                        1f - (scrollState.firstVisibleItemScrollOffset / fadeDistance).coerceIn(0f, 1f)
                    }
                }
            }
            // Derived separately, so the title leaves composition only when alpha reaches 0, not
            // on every scrolled pixel.
            val titleVisible by remember {
                derivedStateOf { titleAlpha > 0f }
            }
            // Set by the bar's onSizeChanged and kept after the bar leaves composition. It is 0
            // until the bar has been shown once, and the bar first shows only after the list
            // scrolls past item 0.
            var navigationHeight by remember { mutableStateOf(0) }
            val topPadding = padding.calculateTopPadding()
            // The bar fades in over the navigationHeight pixels that end at startOffset. With
            // startOffset 600 and height 200, start is 400: offset 400 gives 0, 500 gives 0.5 and
            // 600 or more gives 1.
            val horizontalNavigationAlpha by remember {
                derivedStateOf {
                    if (scrollState.firstVisibleItemIndex > 0) {
                        1f
                    } else if (navigationHeight == 0) {
                        0f
                    } else {
                        val start = startOffset - navigationHeight
                        ((scrollState.firstVisibleItemScrollOffset - start) / navigationHeight.toFloat())
                            .coerceIn(0f, 1f)
                    }
                }
            }
            // Every consumer reads this clamped value; the menu uses 1 minus it, so menu and bar
            // cross-fade.
            val availableNavigationAlpha by remember {
                derivedStateOf { horizontalNavigationAlpha.coerceIn(0f, 1f) }
            }
            val isHorizontalNavigationVisible by remember {
                derivedStateOf { availableNavigationAlpha > 0f }
            }
            // Written inside the derived calculation, so each evaluation compares against the
            // position seen at the previous one.
            var previousIndex by remember { mutableStateOf(0) }
            var previousOffset by remember { mutableStateOf(0) }
            val isScrollingForward by remember {
                derivedStateOf {
                    val index = scrollState.firstVisibleItemIndex
                    val offset = scrollState.firstVisibleItemScrollOffset
                    // Index changes decide direction first. Within the same index a larger or
                    // equal offset counts as forward, for example 80 then 120 px is forward.
                    val forward = if (index != previousIndex) index > previousIndex else offset >= previousOffset
                    previousIndex = index
                    previousOffset = offset
                    forward
                }
            }
            // True while the menu is scrolled less than startOffset − navigationHeight, that is
            // before the bar starts fading in. With the numbers above, offsets 0 to 399 px.
            val isFirstItemVisible by remember {
                derivedStateOf {
                    scrollState.firstVisibleItemIndex == 0 &&
                        scrollState.firstVisibleItemScrollOffset < startOffset - navigationHeight
                }
            }
            // Set once the finger leaves the screen, so the list can settle when scrolling stops
            var needSnap by remember { mutableStateOf(false) }
            // The effect enters when a scroll is running after the finger lifted. Its onDispose
            // runs when this branch leaves composition, either because scrolling stopped or
            // because needSnap was cleared.
            if (scrollState.isScrollInProgress && needSnap) {
                DisposableEffect(Unit) {
                    onDispose {
                        needSnap = false
                        if (isFirstItemVisible) {
                            coroutineScope.launch {
                                if (isScrollingForward) {
                                    // Scrolling forward settles exactly where the bar begins to
                                    // fade in; scrolling back settles at the very top. With start
                                    // 400, stopping at 250 while moving forward lands on 400.
                                    scrollState.animateScrollToItem(0, startOffset - navigationHeight)
                                } else {
                                    scrollState.animateScrollToItem(0)
                                }
                            }
                        }
                    }
                }
            }
            // The top gradient behind the list; the bar paints the same drawable so it blends with
            // it.
            Image(
                painter = painterResource(id = R.drawable.bg_homepage_gradient),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.TopCenter),
                contentScale = ContentScale.FillHeight
            )
            HomeScreenContent(
                modifier = Modifier
                    .fillMaxSize()
                    .pointerInteropFilter { event ->
                        when (event.action) {
                            MotionEvent.ACTION_DOWN -> needSnap = false
                            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> needSnap = true
                        }
                        false
                    },
                topPadding = topPadding,
                bottomPadding = padding.calculateBottomPadding(),
                formulaDataKeeper = formulaDataKeeper,
                featureList = featureList,
                onItemClick = onItemClick,
                recommendedStartOffset = { startOffset = it },
                minScrollHeight = with(density) {
                    (contentSize.height - navigationHeight + startOffset).toDp()
                },
                scrollState = scrollState,
                menuAlphaProvider = { 1f - availableNavigationAlpha },
                onShareClick = onShareClick,
                onItemViewed = onItemViewed
            )
            // Strip the height of the bar, drawn above the list, whose background opacity follows
            // the bar's alpha so content scrolls under an increasingly opaque band.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(with(density) { navigationHeight.toDp() })
                    .background(AppTheme.colors.backgroundColor.copy(alpha = availableNavigationAlpha))
            )
            if (titleVisible) {
                HomeScreenTitle(
                    modifier = Modifier
                        .padding(top = topPadding)
                        .fillMaxWidth()
                        .height(44.dp)
                        .alpha(titleAlpha),
                    onSettingsButtonClick = onSettingsButtonClick,
                    onLogoClick = onLogoClick
                )
            }
            if (isHorizontalNavigationVisible) {
                // onSizeChanged comes before padding(top), so navigationHeight includes the
                // status-bar padding. The offset slides the bar up by 24 dp at alpha 0 down to
                // none at alpha 1; alpha 0.5 gives −12 dp.
                HomeHorizontalNavigation(
                    modifier = Modifier
                        .fillMaxWidth()
                        .paint(
                            painterResource(id = R.drawable.bg_homepage_gradient),
                            contentScale = ContentScale.FillHeight
                        )
                        .alpha(availableNavigationAlpha)
                        .onSizeChanged { navigationHeight = it.height }
                        .padding(top = topPadding)
                        .offset {
                            IntOffset(0, (-(1f - availableNavigationAlpha) * 24.dp.toPx()).roundToInt())
                        },
                    featureList = featureList,
                    onItemClick = onItemClick,
                    onMoreClick = {
                        coroutineScope.launch {
                            // Returning to the top puts the offset below start, which drives the
                            // bar's alpha to 0 and the menu's back to 1.
                            scrollState.animateScrollToItem(0)
                        }
                    }
                )
            }
        }
    }
}

/**
 * String overload of the TextureView player; the URL becomes a MediaItem on each call, and an
 * equal item from the same URL does not restart preparation.
 */
@Composable
fun TextureVideoPlayer(
    modifier: Modifier,
    url: String,
    onIsPlayingChanged: (Boolean) -> Unit,
    needPlayProvider: () -> Boolean = { false },
    onPlayerConfig: (ExoPlayer) -> Unit = {},
    onContainerConfig: (TextureView) -> Unit = {}
) {
    TextureRealVideoPlayer(
        modifier,
        MediaItem.fromUri(url),
        onIsPlayingChanged,
        needPlayProvider,
        onPlayerConfig,
        onContainerConfig
    )
}

/**
 * Uri overload of the PlayerView player; it wraps the Uri in a MediaItem and forwards every other
 * argument unchanged.
 */
@Composable
fun VideoPlayer(
    modifier: Modifier,
    uri: Uri,
    onIsPlayingChanged: (Boolean) -> Unit,
    needPlayProvider: () -> Boolean = { false },
    onPlayerConfig: (ExoPlayer) -> Unit = {},
    onContainerConfig: (PlayerView) -> Unit = {}
) {
    RealVideoPlayer(
        modifier,
        MediaItem.fromUri(uri),
        onIsPlayingChanged,
        needPlayProvider,
        onPlayerConfig,
        onContainerConfig
    )
}

/**
 * String overload of the PlayerView player, used by FormulaCard for cover videos.
 */
@Composable
fun VideoPlayer(
    modifier: Modifier,
    url: String,
    onIsPlayingChanged: (Boolean) -> Unit,
    needPlayProvider: () -> Boolean = { false },
    onPlayerConfig: (ExoPlayer) -> Unit = {},
    onContainerConfig: (PlayerView) -> Unit = {}
) {
    RealVideoPlayer(
        modifier,
        MediaItem.fromUri(url),
        onIsPlayingChanged,
        needPlayProvider,
        onPlayerConfig,
        onContainerConfig
    )
}
