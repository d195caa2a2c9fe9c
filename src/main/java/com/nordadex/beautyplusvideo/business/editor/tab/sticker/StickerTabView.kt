/*
 * Renders the editor's sticker tab: a title bar, a row of sticker pack icons, a divider and a
 * five-column grid of the stickers in the selected pack. StickerItem draws one Glide-loaded icon
 * and, when asked, a download badge that spins while downloading, shows an arrow before download
 * and disappears once downloaded. StickerTabView keeps the selected pack index and both scroll
 * positions in a StickerScrollStateHolder scoped to LocalEditModelStoreOwner, restores them on
 * entry and copies every change back. Grid clicks and impressions go to the caller through
 * onItemClick and onItemViewed.
 */
package com.nordadex.beautyplusvideo.business.editor.tab.sticker

import android.graphics.drawable.Drawable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateIntAsState
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.viewmodel.compose.viewModel
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.nordadex.beautyplusvideo.R
import com.nordadex.beautyplusvideo.business.editor.EditorTab
import com.nordadex.beautyplusvideo.business.editor.LocalEditModelStoreOwner
import com.nordadex.beautyplusvideo.business.editor.PageStateHolder
import com.nordadex.beautyplusvideo.business.editor.cover.ignoreSubBottomDrag
import com.nordadex.beautyplusvideo.business.editor.tab.TabPageTitle
import com.nordadex.beautyplusvideo.business.makeup.trackGridItemImpression
import com.nordadex.beautyplusvideo.data.database.entity.formula.BaseFormulaEntity
import com.nordadex.beautyplusvideo.data.database.entity.formula.BaseFormulaInfoEntity
import com.nordadex.beautyplusvideo.data.database.entity.formula.StickerPackTagEntity
import com.nordadex.beautyplusvideo.style.AppTheme

/**
 * Draws entity.icon with Glide, filling the box, and passes requestBuilderTransform to Glide
 * unchanged; the default returns the request as is.
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun StickerItem(
    modifier: Modifier,
    entity: BaseFormulaEntity,
    requestBuilderTransform: (RequestBuilder<Drawable>) -> RequestBuilder<Drawable> = { request -> request },
    hasDownloadStatus: Boolean = false
) {
    // Keyed on entity.icon, so the flag is recomputed when the icon changes; an empty icon skips
    // GlideImage and leaves only the modifier's background and any badge.
    val hasIcon = remember(entity.icon) { mutableStateOf(entity.icon.isNotEmpty()) }
    // Starts at ON_CREATE and is then overwritten by the observer below with each event the owner
    // reports.
    val lifecycleEvent = remember {
        mutableStateOf(Lifecycle.Event.ON_CREATE)
    }
    val lifecycleOwner = LocalLifecycleOwner.current
    // Keyed on the owner, so a new owner gets a fresh observer, and the old one is removed on
    // dispose so the old lifecycle stops writing into this state.
    DisposableEffect(lifecycleOwner) {
        // Create an observer that records the latest lifecycle event
        val observer = LifecycleEventObserver { _, event ->
            lifecycleEvent.value = event
        }
        // Add the observer to the lifecycle
        lifecycleOwner.lifecycle.addObserver(observer)
        // When the effect leaves the Composition, remove the observer
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }
    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        if (hasIcon.value) {
            GlideImage(
                model = entity.icon,
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                requestBuilderTransform = requestBuilderTransform
            )
        }
        // The pack row leaves hasDownloadStatus false and the grid sets it true, so only grid
        // cells get a badge; isDownloading is checked first, so an entity flagged both downloading
        // and downloaded shows the spinner.
        if (hasDownloadStatus) {
            if (entity.isDownloading) {
                //下载中
                val isPlay = remember { mutableStateOf(false) }
                // With an infinite repeatable spec the value runs 0 to 360 over 1000 ms linearly
                // and restarts, once the target moves off 0, so the icon turns once per second.
                val angle by animateIntAsState(
                    targetValue = if (isPlay.value) 360 else 0,
                    animationSpec = infiniteRepeatable(
                        tween(durationMillis = 1000, easing = LinearEasing),
                        repeatMode = RepeatMode.Restart
                    )
                )
                // Written during composition, but isPlay is remembered, so only the first write
                // changes state and starts the animation; leaving the downloading branch forgets
                // isPlay and the animation.
                isPlay.value = true
                // Padding comes after size, so the painter draws in a 12 by 12 dp area inside the
                // 16 dp box at the bottom-end corner, and rotation turns that area about its
                // centre.
                Image(
                    painter = painterResource(id = R.drawable.ic_download_progress),
                    contentDescription = null,
                    modifier = Modifier
                        .size(16.dp)
                        .align(Alignment.BottomEnd)
                        .padding(end = 4.dp, bottom = 4.dp)
                        .rotate(angle.toFloat())
                )
            } else if (entity.isDownloaded) {
                //已下载
            } else {
                //未下载
                Image(
                    painter = painterResource(id = R.drawable.ic_download),
                    contentDescription = null,
                    modifier = Modifier
                        .size(16.dp)
                        .align(Alignment.BottomEnd)
                        .padding(end = 4.dp, bottom = 4.dp)
                )
            }
        }
    }

}

/**
 * Below the title nothing is drawn when stickerPacks is empty; isSubscriber only decides whether
 * the pro tag appears on non-free grid items.
 */
