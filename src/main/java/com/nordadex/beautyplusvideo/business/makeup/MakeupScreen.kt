/*
 * Runs a makeup-editing screen as a Fragment whose Compose UI reads state flows from
 * MakeupStateHolder and SubscriptionStateHolder and sends clicks back to them. The render surface
 * is a FrameLayout built inside AndroidView and passed to initGarsaRio on the IO dispatcher, while
 * the backend arrives separately through bindBackend and is kept as renderView for lifecycle
 * calls. Saving either exports straight away or, for a pro material and a non-subscriber, first
 * goes through a share-to-export dialog, a recommend dialog or the subscription dialog. Lifecycle
 * methods tie export to visibility: pausing during a save cancels it and sets exportPending, and
 * the next resume starts the export again. When exportedEvent turns true, the screen moves to the
 * save screen.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)
package com.nordadex.beautyplusvideo.business.makeup

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.Toast
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.renvozo.mtmvcore.backend.android.EditorListener
import com.renvozo.mtmvcore.backend.android.ViewCallback
import com.nordadex.androidx.arch.core.data.datasource.media.MediaItem
import com.nordadex.androidx.core.extension.repeatOnCreated
import com.nordadex.androidx.navigation.fragment.screen.ScreenRoute
import com.nordadex.beautyplusvideo.basic.BasicScreen
import com.nordadex.beautyplusvideo.business.review.showGoogleReviewDialog
import com.nordadex.beautyplusvideo.business.save.startSaveScreen
import com.nordadex.beautyplusvideo.business.subscription.SubAnalyticsSource
import com.nordadex.beautyplusvideo.business.subscription.SubscriptionStateHolder
import com.nordadex.beautyplusvideo.business.subscription.showSubscriptionDialog
import com.nordadex.beautyplusvideo.composable.ToolBarType
import com.nordadex.beautyplusvideo.dialog.RecommendToFriendsDialogContent
import com.nordadex.beautyplusvideo.dialog.UnsavedEditsDialog
import com.nordadex.beautyplusvideo.dialog.loadingDialogWithCancelable
import com.nordadex.beautyplusvideo.dialog.loadingEffectDialog
import com.nordadex.beautyplusvideo.dialog.showShareToExportDialog
import com.nordadex.beautyplusvideo.garsario.EditChangeCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import navargs.ArgType
import navargs.NavArgBuilder
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.androidx.compose.koinViewModel
import android.util.Range

class MakeupScreen : BasicScreen(), EditChangeCallback {

    /**
     * Registers the route under the path t_makeup with one string argument, task_id, built with
     * false and a null default value.
     */
    companion object MakeupRoute : ScreenRoute<MakeupScreen>(path = "t_makeup") {
        override fun NavArgBuilder.configure() {
            argument(
                "task_id",
                ArgType.STRING,
                false,
                null
            )
        }
    }

    // State holders are resolved through Koin against this screen's ViewModelStore.
    internal val makeupStateHolder: MakeupStateHolder by lazy(LazyThreadSafetyMode.NONE) {
        // The lazy delegate uses no locking, so the first access must not race across threads;
        // here it is first read on the main thread in onCreate or in composition.
        resolveViewModel(
            MakeupStateHolder::class,
            viewModelStore,
            extras = defaultViewModelCreationExtras,
            qualifier = null,
            scope = getKoinScope(),
            parameters = null
        )
    }

    /**
     * Resolved from the same ViewModelStore as makeupStateHolder, so both holders live as long as
     * this screen's store.
     */
    private val subscriptionStateHolder: SubscriptionStateHolder by lazy(LazyThreadSafetyMode.NONE) {
        resolveViewModel(
            SubscriptionStateHolder::class,
            viewModelStore,
            extras = defaultViewModelCreationExtras,
            qualifier = null,
            scope = getKoinScope(),
            parameters = null
        )
    }

    /**
     * Stays null until bindBackend supplies an EditorListener and is set back to null in
     * onDestroy, so every use of it is null-safe.
     */
    private var renderView: EditorListener? = null

    override fun bindBackend(viewCallback: ViewCallback<*>?) {
        // The safe cast leaves renderView null when the callback is not an EditorListener.
        renderView = viewCallback as? EditorListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        repeatOnCreated {
            // The enabled flag is read from showUnSaveDialog once each time this block runs; later
            // changes to that flow do not update it here.
            registerOnBackPressedCallback(false) {
                // Unsaved changes open the unsaved-edits dialog instead of leaving, the same rule
                // the toolbar back button follows.
                if (makeupStateHolder.modified) {
                    makeupStateHolder.setShowUnSaveDialog(true)
                } else {
                    navController.navigateUp()
                }
            }.isEnabled = !makeupStateHolder.showUnSaveDialog.value
        }
    }

    /**
     * Each collected flow triggers recomposition of this lambda when its value changes.
     */
    override fun onCreateView(): @Composable () -> Unit = {
        val isSubscriber by subscriptionStateHolder.isSubscriber.collectAsState()
        val isShareToExportDialogShowed by subscriptionStateHolder.isShareToExportDialogShowed.collectAsState()
        val shareToExportResult by subscriptionStateHolder.shareToExportResult.collectAsState()
        val isShareToExportDialogVisible by subscriptionStateHolder.shareToExportDialogVisible.collectAsState()
        val isRecommendDialogVisible by subscriptionStateHolder.recommendDialogVisible.collectAsState()

        val videoCurrPos by makeupStateHolder.videoCurrPos.collectAsState()
        val videoDuration by makeupStateHolder.videoDuration.collectAsState()
        val isPlaying by makeupStateHolder.isPlaying.collectAsState()
        val showTips by makeupStateHolder.showTips.collectAsState()
        val showSaveLoading by makeupStateHolder.showSaveLoading.collectAsState()
        val saveProgress by makeupStateHolder.saveProgress.collectAsState()
        val currentSelectProgress by makeupStateHolder.currentSelectProgress.collectAsState()
        val currentProgressRange by makeupStateHolder.currentProgressRange.collectAsState()
        val currentSelectedEntity by makeupStateHolder.currentSelectedEntity.collectAsState()
        val showUnSaveDialog by makeupStateHolder.showUnSaveDialog.collectAsState()
        val makeupData by makeupStateHolder.makeupData.collectAsState()

        var isCompare by remember {
            // Local compare flag; while it is true, an overlay at the end of this content swallows
            // touches.
            mutableStateOf(false)
        }
        val showProTipsBanner by makeupStateHolder.showProTipsBanner.collectAsState()
        val selectMedia by makeupStateHolder.selectMedia.collectAsState()
        val showMediaImageCover by makeupStateHolder.showMediaImageCover.collectAsState()

        MakeupScreenView(
            mediaUri = selectMedia?.uri,
            toolBarType = if (selectMedia is MediaItem.Video) ToolBarType.BOTH else ToolBarType.TOOL,
            showMediaImageCover = showMediaImageCover,
            isSubscriber = isSubscriber,
            showProTipsBanner = showProTipsBanner,
            videoCurrPos = videoCurrPos,
            videoDuration = videoDuration,
            showTips = showTips,
            onBackButtonClick = {
                if (makeupStateHolder.modified) {
                    makeupStateHolder.setShowUnSaveDialog(true)
                } else {
                    navController.navigateUp()
                }
            },
            onSaveButtonClick = {
                if (!isSubscriber && makeupStateHolder.currentSelectedEntity.value.isPro() && !shareToExportResult) {
                    if (isShareToExportDialogShowed) {
                        makeupStateHolder.pause()
                        showSubscriptionDialog(currentSelectedEntity.analyticsId, isHintCLick = false)
                    } else {
                        subscriptionStateHolder.setShareToExportDialogVisibility(true)
                    }
                } else {
                    makeupStateHolder.export(this)
                }
            },
            isPlaying = isPlaying,
            onClickPlay = {
                if (makeupStateHolder.isPlaying()) {
                    makeupStateHolder.pause()
                } else {
                    makeupStateHolder.play()
                }
            },
            onSeekChange = {
                makeupStateHolder.seekTo(it)
            },
            onSeekFinished = {},
            onCompare = {
                isCompare = it
                makeupStateHolder.compare(it)
            },
            materialSelectId = currentSelectedEntity.mId,
            currentProgress = currentSelectProgress,
            progressRange = currentProgressRange,
            onItemViewed = { makeupStateHolder.onItemViewed(it) },
            onItemClick = { makeupStateHolder.clickItem(it) },
            onProgressChanged = { makeupStateHolder.setCurrentSelectProgress(it) },
            materials = makeupData.list,
            onClickFreeTrial = {
                val entity = currentSelectedEntity
                makeupStateHolder.analyseHintClick()
                makeupStateHolder.pause()
                makeupStateHolder.hideProTipsBanner()
                showSubscriptionDialog(entity.analyticsId, isHintCLick = true)
            }
        ) {
            // The factory builds one full-size FrameLayout and starts initGarsaRio on the IO
            // dispatcher, passing this screen, the container and the colour "#F5F5FAFF".
            AndroidView(
                factory = { context ->
                    FrameLayout(context).also {
                        it.layoutParams = ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT
                        )
                        lifecycleScope.launch(Dispatchers.IO) {
                            makeupStateHolder.initGarsaRio(this@MakeupScreen, it, "#F5F5FAFF")
                        }
                    }
                }, modifier = Modifier.fillMaxSize()
            ) {

            }
        }

        if (showSaveLoading) {
            // Video saves show a progress dialog that can cancel the save; other media show a
            // loading dialog that cannot be dismissed with back.
            if (selectMedia is MediaItem.Video) {
                loadingEffectDialog(
                    progress = saveProgress,
                    cancelSave = {
                        makeupStateHolder.cancelSave()
                    },
                )
            } else {
                loadingDialogWithCancelable(withDismissOnBack = false)
            }
        }

        if (showUnSaveDialog) {
            // A false result leaves without saving; true calls setShowUnSaveDialog with no
            // argument, so its default value applies.
            UnsavedEditsDialog { it ->
                if (!it) {
                    navController.navigateUp()
                } else {
                    makeupStateHolder.setShowUnSaveDialog()
                }
            }
        }

        if (isShareToExportDialogVisible) {
            // Confirming swaps the share-to-export dialog for the recommend dialog; cancelling
            // only hides it.
            showShareToExportDialog(confirm = {
                subscriptionStateHolder.setShareToExportDialogVisibility(false)
                subscriptionStateHolder.setRecommendDialogVisibility(true)
            }, cancel = {
                subscriptionStateHolder.setShareToExportDialogVisibility(false)
            })
        }

        if (isRecommendDialogVisible) {
            // shareRecommendTo may return a message; a non-null one is shown as a long toast.
            RecommendToFriendsDialogContent(
                platforms = subscriptionStateHolder.sharePlatforms,
                onClickPlatform = {
                    subscriptionStateHolder.shareRecommendTo(
                        requireActivity(),
                        it
                    )?.let { msgId ->
                        Toast.makeText(requireActivity(), msgId, Toast.LENGTH_LONG).show()
                    }
                },
                onDismiss = {
                    subscriptionStateHolder.setRecommendDialogVisibility(false)
                }
            )
        }

        if (isCompare) {
            // While comparing, this full-size clickable box with no ripple and an empty handler
            // takes every tap, so the controls underneath receive none.
            val interactionSource = remember { MutableInteractionSource() }
            Box(modifier = Modifier
                .fillMaxSize()
                .clickable(
                    interactionSource = interactionSource,
                    indication = null
                ) {

                })
        }

    }

    /**
     * Set in onPause when a running save was cancelled, read and cleared in onResume.
     */
    private var exportPending = false

    override fun onDestroy() {
        super.onDestroy()
        renderView?.onAttached(this)
        // The reference is dropped after release, so later callbacks find no backend.
        renderView?.release()
        renderView = null
    }

    override fun onDetach() {
        renderView?.release()
        super.onDetach()
    }

    override fun onPause() {
        // The saving check runs before pause and cancelSave, so onUpdated is skipped whenever a
        // save was in progress.
        renderView?.takeIf { !makeupStateHolder.isSaving() }?.onUpdated(this)
        super.onPause()
        makeupStateHolder.pause()
        // A save cannot continue in the background: it is cancelled here and flagged so onResume
        // can start it again.
        if (makeupStateHolder.isSaving()) {
            makeupStateHolder.cancelSave()
            exportPending = true
        }
        // When the screen is being removed, the pending export is dropped and the holder is
        // destroyed, so nothing restarts.
        if (isRemoving) {
            exportPending = false
            makeupStateHolder.destroy()
        }
    }

    override fun onResume() {
        renderView?.let {
            requireActivity()
            it.onResumed(this)
            it.onDetached(this)
        }
        super.onResume()
        // Restarts a save cancelled by onPause, passing false as the second argument, unless a
        // save is already running.
        if (exportPending && !makeupStateHolder.isSaving()) {
            makeupStateHolder.export(this, false)
        }
        lifecycleScope.launch {
            // first() takes the current value of shareToExportResult; if it is true, the flag is
            // reset, the recommend dialog is closed and the export starts.
            if (subscriptionStateHolder.shareToExportResult.first()) {
                subscriptionStateHolder.resetShareToExportResult()
                subscriptionStateHolder.setRecommendDialogVisibility(false)
                makeupStateHolder.export(this@MakeupScreen)
            }
        }
        // Cleared on every resume, so a cancelled save is restarted at most once.
        exportPending = false
    }

    /**
     * The hint tag is set only for calls from the pro tips banner, where isHintCLick is true; the
     * save path passes false.
     */
    fun showSubscriptionDialog(analyticsId: String, isHintCLick: Boolean) {
        navController.showSubscriptionDialog(
            scope = lifecycleScope,
            analyticsSource = SubAnalyticsSource.MAKE_UP,
            materialId = analyticsId,
            onDismiss = {},
            hintTag = if (isHintCLick) "\u5986\u5bb9hint" else null,
            taskId = taskId,
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tied to viewLifecycleOwner, so observation stops when the view is destroyed.
        makeupStateHolder.exportedEvent.observe(viewLifecycleOwner, Observer { it ->
            if(it) {
                navController.startSaveScreen(
                    scope = lifecycleScope,
                    taskId = taskId,
                    onShowGoogleReview = {
                        navController.showGoogleReviewDialog()
                    }
                )
                // Resetting to false matters because LiveData gives its last value to a new
                // observer, which would otherwise open the save screen again after the view is
                // recreated.
                makeupStateHolder.exportedEvent.value = false
            }
        })
    }
}

// The screen's view on the state holder from Koin (moved here from MakeupScreenView.kt, under a name
// that no longer clashes with this Fragment's constructor).
@Composable
fun MakeupScreenContent() {
    // koinViewModel resolves the holder from the composition's ViewModelStoreOwner, not from
    // MakeupScreen's resolveViewModel call.
    val viewModel: MakeupStateHolder = koinViewModel()
    val makeupData by viewModel.makeupData.collectAsState()
    val materials = makeupData.list
    // Only the material list is live; progress is null with a range of 0 to 100, every callback
    // does nothing and renderContent is empty.
    MakeupScreenView(
        toolBarType = ToolBarType.BOTH,
        currentProgress = null,
        progressRange = Range(0, 100),
        materials = materials,
        onBackButtonClick = {},
        onSaveButtonClick = {},
        onClickPlay = {},
        onSeekChange = {},
        onSeekFinished = {},
        onCompare = {},
        onItemViewed = {},
        onItemClick = {},
        onProgressChanged = {},
        renderContent = {},
    )
}
