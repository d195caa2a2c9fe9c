/*
 * Builds the makeup editing screen in Compose: a top bar with back and export actions, and a body
 * that hands every media, playback, material and strength input to
 * MakeupScreenViewConstraintLayout2. The export action is disabled while a non-subscriber has a
 * pro look selected. MaterialItem draws one look tile with its selection ring, download badge, PRO
 * tag and name, and reports when it scrolls into view through trackItemImpression. The impression
 * helpers watch the layout info of a lazy list or grid and fire a callback when an item with a
 * given key is among the visible items. ProTipBanner is the subscription prompt with a free trial
 * button.
 */
package com.nordadex.beautyplusvideo.business.makeup

import android.net.Uri
import android.util.Range
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateIntAsState
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Slider
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.nordadex.androidx.ui.compose.text.Text
import com.nordadex.beautyplusvideo.R
import com.nordadex.beautyplusvideo.composable.ScreenScaffold
import com.nordadex.beautyplusvideo.composable.ToolBarType
import com.nordadex.beautyplusvideo.composable.TopBarContentType
import com.nordadex.beautyplusvideo.composable.TopBarWithResIds
import com.nordadex.beautyplusvideo.data.database.entity.MakeUpEntity
import com.nordadex.beautyplusvideo.style.AppTheme

/**
 * Reports an impression for the list item whose key equals the given key. The check runs inside
 * derivedStateOf, so this composable recomposes only when the visibility result flips, not on
 * every scroll frame. A match needs the lazy list to key its items with the same value that is
 * passed here; with the default index keys nothing would ever match.
 */
@Composable
fun trackItemImpression(key: Any, lazyListState: LazyListState, onItemViewed: () -> Unit) {
    val isItemWithKeyInView = remember {
        derivedStateOf {
            val layoutInfo = lazyListState.layoutInfo
            layoutInfo.let {
                // True as soon as any visible item carries the key, even if only one pixel of it
                // is on screen.
                it.visibleItemsInfo.any {
                    it.key == key
                }
            }
        }
    }
    // 根据物品是否在视图中显示触发操作
    if (isItemWithKeyInView.value) {
        // The effect lives only while the item is visible. Scrolling it out disposes the effect,
        // and scrolling it back in launches it again, so onItemViewed fires once for each entry
        // into view.
        LaunchedEffect(Unit) {
            onItemViewed()
        }
    }
}

