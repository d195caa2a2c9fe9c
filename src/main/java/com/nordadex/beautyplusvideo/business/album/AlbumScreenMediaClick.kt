/*
 * Handles a tap on an album item. It may first block the tap behind a subscription dialog, then
 * toggles the item in the holder's selection list. Outside batch mode it launches a coroutine that
 * selects the item, logs it and navigates to the screen named by the target route. Each selected
 * entry pairs an analytics task id with the item. State is read from Compose State values passed
 * in and written back through screen.albumStateHolder, so the list seen here is whatever the
 * holder last published.
 */
package com.nordadex.beautyplusvideo.business.album

import androidx.compose.runtime.State
import androidx.lifecycle.lifecycleScope
import com.nordadex.beautyplusvideo.business.autoretouch.AutoRetouchScreen
import com.nordadex.beautyplusvideo.business.autoretouch.startAutoRetouchScreen
import com.nordadex.beautyplusvideo.business.bodytune.BodyTuneScreen
import com.nordadex.beautyplusvideo.business.bodytune.startBodyTuneScreen
import com.nordadex.beautyplusvideo.business.cutout.image.CutoutImageScreen
import com.nordadex.beautyplusvideo.business.editor.VideoStudioScreen
import com.nordadex.beautyplusvideo.business.editor.startVideoStudioScreen
import com.nordadex.beautyplusvideo.business.enhance.guide.EnhanceType
import com.nordadex.beautyplusvideo.business.enhance.guide.isRegionSupported
import com.nordadex.beautyplusvideo.business.enhance.video.VideoEnhanceScreen
import com.nordadex.beautyplusvideo.business.enhance.video.startVideoEnhanceScreen
import com.nordadex.beautyplusvideo.business.eraser.EraserScreen
import com.nordadex.beautyplusvideo.business.eraser.startEraserScreen
import com.nordadex.beautyplusvideo.business.facetune.FaceTuneScreen
import com.nordadex.beautyplusvideo.business.facetune.startFaceTuneScreen
import com.nordadex.beautyplusvideo.business.magic.background.MagicBackgroundScreen
import com.nordadex.beautyplusvideo.business.magic.replace.MagicReplaceScreen
import com.nordadex.beautyplusvideo.business.magic.replace.startMagicReplaceScreen
import com.nordadex.beautyplusvideo.business.makeup.MakeupScreen
import com.nordadex.beautyplusvideo.business.makeup.startMakeupScreen
import com.nordadex.beautyplusvideo.business.rmbg.startRemoveBgScreen
import com.nordadex.beautyplusvideo.business.rmwatermark.video.VideoRemoveWatermarkScreen
import com.nordadex.beautyplusvideo.business.rmwatermark.video.startVideoRemoveWatermarkScreen
import kotlinx.coroutines.launch
import analytics.AnalyticsSource
import app.multitask.AbstractTask

/**
 * 列表单击媒体项：订阅拦截 → 多选记录 → 单选下一步跳转。
 */
