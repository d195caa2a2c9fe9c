/*
 * Runs the video watermark-removal screen as a Compose UI driven by three Koin view models, with
 * VideoRemoveWatermarkStateHolder owning playback, trimming, cloud processing and export. The
 * composable collects that holder's StateFlows and sends every user action back to it, while
 * onViewCreated watches its loadingProgressState, isForceEnd and exportedEvent to change the
 * selection, reset one-shot flags and navigate. A backend passed to bindBackend is kept only for
 * the onResume, onDestroy and onDetach calls. Back presses and the back button both go through
 * handleBackPress, and a trim range over 60000 ms needs a subscription.
 */
package com.nordadex.beautyplusvideo.business.rmwatermark.video

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.lifecycleScope
import com.nordadex.konnect.logger.Logger
import com.renvozo.mtmvcore.backend.android.EditorListener
import com.renvozo.mtmvcore.backend.android.ViewCallback
import com.nordadex.androidx.core.extension.repeatOnCreated
import com.nordadex.androidx.navigation.fragment.screen.ScreenRoute
import com.nordadex.beautyplusvideo.R
import com.nordadex.beautyplusvideo.basic.BasicScreen
import com.nordadex.beautyplusvideo.business.review.showGoogleReviewDialog
import com.nordadex.beautyplusvideo.business.save.startSaveScreen
import com.nordadex.beautyplusvideo.business.subscription.SubAnalyticsSource
import com.nordadex.beautyplusvideo.business.subscription.SubscriptionStateHolder
import com.nordadex.beautyplusvideo.business.subscription.showSubscriptionDialog
import com.nordadex.beautyplusvideo.business.trim.VideoTrimForBusiness
import com.nordadex.beautyplusvideo.business.trim.VideoTrimStateHolder
import com.nordadex.beautyplusvideo.composable.SelectedState
import com.nordadex.beautyplusvideo.dialog.UnsavedEditsDialog
import com.nordadex.beautyplusvideo.dialog.AlertDialog
import com.nordadex.beautyplusvideo.dialog.showAiLoadingDialogById
import com.nordadex.beautyplusvideo.style.LocalAppColors
import com.nordadex.beautyplusvideo.utils.ColorUtils
import com.nordadex.beautyplusvideo.garsario.EditChangeCallback
import navargs.ArgType
import navargs.NavArgBuilder
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Implements EditChangeCallback so that it can pass itself to initGarsaRio as the callback for the
 * editor view it hosts.
 */
class VideoRemoveWatermarkScreen : BasicScreen(), EditChangeCallback {
    /**
     * Set only by bindBackend and cleared at the end of onDestroy, so a later onDetach finds it
     * null and skips its release call.
     */
    private var backend: EditorListener? = null

    /**
     * The three holders come lazily from Koin's viewModel(), so their state outlives recomposition
     * and goes with the fragment's view-model scope.
     */
    private val stateHolder: VideoRemoveWatermarkStateHolder by viewModel()
    private val subscriptionStateHolder: SubscriptionStateHolder by viewModel()
    private val trimStateHolder: VideoTrimStateHolder by viewModel()

