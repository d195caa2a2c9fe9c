/*
 * Hosts the enhance screen for one task as a fragment whose Compose UI is drawn from flows in four
 * state holders. startVideoEnhanceScreen packs the task id and the optional multi-task paths and
 * media type into arguments. onCreate reads them back and, when all three multi-task values are
 * present, seeds VideoEnhanceStateHolder with an already downloaded result. The enhance state then
 * pauses playback and opens loading, failure, trim, repair, save and sharing dialogs, whose
 * actions call back into the holders. The backend handed over by bindBackend receives the
 * fragment's destroy, detach, pause and resume.
 */
package com.nordadex.beautyplusvideo.business.enhance.video

import com.nordadex.androidx.navigation.fragment.NavController
import com.nordadex.beautyplusvideo.multitasking.MultiTaskUIData
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.internal.play_billing.AiRepairAnalytics
import kotlinx.coroutines.flow.MutableStateFlow
import com.renvozo.mtmvcore.backend.android.EditorListener as FragmentViewCallback
import com.renvozo.mtmvcore.backend.android.ViewCallback
import com.nordadex.androidx.arch.core.data.datasource.media.MediaItem
import com.nordadex.androidx.arch.core.data.datasource.media.MediaType
import com.nordadex.androidx.core.extension.repeatOnCreated
import com.nordadex.androidx.navigation.fragment.screen.ScreenRoute
import com.nordadex.beautyplusvideo.R
import com.nordadex.beautyplusvideo.basic.BasicScreen
import com.nordadex.beautyplusvideo.business.enhance.guide.EnhanceType
import com.nordadex.beautyplusvideo.business.enhance.guide.remainingTimeFlow
import com.nordadex.beautyplusvideo.business.save.startSaveScreen
import com.nordadex.beautyplusvideo.business.subscription.SubscriptionStateHolder
import com.nordadex.beautyplusvideo.business.subscription.showSubscriptionDialog
import com.nordadex.beautyplusvideo.business.trim.VideoCropView
import com.nordadex.beautyplusvideo.business.trim.VideoTrimStateHolder
import com.nordadex.beautyplusvideo.composable.ToolBarType
import com.nordadex.beautyplusvideo.dialog.AiLoadingDialog
import com.nordadex.beautyplusvideo.dialog.AlertDialog
import com.nordadex.beautyplusvideo.dialog.AlertDialogStyle
import com.nordadex.beautyplusvideo.dialog.LoadingEffectDialog
import com.nordadex.beautyplusvideo.dialog.RecommendToFriendsDialogContent
import com.nordadex.beautyplusvideo.dialog.ShareToExportDialog
import com.nordadex.beautyplusvideo.dialog.UnsavedEditsDialog
import com.nordadex.beautyplusvideo.garsario.EditChangeCallback as EditorListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import navargs.NavArgBuilder
import navargs.ArgType
import com.nordadex.beautyplusvideo.basic.stateHolder

/** Opens the video enhance screen for the given task, passing the multitask data as arguments. */
fun NavController.startVideoEnhanceScreen(taskId: String, multiTaskData: MultiTaskUIData?) {
    // Every key is put even when multiTaskData is null, in which case the three multi-task values
    // are null. The media type travels as its enum name. These literal keys must match the
    // VideoEnhanceRoute constants that the screen reads back.
    this.startScreen(VideoEnhanceScreen) {
        this.arguments {
            this.put("task_id", taskId)
            this.put("multi_task_source_path", multiTaskData?.sourcePath)
            this.put("multi_task_download_path", multiTaskData?.downloadPath)
            this.put("multi_task_media_type", multiTaskData?.mediaType?.name)
        }
    }
}

/**
 * Keeps only the backend reference as its own mutable state. The arguments are cached in lazy
 * properties, and everything the UI shows comes from the state holders.
 */
class VideoEnhanceScreen : BasicScreen(), EditorListener {

