/*
 * Shows the body-tune editor in Compose, reading every UI value from StateFlows on a Koin-provided
 * BodyTuneStateHolder and passing each user action back to it. The rendering surface is a
 * FrameLayout inside an AndroidView, and creating it starts initGarsaRio on the IO dispatcher. An
 * EditorListener received through bindBackend is notified from onResume, onPause and onDestroy,
 * and is released on destroy or detach. Back presses and the back button raise an unsaved-edits
 * dialog. A true exportedEvent moves on to the save screen and is then reset to false.
 */
package com.nordadex.beautyplusvideo.business.bodytune

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.lifecycleScope
import com.nordadex.androidx.arch.core.data.datasource.media.MediaItem
import com.nordadex.androidx.core.extension.repeatOnCreated
import com.nordadex.androidx.navigation.fragment.NavController
import com.nordadex.androidx.navigation.fragment.screen.ScreenRoute
import com.nordadex.beautyplusvideo.basic.BasicScreen
import com.nordadex.beautyplusvideo.basic.TrackingStatus
import com.nordadex.beautyplusvideo.business.review.showGoogleReviewDialog
import com.nordadex.beautyplusvideo.business.save.startSaveScreen
import com.nordadex.beautyplusvideo.composable.ToolBarType
import com.nordadex.beautyplusvideo.dialog.loadingDialogWithCancelable
import com.nordadex.beautyplusvideo.dialog.loadingEffectDialog
import com.nordadex.beautyplusvideo.dialog.unsavedEditsDialog
import com.nordadex.beautyplusvideo.style.LocalAppColors
import com.renvozo.mtmvcore.backend.android.EditorListener
import com.renvozo.mtmvcore.backend.android.ViewCallback
import com.nordadex.beautyplusvideo.garsario.EditChangeCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import navargs.ArgType
import navargs.NavArgBuilder
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Opens the screen with the task id stored under "task_id", the same key that configure declares
 * as a STRING argument.
 */
fun NavController.startBodyTuneScreen(taskId: String) {
    startScreen(BodyTuneScreen) {
        arguments {
            put("task_id", taskId)
        }
    }
}

class BodyTuneScreen : BasicScreen(), EditChangeCallback {

    /**
     * Obtained lazily through Koin's viewModel delegate, so the same holder survives configuration
     * changes of this fragment.
     */
    private val stateHolder by viewModel<BodyTuneStateHolder>()

    companion object : ScreenRoute<BodyTuneScreen>("f_body_tune") {

        override fun NavArgBuilder.configure() {
            argument("task_id", ArgType.STRING, false, null)
        }
    }

    /**
     * Non-null only when the backend callback is an EditorListener; every lifecycle call on it
     * goes through ?. and is skipped otherwise.
     */
    private var editor: EditorListener? = null

    override fun bindBackend(callback: ViewCallback<*>?) {
        // The safe cast gives null for any other callback type instead of throwing, which also
        // drops any editor set earlier.
        editor = callback as? EditorListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        repeatOnCreated {
            // The callback is registered disabled and only then enabled, so a back press opens the
            // unsaved-edits dialog rather than leaving the screen.
            val callback = registerOnBackPressedCallback(enabled = false) {
                stateHolder.setShowUnSaveDialog(true)
            }
            // The enabled flag comes from showUnSaveDialog's value at the moment this block runs,
            // so back is intercepted only while the dialog is not already showing.
            callback.isEnabled = !stateHolder.showUnSaveDialog.value
        }
    }