    /**
     * Each collectAsState read subscribes this lambda to a flow, so any emission from the holders
     * recomposes the content, the trim panel and the dialogs below.
     */
    override fun onCreateView(): @Composable () -> Unit = {
        val subscriptionState by subscriptionStateHolder.needShowDetainmentDialog.collectAsState()
        val yearlyProductWrapper by subscriptionStateHolder.yearlyProductWrapper.collectAsState()
        val subDialogVisible by subscriptionStateHolder.subDialogVisible.collectAsState()
        val isSubscriber by subscriptionStateHolder.isSubscriber.collectAsState()
        val selectState by stateHolder.selectedState.collectAsState()

        val videoCurrPos by stateHolder.videoCurrPos.collectAsState()
        val videoDuration by stateHolder.videoDuration.collectAsState()
        val isPlaying by stateHolder.isPlaying.collectAsState()
        val showUnSaveDialog by stateHolder.showUnSaveDialog.collectAsState()
        val isVideoTrimShowing by stateHolder.isVideoTrimShowing.collectAsState()

        val trimRangeStart by stateHolder.trimParams.trimStart.collectAsState()
        val trimRangeEnd by stateHolder.trimParams.trimEnd.collectAsState()

        val selectMedia by stateHolder.selectMedia.collectAsState()
        val showMediaImageCover by stateHolder.showMediaImageCover.collectAsState()

        VideoRemoveWatermarkScreenContent(
            title = selectMedia,
            imagePath = showMediaImageCover,
            isGarsaRioShowing = !isVideoTrimShowing,
            selectedState = selectState,
            isPlaying = isPlaying,
            videoPosition = videoCurrPos,
            videoDuration = videoDuration,
            actionPlay = {
                if (stateHolder.isPlaying2()) {
                    // The toggle asks the holder through isPlaying2() when the click happens, not
                    // the isPlaying value collected at the last composition.
                    stateHolder.pause()
                } else {
                    stateHolder.play()
                }
            },
            actionSeekTo = {
                stateHolder.seekTo(it)
            },
            actionSeekStart = {

            },
            actionSelectedSeg = {
                stateHolder.setSelectedState(it)
            },
            actionBack = { handleBackPress() },
            actionDone = {
                stateHolder.export()
            },
            garsaRioView = {
                val color = LocalAppColors.current
                AndroidView(
                    factory = { context ->
                        FrameLayout(context).apply {
                            // The factory runs only when AndroidView creates its view, so
                            // initGarsaRio gets this container and the current bgCanva color once;
                            // update is empty, so a later color change is not pushed to it.
                            layoutParams = ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT
                            )
                            stateHolder.initGarsaRio(
                                this@VideoRemoveWatermarkScreen,
                                this,
                                ColorUtils.colorToHex(color.bgCanva)
                            )
                        }
                    },
                    modifier = Modifier.fillMaxSize(),
                    update = { }
                )
            }
        )

        if (isVideoTrimShowing) {
            // Shown only while isVideoTrimShowing is true, the same flag that hides the editor
            // view through isGarsaRioShowing. adsorptionRatio is 60000 ms over the duration, so a
            // 120000 ms video gives 0.5.
            VideoTrimForBusiness(
                needSubscription = !isSubscriber,
                isPlaying = isPlaying,
                videoDuration = videoDuration,
                videoCurrPos = videoCurrPos,
                onClickPlay = {
                    if (stateHolder.isPlaying2()) {
                        stateHolder.pause()
                    } else {
                        stateHolder.play()
                    }
                },
                onSeekChange = { seekTo -> stateHolder.seekTo(seekTo) },
                trimDurationStart = trimRangeStart,
                trimDurationEnd = trimRangeEnd,
                onTrimRangeChangedStart = { score -> stateHolder.startMoveTrimRange(score) },
                onTrimRangeChangedEnd = { score -> stateHolder.endMoveTrimRange(score) },
                onTrimRangeChanged = { start, end ->
                    stateHolder.moveTrimRange(start, end)
                },
                onTrimConfirm = {
                    if (stateHolder.trimParams.trimEnd.value - stateHolder.trimParams.trimStart.value > 60000L &&
                        !isSubscriber
                    ) {
                        // Non-subscribers cannot confirm more than 60000 ms: trimStart 5000 and
                        // trimEnd 70000 give 65000, so playback pauses and the paywall opens,
                        // while exactly 60000 goes on to startTrimming.
                        stateHolder.pause()
                        showSubscriptionDialog()
                    } else {
                        stateHolder.startTrimming()
                    }
                },
                onTrackSizeChanged = {
                    trimStateHolder.updateTrackSize(it)
                },
                previewList = (trimStateHolder.previewList.collectAsState().value),
                onClickFreeTrial = {
                    stateHolder.analyseHintClick()
                    stateHolder.pause()
                    showSubscriptionDialog(true)
                },
                // 最长60s
                adsorptionRatio = (60 * 1000f / videoDuration.toFloat()).toFloat(),
                onFreeTrialShow = { stateHolder.analyseHintImpression() }
            )
        }