    /**
     * Set by bindBackend and cleared in onDestroy. While it is null, every host-lifecycle forward
     * below is skipped.
     */
    private var backend: FragmentViewCallback? = null

    /**
     * Read from the arguments on first access and then cached. It is null when there are no
     * arguments or when the key was put with a null value.
     */
    private val sourcePath: String? by lazy {
        arguments?.let { it.getString(VideoEnhanceRoute.ARG_MULTI_TASK_SOURCE_PATH) }
    }

    private val downloadPath: String? by lazy {
        arguments?.let { it.getString(VideoEnhanceRoute.ARG_MULTI_TASK_DOWNLOAD_PATH) }
    }

    /**
     * Matches the stored name against the MediaType constants ignoring case, so "image" and
     * "IMAGE" both give MediaType.IMAGE. A name with no match, or no name at all, gives null,
     * which turns off multi-task seeding in onCreate.
     */
    private val mediaType: MediaType? by lazy {
        arguments?.let { it.getString(VideoEnhanceRoute.ARG_MULTI_TASK_MEDIA_TYPE) }?.let {
            MediaType::class.java.enumConstants?.find { type -> type.name.equals(it, ignoreCase = true) }
        }
    }

    internal val stateHolder: VideoEnhanceStateHolder by stateHolder()

    /**
     * Used only while the trim view is shown, for its thumbnail list, its track size and thumbnail
     * regeneration.
     */
    private val trimStateHolder: VideoTrimStateHolder by stateHolder()

    internal val subscriptionStateHolder: SubscriptionStateHolder by stateHolder()