/**
 * Same impression logic as trackItemImpression, applied to a LazyGridState. The parameter keeps
 * the name lazyListState but holds the grid's state.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun trackGridItemImpression(key: Any, lazyListState: LazyGridState, onItemViewed: () -> Unit) {
    val isItemWithKeyInView = remember {
        derivedStateOf {
            val layoutInfo = lazyListState.layoutInfo
            layoutInfo.let {
                it.visibleItemsInfo.any {
                    it.key == key
                }
            }
        }
    }
    // 根据物品是否在视图中显示触发操作
    if (isItemWithKeyInView.value) {
        LaunchedEffect(Unit) {
            onItemViewed()
        }
    }
}


/**
 * Stateless screen: selection, progress, playback and download state all come from the caller, and
 * every user action is reported back through a callback. materialSelectId is matched against
 * MakeUpEntity.mId both to pick the lock state and to mark the selected tile.
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun MakeupScreenView(
    mediaUri: Uri? = null,
    toolBarType: ToolBarType,
    showMediaImageCover: Boolean = false,
    isSubscriber: Boolean = false,
    showProTipsBanner: Boolean = false,
    videoCurrPos: Long = 0L,
    videoDuration: Long = 0L,
    showTips: Int? = null,
    onBackButtonClick: () -> Unit,
    onSaveButtonClick: () -> Unit,
    isPlaying: Boolean = false,
    onClickPlay: () -> Unit,
    onSeekChange: (Long) -> Unit,
    onSeekFinished: () -> Unit,
    onCompare: (Boolean) -> Unit,
    materialSelectId: String? = "BV_MKS_00000000",
    currentProgress: Int?,
    progressRange: Range<Int>,
    onItemViewed: (MakeUpEntity) -> Unit,
    onItemClick: (String) -> Unit,
    onProgressChanged: (Int) -> Unit,
    materials: List<MakeUpEntity> = emptyList(),
    onClickFreeTrial: (() -> Unit)? = null,
    renderContent: @Composable () -> Unit,
) {
    // A selected pro material locks saving for non-subscribers
    val isLock = !isSubscriber && materials.find { it.mId == materialSelectId }?.isPro() == true

    // isLock uses the first material whose mId equals materialSelectId. If the id is null or
    // missing from the list, find returns null, the comparison with true is false, and export
    // stays enabled. For example, a non-subscriber who selects a pro look sees export disabled
    // until they choose a free look. The lazy list state is remembered inside this content block,
    // so the look strip keeps its scroll position across recompositions.
    ScreenScaffold(topBar = {
        TopBarWithResIds(
            title = R.string.copy_makeup,
            startIcon = R.string.ic_all_left,
            endIcon = R.string.copy_draft_export,
            onStartClick = onBackButtonClick,
            onEndClick = onSaveButtonClick,
            startContentType = TopBarContentType.ICON_BUTTON,
            endContentType = TopBarContentType.TEXT_BUTTON,
            endEnabled = !isLock,
        )
    }, content = {
        val lazyListState = rememberLazyListState()
        ConstraintLayout(
            modifier = Modifier
                .padding(it)
                .fillMaxSize()
        ) {
            // The media with its cover and tips, the tool bar (compare, play, seek), the pro banner and
            // the panel with the looks and the strength bar (MakeupScreenViewConstraintLayout2).
            MakeupScreenViewConstraintLayout2(
                this, toolBarType, showTips, onCompare, isPlaying, onClickPlay, videoCurrPos, videoDuration,
                onSeekChange, onSeekFinished, renderContent, mediaUri, showMediaImageCover, showProTipsBanner,
                LocalDensity.current, { onClickFreeTrial?.invoke() }, lazyListState, materialSelectId,
                currentProgress, materials, isSubscriber, onItemViewed, onItemClick, onProgressChanged, progressRange
            )()
        }
    })
}

/**
 * Grey prompt with rounded top corners. The 40dp row is aligned to the top of the 54dp box, which
 * leaves a 14dp strip of background under the text. A null onClickFreeTrial keeps the button
 * clickable but makes a tap do nothing.
 */
@Composable
fun ProTipBanner(onClickFreeTrial: (() -> Unit)?) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(54.dp)
            .background(
                color = Color(0xFFA2A2A5),
                shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)
            )
            .padding(
                start = 16.dp,
                end = 12.dp
            )
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(40.dp)
                .align(Alignment.TopCenter),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                R.string.copy_purchase_toast,
                color = AppTheme.getColors().textPrimary,
                fontSize = 13.sp,
                fontWeight = FontWeight.SemiBold
            )
            // The weighted spacer takes all the remaining width, which pushes the trial button to
            // the end edge.
            Spacer(
                modifier = Modifier
                    .height(1.dp)
                    .weight(1f)
            )
            // Clip comes before background so the gradient follows the 6dp corners. Clickable
            // comes before padding so the padding area also responds to taps.
            Box(
                modifier = Modifier
                    .wrapContentSize()
                    .clip(RoundedCornerShape(6.dp))
                    .background(brush = Brush.horizontalGradient(AppTheme.getColors().proGradient))
                    .clickable {
                        onClickFreeTrial?.invoke()
                    }
                    .padding(
                        horizontal = 8.dp,
                        vertical = 5.dp
                    )
            ) {
                Text(
                    R.string.copy_free_trial,
                    color = AppTheme.getColors().textPrimary,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.SemiBold
                )
            }
        }
    }
}


/**
 * Shows the banner centered in all available space, with no free trial action attached.
 */
@Composable
fun ProTipBannerDefault() {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        ProTipBanner(null)
    }
}