        val progress = stateHolder.doCloudProgress.collectAsState()
        val loadingState = remember { stateHolder.loadingProgressState.map {
            // Any state other than Idle counts as loading. remember keeps one derived StateFlow
            // across recompositions, started in lifecycleScope with false as its first value, so
            // the cloud dialog stays up until the collector in onViewCreated puts the state back
            // to Idle.
            it != VideoRemoveWatermarkStateHolder.State.Idle
        }.stateIn(
            lifecycleScope, SharingStarted.WhileSubscribed(0, Long.MAX_VALUE), false
        ) }.collectAsState()

        // 云端处理loading
        if (loadingState.value) {
            // doCloudProgress is read as a 0–100 value and scaled to a fraction, so 45 shows as
            // 0.45; cancelling goes through cancelRmWatermarkLoading.
            showAiLoadingDialogById(
                progress = progress.value / 100f,
                stringResId = R.string.copy_loading_effect,
                onCancelClick = {
                    stateHolder.cancelRmWatermarkLoading()
                })
        }
        val saveProgress = stateHolder.saveProgress.collectAsState()
        val isTrimming = stateHolder.isVideoTrimming.collectAsState()
        if (isTrimming.value) {
            // Unlike the cloud dialog, saveProgress is passed through unscaled, and cancelling
            // calls cancelVideoTrim.
            showAiLoadingDialogById(
                progress = saveProgress.value,
                stringResId = R.string.copy_trimming,
                onCancelClick = {
                    stateHolder.cancelVideoTrim()
                })
        }

        val dialogTips = stateHolder.showTips.collectAsState()
        dialogTips.value?.run {
            // Shown while showTips holds a non-null value, which becomes the message; retry reruns
            // the removal and cancel uses the same path as the loading dialog's cancel.
            AlertDialog(
                title = R.string.copy_permission_rationales_title,
                content = this,
                positive = R.string.copy_retry,
                negative = R.string.copy_cancel,
                onPositive = {
                    stateHolder.retryRemoveWatermark()
                },
                onNegative = {
                    stateHolder.cancelRmWatermarkLoading()
                })
        }