    /**
     * Each collectAsState below subscribes to one holder flow, and the lambda recomposes whenever
     * any of them emits.
     */
    override fun onCreateView(): @Composable () -> Unit {
        return {
            val selectBodyTune = stateHolder.selectedBodyTune.collectAsState().value
            val btnList = stateHolder.allBtnType.collectAsState().value
            val batchProgress = stateHolder.selectedProgress.collectAsState().value
            val bodyDectionLoadingValue =
                stateHolder.bodyDetectionLoadingValue.collectAsState().value
            val bodyDectionComplete = stateHolder.bodyDetectionCompleted.collectAsState().value
            val currentPosition = stateHolder.videoCurrPos.collectAsState().value
            val duration = stateHolder.videoDuration.collectAsState().value
            val isPlaying = stateHolder.isPlaying.collectAsState().value
            val isShowTips = stateHolder.showTips.collectAsState().value
            val isShowDialog = stateHolder.showSaveLoading.collectAsState().value
            val loadingProcess = stateHolder.saveProgress.collectAsState().value
            val isShowImmediatelyDialog = stateHolder.showUnSaveDialog.collectAsState().value
            val selectMedia = stateHolder.selectMedia.collectAsState().value
            val showMediaImageCover = stateHolder.showMediaImageCover.collectAsState().value
            val canUndo = stateHolder.canUndo.collectAsState().value
            val canRedo = stateHolder.canRedo.collectAsState().value
            // The uri is passed for images and videos alike; it is null while no media is
            // selected.
            val imagePath = selectMedia?.uri
            // Only video media gets the BOTH toolbar; images and a null selection both get TOOL.
            val bottomToolType =
                if (selectMedia is MediaItem.Video) ToolBarType.BOTH else ToolBarType.TOOL
            BodyTuneScreenView(mediaUri = imagePath,
                toolBarType = bottomToolType,
                showMediaImageCover = showMediaImageCover,
                selectedState = selectBodyTune,
                buttonAllType = btnList,
                tuneButtonProgress = batchProgress,
                detectionLoadingValue = bodyDectionLoadingValue,
                detectionCompleted = bodyDectionComplete,
                videoCurrPos = currentPosition,
                videoDuration = duration,
                showTips = isShowTips,
                onBackButtonClick = {
                    stateHolder.setShowUnSaveDialog(true)
                },
                onSaveButtonClick = {
                    stateHolder.export(this@BodyTuneScreen)
                },
                isPlaying = isPlaying,
                onClickPlay = {
                    if (stateHolder.isPlaying()) {
                        // Play and pause toggle on the holder's own playing check rather than on
                        // the collected isPlaying value.
                        stateHolder.pause()
                    } else {
                        stateHolder.play()
                    }
                },
                onSeekChange = {
                    stateHolder.seekTo(it)
                },
                onSeekFinished = {
                },
                canUndo = canUndo,
                canRedo = canRedo,
                onUndo = {
                    stateHolder.undo()
                },
                onRedo = {
                    stateHolder.redo()
                },
                onCompare = {
                    stateHolder.applyCompareEffect(it)
                },
                onButtonClick = {
                    stateHolder.updateBtnType(it, BodyTuneType.Select)
                },
                onProcessChange = { progressInfo ->
                    if (progressInfo.trackingStatus == TrackingStatus.START_TRACKING) {
                        // Pauses playback as soon as the user starts dragging, before any progress
                        // value is applied.
                        stateHolder.pause()
                    }
                    if (progressInfo.fromUser) {
                        // Only user-driven changes are written back, so programmatic progress
                        // updates do not loop into setProgress.
                        stateHolder.setProgress(progressInfo)
                    }
                },
                onShowTipsChange = {
                    stateHolder.setShowTips()
                },
                renderContent = {
                    val colors = LocalAppColors.current
                    AndroidView(
                        modifier = Modifier.fillMaxSize(),
                        factory = { context ->
                            FrameLayout(context).apply {
                                // Fills the AndroidView so the rendering surface covers the whole
                                // area.
                                layoutParams = ViewGroup.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.MATCH_PARENT
                                )
                                // initGarsaRio runs off the main thread in the fragment's
                                // lifecycleScope, so it is cancelled when the fragment is
                                // destroyed. It starts only when the factory builds the view, and
                                // the empty update block keeps recompositions from starting it
                                // again.
                                lifecycleScope.launch(Dispatchers.IO) {
                                    stateHolder.initGarsaRio(
                                        this@BodyTuneScreen,
                                        this@apply,
                                        colors.bgA
                                    )
                                }
                            }
                        },
                        update = {
                        },
                    )
                })
            // While saving, video media gets a progress dialog whose cancel calls cancelSave,
            // while other media get loadingDialogWithCancelable with false.
            if (isShowDialog) {
                if (selectMedia is MediaItem.Video) {
                    loadingEffectDialog(progress = loadingProcess) {
                        stateHolder.cancelSave()
                    }
                } else {
                    loadingDialogWithCancelable(false)
                }
            }
            if (isShowImmediatelyDialog) {
                // Choosing not to go back navigates up and leaves the edits; otherwise
                // setShowUnSaveDialog is called with its default argument.
                unsavedEditsDialog { isBack ->
                    if (!isBack) {
                        navController.navigateUp()
                    } else {
                        stateHolder.setShowUnSaveDialog()
                    }
                }
            }
        }
    }

    /**
     * After super, the editor gets onAttached, then release, and the field is cleared. Because
     * onDestroy runs before onDetach, the release in onDetach is then skipped.
     */
    override fun onDestroy() {
        super.onDestroy()
        editor?.onAttached(this)
        editor?.release()
        editor = null
    }

    override fun onDetach() {
        // Releases the editor here only if onDestroy has not already done so and cleared the
        // field.
        editor?.release()
        super.onDetach()
    }

    override fun onPause() {
        // The editor's onUpdated call is skipped while a save is in progress. The holder is torn
        // down with destroy only when the fragment is being removed, not on an ordinary pause.
        editor?.takeUnless { stateHolder.isSaving() }?.onUpdated(this)
        super.onPause()
        stateHolder.pause()
        if (isRemoving) {
            stateHolder.destroy()
        }
    }

    override fun onResume() {
        // The editor gets onResumed and then onDetached, both before super.onResume.
        editor?.let { editor ->
            requireActivity().let {
                editor.onResumed(this)
                editor.onDetached(this)
            }
        }
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observed with viewLifecycleOwner, so a recreated view gets the latest value again;
        // resetting it to false after handling keeps that redelivery from opening the save screen
        // twice.
        stateHolder.exportedEvent.observe(viewLifecycleOwner) { result ->
            if (result) {
                // Opens the save screen for this task; the callback then shows the review dialog.
                navController.startSaveScreen(lifecycleScope, taskId) {
                    navController.showGoogleReviewDialog()
                }
                stateHolder.exportedEvent.value = false
            }
        }
    }
}