@Composable
fun StickerTabView(
    onCloseClick: () -> Unit,
    onConfirmClick: () -> Unit,
    stickerData: StickerStateHolder.StickerPackList,
    onItemClick: (entity: StickerPackTagEntity.StickerInfoEntity) -> Unit,
    isSubscriber: Boolean = false,
    onItemViewed: (item: BaseFormulaInfoEntity<*>) -> Unit = {}
) {

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(AppTheme.colors.background),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        TabPageTitle(
            titleRes = R.string.copy_stickers,
            onCloseClick = onCloseClick,
            onConfirmClick = onConfirmClick
        )

        if (stickerData.stickerPacks.isNotEmpty()) {
            // Both view models come from the editor's store owner, not this composable, so they
            // live as long as that owner and hold state across this view leaving and re-entering
            // composition.
            val pageStateHolder = viewModel<PageStateHolder>(
                viewModelStoreOwner = LocalEditModelStoreOwner.current
            )
            val stateHolder = viewModel<StickerScrollStateHolder>(
                viewModelStoreOwner = LocalEditModelStoreOwner.current
            )
            // Read from the holder once, then written together with stateHolder.selectGroup on
            // each click; the local state is what triggers recomposition of the row and grid.
            val selectGroup = remember { mutableIntStateOf(stateHolder.selectGroup) }

            // Restores the pack row to the index and offset saved by the collectors below, for
            // example index 4 with offset 12 puts the fifth pack 12 px scrolled past its start.
            val groupState = rememberLazyListState(
                initialFirstVisibleItemIndex = stateHolder.groupScrollState.index,
                initialFirstVisibleItemScrollOffset = stateHolder.groupScrollState.offset
            )

            val emitState = rememberLazyGridState(
                initialFirstVisibleItemIndex = stateHolder.gridScrollState.index,
                initialFirstVisibleItemScrollOffset = stateHolder.gridScrollState.offset
            )

            // Calls stateHolder.reset() only when the page's selected tab is no longer the sticker
            // tab; otherwise the saved selection and scroll positions are kept for the next time
            // this view is composed.
            DisposableEffect(Unit) {
                onDispose {
                    if (pageStateHolder.selectTab.value != EditorTab.stickerTab) {
                        stateHolder.reset()
                    }
                }
            }
            // Each of these four collectors copies one scroll value into the holder; snapshotFlow
            // emits only when the value changes, and keying on the state object restarts
            // collection if a new state is remembered.
            LaunchedEffect(groupState) {
                snapshotFlow { groupState.firstVisibleItemIndex }.collect {
                    stateHolder.groupScrollState.index = it
                }
            }

            LaunchedEffect(groupState) {
                snapshotFlow { groupState.firstVisibleItemScrollOffset }.collect {
                    stateHolder.groupScrollState.offset = it
                }
            }

            LaunchedEffect(emitState) {
                snapshotFlow { emitState.firstVisibleItemIndex }.collect {
                    stateHolder.gridScrollState.index = it
                }
            }

            LaunchedEffect(emitState) {
                snapshotFlow { emitState.firstVisibleItemScrollOffset }.collect {
                    stateHolder.gridScrollState.offset = it
                }
            }

            // Items are keyed by pack id, but the selection is stored as a list index, so the
            // highlight follows the position in stickerPacks.
            LazyRow(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(44.dp),
                state = groupState,
                contentPadding = PaddingValues(horizontal = 16.dp),
                horizontalArrangement = Arrangement.spacedBy(24.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                itemsIndexed(
                    items = stickerData.stickerPacks,
                    key = { _, item ->
                        item.id
                    },
                ) { index, entity ->
                    val isSelected = selectGroup.intValue == index
                    // The 3 dp padding comes after clip and background, so the 36 dp rounded
                    // highlight surrounds a 30 dp icon.
                    StickerItem(
                        modifier = Modifier
                            .size(36.dp)
                            .clip(RoundedCornerShape(8.dp))
                            .background(if (isSelected) AppTheme.colors.tabSelected else Color.Transparent)
                            .clickable(onClick = {
                                selectGroup.intValue = index
                                stateHolder.selectGroup = index
                            })
                            .padding(3.dp),
                        entity = entity
                    )
                }
            }

            HorizontalDivider(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(0.5.dp), color = AppTheme.colors.divider
            )

            // Fixed at five columns; cell width comes from the grid width after the 10 dp content
            // padding and four 3 dp gaps.
            LazyVerticalGrid(
                columns = GridCells.Fixed(5),
                modifier = Modifier
                    .fillMaxSize()
                    .ignoreSubBottomDrag(),
                state = emitState,
                contentPadding = PaddingValues(10.dp),
                verticalArrangement = Arrangement.spacedBy(5.dp),
                horizontalArrangement = Arrangement.spacedBy(3.dp)
            ) {
                // This indexes the packs by the remembered group, clamped to the last pack since the
                // list may be shorter than when the index was saved. The isNotEmpty guard above
                // covers the empty list.
                val emitList = stickerData.stickerPacks[selectGroup.intValue.coerceAtMost(stickerData.stickerPacks.lastIndex)].materialList
                // Ids must be unique within one pack, since lazy layouts reject duplicate keys.
                items(items = emitList, key = { item -> item.id }) { entity ->
                    trackGridItemImpression(entity.id, emitState) {
                        onItemViewed(entity)
                    }

                    Box(
                        modifier = Modifier.fillMaxSize(),
                        contentAlignment = Alignment.Center
                    ) {
                        // aspectRatio after fillMaxSize makes the card square, and the padding
                        // before clip leaves 3.5 dp and 2.5 dp of space around the rounded card.
                        StickerItem(
                            modifier = Modifier
                                .fillMaxSize()
                                .aspectRatio(1f)
                                .padding(horizontal = 3.5.dp, vertical = 2.5.dp)
                                .clip(RoundedCornerShape(10.dp))
                                .background(AppTheme.colors.cardBackground)
                                .clickable { onItemClick(entity) },
                            entity = entity,
                            hasDownloadStatus = true,
                        )

                        // Drawn at the top-end corner of the outer box, over the card, only for
                        // non-subscribers and only on entities whose isFree() is false.
                        if (!isSubscriber && entity.isFree().not()) {
                            Image(
                                painter = painterResource(id = R.drawable.ic_pro_tag_1),
                                contentDescription = null,
                                modifier = Modifier
                                    .width(18.dp)
                                    .height(10.dp)
                                    .align(Alignment.TopEnd)
                            )
                        }
                    }
                }
            }
        }

    }
}