        if (showUnSaveDialog) {
            // A true result calls setShowUnSaveDialog with its default argument, and a false
            // result leaves the screen through navigateUp.
            UnsavedEditsDialog {
                if (it) {
                    stateHolder.setShowUnSaveDialog()
                } else {
                    this@VideoRemoveWatermarkScreen.navController.navigateUp()
                }
            }
        }
    }

    /**
     * While the trim panel is showing, back leaves the screen at once; otherwise it only raises
     * the unsaved-edits dialog, and that dialog decides whether to leave.
     */
    private fun handleBackPress() {
        if (stateHolder.isVideoTrimShowing.value) {
            this@VideoRemoveWatermarkScreen.navController.navigateUp()
        } else {
            stateHolder.setShowUnSaveDialog(true)
        }
    }

    override fun bindBackend(backend: ViewCallback<*>?) {
        // A backend that is not an EditorListener is stored as null, so the calls in onResume,
        // onDestroy and onDetach are skipped.
        this.backend = backend as? EditorListener
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        repeatOnCreated {
            val callback = { handleBackPress() }
            // isEnabled is read from showUnSaveDialog once, each time this block runs, so it does
            // not follow later changes of that flag.
            registerOnBackPressedCallback(false, callback).isEnabled = !stateHolder.showUnSaveDialog.value
        }
    }

    /**
     * The backend gets onAttached(this) and then release after super.onDestroy, and it is then set
     * to null so nothing calls it again.
     */
    override fun onDestroy() {
        super.onDestroy()
        backend?.onAttached(this)
        backend?.release()
        backend = null
    }

    override fun onDetach() {
        backend?.release()
        super.onDetach()
    }

    /**
     * Playback and saving pause on every pause. Only when the fragment is being removed
     * (isRemoving) does the holder's destroy run as well.
     */
    override fun onPause() {
        super.onPause()
        stateHolder.pause()
        stateHolder.pauseSaving()
        if (isRemoving) {
            stateHolder.destroy()
        }
    }

    /**
     * The backend's onResumed and onDetached calls are made in that order before super.onResume,
     * and saving resumes afterwards to match pauseSaving in onPause.
     */
    override fun onResume() {
        backend?.let {
            requireActivity().let { it1 ->
                it.onResumed(this)
                it.onDetached(this)
            }
        }
        super.onResume()
        stateHolder.resumeSaving()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        // The collector runs in the fragment's lifecycleScope, not the view's, and reacts to each
        // new value of loadingProgressState.
        lifecycleScope.launch {
            stateHolder.loadingProgressState.collect {
                when (it) {
                    // On success the processed video is applied and the Right segment is selected.
                    // The state is set back to Idle, which hides the loading dialog and keeps the
                    // same Success from being handled again.
                    VideoRemoveWatermarkStateHolder.State.Success -> {
                        Logger.debug("VideoEnhance") { "onEnhance collect Success" }
                        stateHolder.removeWatermarkVideo()
                        stateHolder.setSelectedState(SelectedState.Right)
                        stateHolder.loadingProgressState.value = VideoRemoveWatermarkStateHolder.State.Idle
                        stateHolder.analyseVideoConfirm()
                    }

                    // Failure is only logged and the state is not reset, so the loadingState
                    // mapping above still counts it as loading.
                    VideoRemoveWatermarkStateHolder.State.Failure -> {
                        Logger
                            .debug("VideoEnhance") { "onEnhance collect Failed" }
                    }

                    // Resetting to Idle before navigateUp hides the loading dialog before the
                    // screen leaves.
                    VideoRemoveWatermarkStateHolder.State.Canceled -> {
                        stateHolder.loadingProgressState.value = VideoRemoveWatermarkStateHolder.State.Idle
                        Logger.debug("VideoEnhance") { "onEnhance collect Canceled" }
                        this@VideoRemoveWatermarkScreen.navController.navigateUp()
                    }

                    else -> {
                    }
                }
            }
        }


        // Only a true value is acted on: it is cleared to false at once, so the flag works as a
        // single event.
        stateHolder.isForceEnd.observe(viewLifecycleOwner) {
            if (it) {
                // 重置
                stateHolder.isForceEnd.value = false
            }
        }

        // On true, the save screen opens for this taskId and its callback shows the review dialog.
        // The flag is then set back to false so the same value does not open the save screen a
        // second time.
        stateHolder.exportedEvent.observe(viewLifecycleOwner) {
            if (it) {
                this@VideoRemoveWatermarkScreen.navController.startSaveScreen(
                    scope = lifecycleScope,
                    taskId = taskId
                ) {
                    this@VideoRemoveWatermarkScreen.navController.showGoogleReviewDialog()
                }
                // reset
                stateHolder.exportedEvent.value = false
            }
        }
    }

    /**
     * trimmerShow is true only from the trim panel's free-trial action; it adds a hint tag made of
     * the source's analyticsName plus "hint", while the other callers pass null.
     */
    private fun showSubscriptionDialog(trimmerShow: Boolean = false) {
        this@VideoRemoveWatermarkScreen.navController.showSubscriptionDialog(
            scope = lifecycleScope,
            analyticsSource = SubAnalyticsSource.AI_REMOVE_WATERMARK,
            hintTag = if (trimmerShow) SubAnalyticsSource.AI_REMOVE_WATERMARK.analyticsName + "hint" else null,
            taskId = taskId
        ) {}
    }

    /**
     * Registers this screen under the route "f_remove_watermark" with a single STRING argument
     * named task_id.
     */
    companion object : ScreenRoute<VideoRemoveWatermarkScreen>("f_remove_watermark") {

        override fun NavArgBuilder.configure() {
            argument("task_id", ArgType.STRING, false, null)
        }
    }

}