internal class AlbumScreenMediaClick(
    private val screen: AlbumScreen,
    private val isBatchAddMode: State<Boolean>,
    private val isSubscriber: State<Boolean>,
    private val remainingTrailTimes: State<Int>,
    private val currentSelectedList: State<List<Pair<String, MediaItem>>>,
) : (@ParameterName("mediaItem") MediaItem) -> Unit {

    override fun invoke(mediaItem: MediaItem) {
        // 第一重校验 — 订阅或试用次数
        if (!isBatchAddMode.value && screen.albumStateHolder.getEnhanceType() != EnhanceType.AI_REPAIR) {
            // The gate runs only outside batch mode, only for enhance types other than AI_REPAIR,
            // and only when the type is region-supported. A non-subscriber with zero or fewer
            // remaining trials gets the dialog, and the selection is left untouched.
            if (screen.albumStateHolder.getEnhanceType().isRegionSupported()) {
                if (!isSubscriber.value && remainingTrailTimes.value < 1) {
                    screen.showSubscriptionDialog(screen.albumStateHolder.getSubAnalyticsSource(screen.targetRouteArg))
                    return
                }
            }
        }

        // A new list is built rather than mutating currentSelectedList.value, so the holder
        // receives a fresh instance through setCurrentSelectedList. Tapping an item already
        // present removes its first match compared with ==; for example, tapping A in [A, B] gives
        // [B].
        val newSelectedList = arrayListOf<Pair<String, MediaItem>>()
        newSelectedList.addAll(currentSelectedList.value)
        val removeItemIndex = newSelectedList.indexOfFirst { (_, item) ->
            item == mediaItem
        }
        if (removeItemIndex >= 0) {
            newSelectedList.removeAt(removeItemIndex)
        } else if (isBatchAddMode.value) {
            val taskId = AbstractTask.ID_GENERATOR.nextId()
            newSelectedList.add(taskId to mediaItem)
            screen.analyticsPhotoClick(mediaItem, taskId)
        } else {
            val fromSource = AnalyticsSource.taskId
            newSelectedList.add(fromSource to mediaItem)
            screen.analyticsPhotoClick(mediaItem, fromSource)
        }
        // The list is published before the coroutine starts, so in single mode the holder keeps
        // the item until clearCurrentSelectedList runs after navigation.
        screen.albumStateHolder.setCurrentSelectedList(newSelectedList)
        if (!isBatchAddMode.value) {
            // Work is tied to the screen's lifecycleScope, so it is cancelled if that lifecycle is
            // destroyed. Navigation only starts after the suspending selectMediaItem has returned.
            screen.lifecycleScope.launch {
                screen.albumStateHolder.selectMediaItem(mediaItem)
                val currentPath = screen.targetRouteArg
                screen.albumStateHolder.analyticPhotoListInput(
                    mediaItem, currentPath, AnalyticsSource.taskId
                )
                // With no target route the screen navigates up instead of forward, and the
                // selection is still cleared afterwards.
                if (screen.targetRouteArg != null) {
                    val fromSource = AnalyticsSource.taskId
                    // Every branch raises the jump-to-next-page flag before calling its navigation
                    // helper. Both background-removal routes share startRemoveBgScreen and differ
                    // only in the screen info passed. An unrecognised route still sets the flag,
                    // then throws IllegalArgumentException inside the coroutine, so the clear at
                    // the end is not reached.
                    when (checkNotNull(screen.targetRouteArg) { "Target route must not be null." }) {
                        AutoRetouchScreen.route -> {
                            screen.albumStateHolder.setJumpToNextPage(true)
                            screen.navController.startAutoRetouchScreen(fromSource)
                        }
                        BodyTuneScreen.route -> {
                            screen.albumStateHolder.setJumpToNextPage(true)
                            screen.navController.startBodyTuneScreen(fromSource)
                        }
                        EraserScreen.route -> {
                            screen.albumStateHolder.setJumpToNextPage(true)
                            screen.navController.startEraserScreen(fromSource)
                        }
                        VideoEnhanceScreen.route -> {
                            screen.albumStateHolder.setJumpToNextPage(true)
                            screen.navController.startVideoEnhanceScreen(fromSource, null)
                        }
                        VideoRemoveWatermarkScreen.route -> {
                            screen.albumStateHolder.setJumpToNextPage(true)
                            screen.navController.startVideoRemoveWatermarkScreen(fromSource)
                        }
                        MagicBackgroundScreen.screenInfo.route -> {
                            screen.albumStateHolder.setJumpToNextPage(true)
                            screen.navController.startRemoveBgScreen(fromSource, MagicBackgroundScreen.screenInfo)
                        }
                        CutoutImageScreen.route -> {
                            screen.albumStateHolder.setJumpToNextPage(true)
                            screen.navController.startRemoveBgScreen(fromSource, CutoutImageScreen)
                        }
                        FaceTuneScreen.route -> {
                            screen.albumStateHolder.setJumpToNextPage(true)
                            screen.navController.startFaceTuneScreen(fromSource)
                        }
                        MagicReplaceScreen.definition.route -> {
                            screen.albumStateHolder.setJumpToNextPage(true)
                            screen.navController.startMagicReplaceScreen(fromSource)
                        }
                        MakeupScreen.route -> {
                            screen.albumStateHolder.setJumpToNextPage(true)
                            screen.navController.startMakeupScreen(fromSource)
                        }
                        VideoStudioScreen.route -> {
                            screen.albumStateHolder.setJumpToNextPage(true)
                            screen.navController.startVideoStudioScreen(fromSource)
                        }
                        else -> {
                            screen.albumStateHolder.setJumpToNextPage(true)
                            throw IllegalArgumentException("Next screen unsupported: ${screen.targetRouteArg}")
                        }
                    }
                } else {
                    screen.navController.navigateUp()
                }
                // Clearing runs after navigation has been requested, leaving the holder's
                // selection empty for the next visit.
                screen.albumStateHolder.clearCurrentSelectedList()
            }
        }
    }
}