    /**
     * Receives the task id in onCreate. It supplies the repair effect items, the detection state
     * and the enhance parameters used when a repair is applied, retried or exported.
     */
    internal val aiRepairStateHolder: AiRepairStateHolder by stateHolder()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // All three multi-task values must be present. If any one of them is missing, the holder
        // keeps whatever state it already had.
        if (sourcePath != null && downloadPath != null && mediaType != null) {
            // An IMAGE type builds an image item and any other media type builds a video item.
            // Only the source path comes from the arguments; every other field is a fixed
            // constant.
            val media = if (mediaType == MediaType.IMAGE) {
                MediaItem.Image(0L, 0L, "", sourcePath!!, Uri.parse(""), 0L, 0L, 0L, 0L, 0, 0)
            } else {
                MediaItem.Video(0L, 0L, "", sourcePath!!, Uri.parse(""), 0L, 0L, 0L, 0L, 0, 0, 0L)
            }
            // A new flow object replaces selectedMedia rather than having its value set. This must
            // happen before anything collects selectedMedia, because a collector started earlier
            // would keep watching the old flow.
            stateHolder.selectedMedia = MutableStateFlow(media)
            stateHolder.clipFilePath = sourcePath!!
            // The downloaded file is handed over as the enhanced result. isFromMultiTask later
            // hides the repair icon and lets back leave the screen without the unsaved-edits
            // dialog.
            stateHolder.setEnhanceVideoPath(downloadPath!!)
            stateHolder.isFromMultiTask.value = true
        }
        repeatOnCreated {
            val callback = { handleBackPress() }
            // isEnabled is read from showUnSaveDialog only once, when the callback is registered,
            // and is not updated as the dialog opens or closes. While the callback is enabled,
            // back presses go to handleBackPress.
            registerOnBackPressedCallback(false, callback).apply {
                isEnabled = !stateHolder.showUnSaveDialog.value
            }
        }
        // Both holders take the same taskId, which the save screen and the subscription dialog
        // calls in this screen also pass along.
        aiRepairStateHolder.taskId = taskId
        stateHolder.taskId = taskId
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Collected on the view's lifecycle, so it stops when the view is destroyed. Any state
        // other than NONE, including the failure state, pauses playback.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            stateHolder.loadingProgressState.collect { state ->
                if (state != VideoEnhanceStateHolder.EnhanceState.NONE) {
                    stateHolder.pause()
                }
            }
        }
        // The enhance result, failure and cancel are handled by EnhanceStateCollector.
        viewLifecycleOwner.lifecycleScope.launch { stateHolder.loadingProgressState.collect(EnhanceStateCollector(this@VideoEnhanceScreen)) }
        // The compare selector's side becomes the player's compare mode (CompareModeCollector).
        viewLifecycleOwner.lifecycleScope.launch { stateHolder.selectedState.collect(CompareModeCollector(stateHolder)) }
        // Only a true value opens the save screen. Resetting it to false right after keeps the
        // stored value from opening the screen again if the observer receives it once more, for
        // example with a new view.
        stateHolder.exportedEvent.observe(viewLifecycleOwner) { result ->
            if (result) {
                navController.startSaveScreen(lifecycleScope, taskId, OnGoogleReviewRequest(this))
                stateHolder.exportedEvent.value = false
            }
        }
    }

    /**
     * A callback of any other type leaves backend null, so all the lifecycle forwards below do
     * nothing.
     */
    override fun bindBackend(callback: ViewCallback<*>?) {
        backend = callback as? FragmentViewCallback
    }

    /**
     * Recomposes on each change of the collected flows. Content padding is 178 dp while trimming,
     * else 188 dp in repair editing, else 132 dp, so trimming wins when both are set. The player
     * toolbar appears only for a video that is not being trimmed. Example: a pro enhance type in
     * India for a non-subscriber gives isCheckPro true and isUnlocked false, while the same user
     * in another region gets isUnlocked true.
     */
    override fun onCreateView(): @Composable () -> Unit = {
        val remainingTime by remainingTimeFlow(stateHolder.enhanceType).collectAsState(initial = 0)
        val isSubscriber by subscriptionStateHolder.isSubscriber.collectAsState()
        val shareToExportResult by subscriptionStateHolder.shareToExportResult.collectAsState()
        val isShareToExportDialogShowed by subscriptionStateHolder.isShareToExportDialogShowed.collectAsState()
        val shareToExportDialogVisible by subscriptionStateHolder.shareToExportDialogVisible.collectAsState()
        val recommendDialogVisible by subscriptionStateHolder.recommendDialogVisible.collectAsState()

        // 播放状态
        val isPlaying by stateHolder.isPlaying.collectAsState()

        val playProgress by stateHolder.videoCurrPos.collectAsState()
        val videoDuration by stateHolder.videoDuration.collectAsState()
        val selectedState by stateHolder.selectedState.collectAsState()
        val selectedMedia by stateHolder.selectedMedia.collectAsState()
        val isVideoTrimShowing by stateHolder.isVideoTrimShowing.collectAsState()
        val trimStartPos by stateHolder.trimParams.startTime.collectAsState()
        val trimEndPos by stateHolder.trimParams.endTime.collectAsState()

        val isAiRepairEdit by stateHolder.isAiRepairEdit.collectAsState()

        val isEnhanceCompareMode by stateHolder.isEnhanceCompareMode.collectAsState()
        val showUnSaveDialog by stateHolder.showUnSaveDialog.collectAsState()

        val isDetecting by aiRepairStateHolder.isDetecting.collectAsState()
        val isFromMultiTask by stateHolder.isFromMultiTask.collectAsState()
        val showAiColorTips by aiRepairStateHolder.showAiColorTips.collectAsState()

        val isCheckPro = stateHolder.checkPro(stateHolder.enhanceType) && (subscriptionStateHolder.isIndia() || subscriptionStateHolder.isRussia())
        // Pro types in these regions are unlocked only for subscribers
        val isUnlocked = if (isCheckPro) isSubscriber else true
        VideoEnhanceScreenView(
            toolbarType = if (selectedMedia is MediaItem.Video && !isVideoTrimShowing) ToolBarType.VIDEO_CONTROLLER else null,
            isEnhanceCompareMode = isEnhanceCompareMode,
            onClickBackArrow = { handleBackPress() },
            onClickSaveButton = VideoEnhanceScreenOnCreateView1_3(isSubscriber, this@VideoEnhanceScreen,
                rememberUpdatedState(shareToExportResult), rememberUpdatedState(isShareToExportDialogShowed)),
            selectedState = selectedState,
            isPlaying = isPlaying,
            videoCurrPos = playProgress,
            videoTotalDuration = videoDuration,
            onClickPlay = {
                stateHolder.play()
            },
            onClickPause = {
                stateHolder.pause()
            },
            seekTo = SeekTo(),
            onFocusDragModeNone = {
                stateHolder.focusDragBoxMode = FocusDragBoxMode.None
            },
            onClickRepairIcon = if (stateHolder.enhanceType == EnhanceType.AI_REPAIR && !isFromMultiTask) {
                {
                    // A repair icon handler exists only for the AI repair type outside multi-task;
                    // otherwise null is passed. enhanceType is read directly rather than
                    // collected, so a change to it shows only at the next recomposition.
                    stateHolder.switchBottomTabMode(VideoEnhanceStateHolder.BottomTabMode.AiRepair)
                }
            } else {
                null
            },
            recModelGradeTips = {
                Text(
                    text = stringResource(R.string.copy_pro_parameter_enhanced),
                    modifier = Modifier.clickable {
                        // Tapping the pro parameter text opens the subscription dialog for the
                        // current enhance type and task.
                        openSubscriptionDialog()
                    }
                )
            },
            contentPadding = PaddingValues(bottom = if (isVideoTrimShowing) 178.dp else if (isAiRepairEdit) 188.dp else 132.dp),
            showComparedSwitcher = !isAiRepairEdit,
            isUnlocked = isUnlocked
        )
        if (isEnhanceCompareMode) {
            // Shown only in compare mode. The change runs in the fragment's lifecycleScope, and
            // playback is paused before the new side is written.
            VideoCompareSelector(
                selectedState = selectedState,
                onSelectorChanged = {
                    this@VideoEnhanceScreen.lifecycleScope.launch {
                        stateHolder.pause()
                        stateHolder.selectedState.value = it
                    }
                }
            )
        }

        if (isAiRepairEdit) {
            // Keyed on Unit, so detection starts once each time repair editing enters composition.
            // Leaving repair editing and coming back starts it again.
            LaunchedEffect(Unit) {
                aiRepairStateHolder.startDetecting()
            }
            val currentEffectBeans by aiRepairStateHolder.currentEffectBeans.collectAsState()
            // Close empties the effect list instead of leaving repair editing.
            AiRepairBottomView(
                onCloseClick = {
                    aiRepairStateHolder.currentEffectBeans.value = arrayListOf()
                },
                onConfirmClick = {
                    if (isSubscriber || remainingTime > 0) {
                        // Applying needs a subscription or free uses left. remainingTime is 0
                        // until remainingTimeFlow emits, so a non-subscriber who taps before that,
                        // or who has 0 uses left, gets the subscription dialog instead.
                        stateHolder.applyAiRepair(
                            this@VideoEnhanceScreen,
                            aiRepairStateHolder.buildEnhanceParams()
                        )
                    } else {
                        openSubscriptionDialog()
                    }
                },
                beans = currentEffectBeans,
                onItemClick = {
                    aiRepairStateHolder.clickItem(it)
                },
                needAiColorTips = showAiColorTips,
                onTipsClick = {
                    aiRepairStateHolder.dismissAiColorTips()
                }
            )

        }

        val showSaveLoading by stateHolder.showSaveLoading.collectAsState()
        val saveProgress by stateHolder.saveProgress.collectAsState()
        if (showSaveLoading) {
            // Dismissing the save progress dialog cancels the save. The same saveProgress also
            // feeds the trimming dialog below.
            LoadingEffectDialog(progress = saveProgress, onDismiss = {
                stateHolder.cancelSave()
            })
        }

        if (isVideoTrimShowing) {
            // Thumbnails are collected only while the trim view is on screen.
            val previewList by trimStateHolder.previewList.collectAsState()
            // maxDurationRatio is 60000 divided by the video duration, so a duration of 120000
            // gives 0.5 and 30000 gives 2. The ad is shown only to non-subscribers, and the
            // confirm handler reads isSubscriber through a lambda.
            VideoCropView(
                showAd = !isSubscriber,
                isPlaying = isPlaying,
                curPlayProgress = playProgress,
                totalDuration = videoDuration,
                onCancel = {
                    stateHolder.cancelVideoTrim()
                },
                onPositionChanged = stateHolder::moveTrimRange,
                onTrimRangeChangedStart = stateHolder::startMoveTrimRange,
                onTrimRangeChangedEnd = stateHolder::endMoveTrimRange,
                onTrackSizeChanged = trimStateHolder::updateTrackSize,
                trimStartPos = trimStartPos,
                trimEndPos = trimEndPos,
                onPause = {
                    this@VideoEnhanceScreen.lifecycleScope.launch {
                        // Pause and play are launched in the fragment's lifecycleScope, so they
                        // are cancelled with the fragment's lifecycle rather than with this
                        // composition.
                        stateHolder.pause()
                    }
                },
                onPlay = {
                    this@VideoEnhanceScreen.lifecycleScope.launch {
                        stateHolder.play()
                    }
                },
                seekTo = {
                    stateHolder.seekTo(it)
                },
                onConfirm = TrimConfirm { isSubscriber },
                onDismiss = {
                    stateHolder.restorePreEditMode()
                },
                previewList = previewList,
                onRetry = {
                    stateHolder.playerHandler.post {
                        // Regeneration is posted to the player's handler, and it reads the
                        // duration when it runs there, not when Retry was tapped.
                        trimStateHolder.generateVideoThumbnails(stateHolder.videoDuration.value)
                    }
                },
                maxDurationRatio = 60000f / videoDuration,
                onShowRecommend = AnalyseHintClick()
            )
        }

        val normalizationProgress by stateHolder.normalizationProgress.collectAsState()
        val useFreeTrailLoadingText by stateHolder.useFreeTrailLoadingText.collectAsState()
        val showMaterialsLoading by remember { stateHolder.loadingProgressState.map {
            // remember keeps one mapped StateFlow across recompositions instead of building a new
            // stateIn each time. The flow is true for the materials loading, AI loading and AI
            // processing states, starts false, and is shared only while collected.
            it == VideoEnhanceStateHolder.EnhanceState.MATERIALS_LOADING || it == VideoEnhanceStateHolder.EnhanceState.AI_LOADING || it == VideoEnhanceStateHolder.EnhanceState.AI_PROCESSING
        }.stateIn(
            lifecycleScope,
            SharingStarted.WhileSubscribed(),
            false
        ) }.collectAsState()

        if (showMaterialsLoading) {
            val progress: Float? = normalizationProgress
            // Example: with free-trial text and 3 uses left, the loading text shows the count 3.
            // With free-trial text and 0 left, it shows the no-free-uses text. Without free-trial
            // text, it shows the long-loading text.
            val message = if (useFreeTrailLoadingText) {
                if (remainingTime > 0) stringResource(R.string.copy_free_uses_loading, remainingTime) else stringResource(R.string.copy_no_free_uses1)
            } else {
                stringResource(R.string.copy_loading_long)
            }
            // Cancel stops the enhance; "add to tasks" hands it to the task queue and opens the task list.
            AiLoadingDialog(progress, message, onCancel = {
                stateHolder.cancelEnhanceLoading()
            }, addTask = VideoEnhanceScreenOnCreateView1_26(this@VideoEnhanceScreen))
        }

        if (isDetecting) {
            // Detection reports no progress value, so the dialog is given null progress.
            AiLoadingDialog(
                progress = null,
                textId = R.string.copy_ai_repair_loading,
                onCancel = VideoEnhanceScreenOnCreateView1_27(this@VideoEnhanceScreen))
        }

        val isVideoTrimming by stateHolder.isVideoTrimming.collectAsState()
        if (isVideoTrimming) {
            // Trimming reuses saveProgress for its progress display, and cancelling the dialog
            // stops the trim.
            AiLoadingDialog(
                progress = saveProgress,
                textId = R.string.copy_trimming,
                onCancel = { stateHolder.cancelVideoTrim() })
        }

        val showFailedDialog by remember { stateHolder.loadingProgressState.map {
            // True only for GENERATE_FAILED. Like the loading flag, it is remembered once and
            // starts false.
            it == VideoEnhanceStateHolder.EnhanceState.GENERATE_FAILED
        }.stateIn(
            lifecycleScope,
            SharingStarted.WhileSubscribed(),
            false
        ) }.collectAsState()
        if (showFailedDialog) {
            // Back resets the state to NONE, which also turns showFailedDialog false, before
            // leaving the screen.
            AlertDialog(
                title = R.string.copy_ai_generate_failed_title,
                content = R.string.copy_ai_generate_failed_messsage,
                positive = R.string.copy_retry,
                negative = R.string.copy_back,
                onPositive = {
                    if(isAiRepairEdit){
                        // Retry repeats the enhance with the repair parameters while repair
                        // editing is active, and with null parameters otherwise. Both calls pass
                        // true as the second argument.
                        stateHolder.enhance(aiRepairStateHolder.buildEnhanceParams(), true)
                    } else{
                        stateHolder.enhance(
                            null,
                            true
                        )
                    }
                },
                onNegative = {
                    stateHolder.loadingProgressState.value = VideoEnhanceStateHolder.EnhanceState.NONE
                    navController.navigateUp()
                },
                style = AlertDialogStyle.VERTICAL
            )
        }

        if (showUnSaveDialog) {
            // Quitting leaves the screen without saving; continuing closes the question.
            UnsavedEditsDialog(onConfirm = VideoEnhanceScreenOnCreateView1_31(this@VideoEnhanceScreen))
        }

        if (shareToExportDialogVisible) {
            // Share moves on to the recommend dialog; "No thanks" only closes the offer.
            ShareToExportDialog(
                onPositive = VideoEnhanceScreenOnCreateView1_32(this@VideoEnhanceScreen),
                onNegative = VideoEnhanceScreenOnCreateView1_33(this@VideoEnhanceScreen)
            )
        }

        if (recommendDialogVisible) {
            // A platform shares and toasts a failure, the dialog staying open for another try
            // (onResume closes it and exports once a share went through); Cancel closes it.
            RecommendToFriendsDialogContent(
                sharePlatforms = subscriptionStateHolder.sharePlatforms,
                onShare = VideoEnhanceScreenOnCreateView1_34(this@VideoEnhanceScreen),
                onCancel = VideoEnhanceScreenOnCreateView1_35(this@VideoEnhanceScreen)
            )
        }
    }

    /**
     * Forwards destroy to the backend, then drops the reference so that no later lifecycle call
     * reaches it.
     */
    override fun onDestroy() {
        super.onDestroy()
        backend?.onHostDestroy(this)
        backend = null
    }

    /**
     * Detach is forwarded before the fragment's own onDetach runs.
     */
    override fun onDetach() {
        backend?.detach()
        super.onDetach()
    }

    /**
     * The backend pause is skipped while a save is running, but playback and saving are paused
     * either way. When the fragment is being removed, the enhance holder is destroyed here as
     * well.
     */
    override fun onPause() {
        backend?.takeIf {
            !stateHolder.isSaving()
        }?.onHostPause(this)
        super.onPause()
        stateHolder.pause()
        stateHolder.pauseSaving()
        if (isRemoving) {
            stateHolder.destroy()
        }
    }

    override fun onResume() {
        backend?.let {
            // The result is unused. requireActivity throws IllegalStateException when the fragment
            // has no activity, so attach and resume are forwarded only while the fragment is
            // attached.
            requireActivity()
            it.attach(this)
            it.onHostResume(this)
        }
        super.onResume()
        stateHolder.resumeSaving()
        // Reads the current shareToExportResult once. When it is true, the result is reset, the
        // recommend dialog is hidden and the export starts. The used repair effects are passed for
        // analytics only for the AI repair type.
        lifecycleScope.launch {
            val isLaunchingSubscribePage = subscriptionStateHolder.shareToExportResult.first()
            if (isLaunchingSubscribePage) {
                subscriptionStateHolder.resetShareToExportResult()
                subscriptionStateHolder.setRecommendDialogVisibility(false)
                stateHolder.export(this@VideoEnhanceScreen, if(stateHolder.enhanceType == EnhanceType.AI_REPAIR) AiRepairAnalytics.usedFunctions(aiRepairStateHolder.usedEffectBeans) else null)
            }
        }
    }

    /**
     * Checks cases in order. If the trim view is showing, or the repair tab is open before any
     * enhance, back leaves the screen. After an enhance, any tab other than Enhance switches back
     * to Enhance. Otherwise a multi-task screen leaves, and any other screen shows the
     * unsaved-edits dialog. Example: enhanced, on the repair tab, not multi-task: the first back
     * goes to Enhance and the second asks about unsaved edits.
     */
    private fun handleBackPress() {
        if (stateHolder.isVideoTrimShowing.value || (!stateHolder.hasBeenEnhanced.value && stateHolder.bottomTabMode.value == VideoEnhanceStateHolder.BottomTabMode.AiRepair)) {
            navController.navigateUp()
        } else {
            if (stateHolder.hasBeenEnhanced.value && stateHolder.bottomTabMode.value != VideoEnhanceStateHolder.BottomTabMode.Enhance) {
                stateHolder.switchBottomTabMode(VideoEnhanceStateHolder.BottomTabMode.Enhance)
            } else {
                if(stateHolder.isFromMultiTask.value){
                    navController.navigateUp()
                } else {
                    stateHolder.setShowUnSaveDialog(true)
                }
            }
        }
    }

    /**
     * The completion callback is empty, so this screen takes no action after the dialog.
     */
    internal fun openSubscriptionDialog() {
        navController.showSubscriptionDialog(lifecycleScope, stateHolder.enhanceType.analyticsSource, taskId = taskId) {}
    }

    /**
     * Route registered under f_enhance_auto. Its argument names are read back by the lazy
     * properties above.
     */
    companion object VideoEnhanceRoute : ScreenRoute<VideoEnhanceScreen>("f_enhance_auto") {
        const val ARG_MULTI_TASK_SOURCE_PATH = "multi_task_source_path"
        const val ARG_MULTI_TASK_DOWNLOAD_PATH = "multi_task_download_path"
        const val ARG_MULTI_TASK_MEDIA_TYPE = "multi_task_media_type"

        /**
         * The three multi-task arguments are declared alike, each with a null default. task_id
         * differs only in its third argument, and startVideoEnhanceScreen always puts a non-null
         * task id.
         */
        override fun NavArgBuilder.configure() {
            argument(ARG_MULTI_TASK_SOURCE_PATH, ArgType.STRING, true, null)
            argument(ARG_MULTI_TASK_DOWNLOAD_PATH, ArgType.STRING, true, null)
            argument(ARG_MULTI_TASK_MEDIA_TYPE, MediaTypeNavType(), true, null)
            argument("task_id", ArgType.STRING, false, null)
        }
    }

}

// The backend's host-lifecycle calls under the names this screen gives them (as AutoRetouchScreen
// makes them): destroy -> onAttached, detach -> release, pause -> onUpdated, resume -> onResumed
// then onDetached.
private fun FragmentViewCallback.onHostDestroy(host: Any) = onAttached(host)
private fun FragmentViewCallback.detach() = release()
private fun FragmentViewCallback.onHostPause(host: Any) = onUpdated(host)
private fun FragmentViewCallback.attach(host: Any) = onResumed(host)
private fun FragmentViewCallback.onHostResume(host: Any) = onDetached(host)