/**
 * One tile in the look strip. state must be the state of the LazyRow that holds this tile, and
 * entity.mId must be that row's item key, or impressions are never reported.
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun MaterialItem(
    isSubscriber: Boolean,
    state: LazyListState,
    materialSelectId: String?,
    entity: MakeUpEntity,
    onClick: () -> Unit,
    onItemViewed: (MakeUpEntity) -> Unit,
) {
    // The lambda captures this entity, so the caller learns which look was seen.
    trackItemImpression(key = entity.mId, lazyListState = state, onItemViewed = { onItemViewed(entity) })

    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top
    ) {
        // The 71dp box holds a 64dp tile centered inside it, which leaves a 3.5dp margin on each
        // side for the selection ring.
        Box(
            modifier = Modifier.size(71.dp)
        ) {
            // The empty Surface is drawn before the tile, so the tile covers its center. Only the
            // rounded 1.5dp accent outline shows around the tile.
            if (materialSelectId == entity.mId) {
                Surface(
                    modifier = Modifier.fillMaxSize(),
                    shape = RoundedCornerShape(10.dp),
                    border = BorderStroke(1.5.dp, AppTheme.getColors().accent)
                ) {

                }
            }
            // Modifier order matters here: clip and border shape the tile first, and the click
            // target is exactly the 64dp tile. The ring and the name label do not respond to taps.
            Box(
                modifier = Modifier
                    .width(64.dp)
                    .height(64.dp)
                    .clip(RoundedCornerShape(8.dp))
                    .border(BorderStroke(1.dp, AppTheme.getColors().itemBorder), RoundedCornerShape(8.dp))
                    .background(AppTheme.getColors().itemBackground)
                    .clickable {
                        onClick()
                    }
                    .align(Alignment.Center),
                contentAlignment = Alignment.Center
            ) {
                // A "none" entry shows a small fixed icon and never gets a download badge or a
                // network image.
                if (entity.isNone()) {
                    Image(
                        painter = painterResource(R.drawable.ic_item_default),
                        contentDescription = null,
                        modifier = Modifier
                            .size(16.dp),
                        alignment = Alignment.Center
                    )

                } else {
                    // Loads the look's icon through Glide, filling the tile. The download badges
                    // below are drawn on top of it.
                    GlideImage(
                        model = entity.icon,
                        contentDescription = null,
                        modifier = Modifier.fillMaxSize()
                    )

                    // Badge states: while downloading, a spinning progress icon; once downloaded,
                    // no badge; otherwise, a static download icon.
                    if (entity.isDownloading) {
                        // The rotated state is remembered inside this branch. When a download
                        // finishes it is dropped, so a later download starts again from false.
                        var rotated by remember { mutableStateOf(false) }
                        // On the first composition the target is 0. After rotated turns true, the
                        // target becomes 360, and the infinite linear tween spins the icon from 0
                        // to 360 degrees every 1000ms, restarting from 0 each time.
                        val angle: Int by animateIntAsState(
                            targetValue = if (rotated) 360 else 0,
                            animationSpec = infiniteRepeatable(
                                animation = tween(1000, easing = LinearEasing),
                                repeatMode = RepeatMode.Restart
                            )
                        )
                        // Written during composition. The first write triggers the recomposition
                        // that starts the spin, and later writes of the same true value do not
                        // invalidate anything.
                        rotated = true
                        Image(
                            painter = painterResource(R.drawable.ic_download_progress),
                            contentDescription = null,
                            modifier = Modifier
                                .size(16.dp)
                                .align(Alignment.BottomEnd)
                                .padding(end = 4.dp, bottom = 4.dp)
                                .rotate(angle.toFloat())
                        )
                    } else if (entity.isDownloaded) {


                    } else {
                        Image(
                            painter = painterResource(R.drawable.ic_download),
                            contentDescription = null,
                            modifier = Modifier
                                .size(16.dp)
                                .align(Alignment.BottomEnd)
                                .padding(end = 4.dp, bottom = 4.dp)
                        )
                    }
                }
            }

            // Only non-subscribers see the PRO tag on pro looks. It sits at the top-end corner of
            // the 71dp box and overlaps the selection ring.
            if (!isSubscriber && entity.isPro()) {
                Box(
                    modifier = Modifier
                        .width(18.dp)
                        .height(10.dp)
                        .align(Alignment.TopEnd)
                        .background(
                            AppTheme.getColors().accent,
                            RoundedCornerShape(topStart = 4.dp, topEnd = 4.dp, bottomEnd = 4.dp)
                        ),
                    contentAlignment = Alignment.Center
                ) {
                    // The label is a literal, not a string resource, sized at 6sp to fit in the 18
                    // by 10dp tag.
                    Text(
                        text = "PRO",
                        color = AppTheme.getColors().textPrimary,
                        fontSize = 6.sp,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center,
                        maxLines = 1
                    )
                }
            }
        }
        Spacer(
            modifier = Modifier.height(4.5.dp)
        )
        // The look's name sits 4.5dp below the tile box, in secondary text color.
        Text(
            text = entity.name,
            color = AppTheme.getColors().textSecondary,
            fontSize = 11.sp,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center
        )
    }
}
