/*
 * Hosts the face-reshape editor as a navigation screen: a Compose tree draws the state that
 * FaceTuneStateHolder exposes as flows, and every user action is sent back to that holder. A plain
 * FrameLayout inside the Compose tree is handed to the holder's initGarsaRio on an IO coroutine to
 * set up rendering. The lifecycle callbacks pass events to an optional EditorListener backend and
 * pause playback. They also stop an in-flight save when the screen is left and start the export
 * again on return. A finished export, reported through exportedEvent, opens the save screen.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)
package com.nordadex.beautyplusvideo.business.facetune

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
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
import com.nordadex.beautyplusvideo.composable.ToolBarType
import com.nordadex.beautyplusvideo.dialog.loadingDialogWithCancelable
import com.nordadex.beautyplusvideo.dialog.loadingEffectDialog
import com.nordadex.beautyplusvideo.dialog.unsavedEditsDialog
import com.nordadex.beautyplusvideo.style.LocalAppColors
import com.nordadex.beautyplusvideo.garsario.EditChangeCallback
import navargs.ArgType
import navargs.NavArgBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel

class FaceTuneScreen : BasicScreen(), EditChangeCallback {

    /**
     * Route registered under a fixed path with one string argument, task_id, whose last value is
     * null.
     */
    companion object : ScreenRoute<FaceTuneScreen>(path = "f_facial_reshape") {
        override fun NavArgBuilder.configure() {
            argument("task_id", ArgType.STRING, false, null)
        }
    }

    /**
     * Set only through bindBackend and cleared in onDestroy; every use goes through a safe call,
     * so a missing backend turns each lifecycle hook into a no-op.
     */
    private var backend: EditorListener? = null
    /**
     * Resolved on first access from this screen's viewModelStore and Koin scope;
     * LazyThreadSafetyMode.NONE skips locking, so that first access must not race across threads.
     */
    private val stateHolder: FaceTuneStateHolder by lazy(LazyThreadSafetyMode.NONE) {
        resolveViewModel(
            FaceTuneStateHolder::class,
            viewModelStore,
            extras = defaultViewModelCreationExtras,
            qualifier = null,
            scope = getKoinScope(),
            parameters = null
        )
    }

    /**
     * Set when onPause cancels a running save, and read and cleared in the next onResume to
     * restart the export.
     */
    private var exportPending = false

    override fun bindBackend(backend: ViewCallback<*>?) {
        // Any backend that is not an EditorListener, or null, leaves the field null.
        this.backend = backend as? EditorListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The callback only intercepts back presses while the unsaved-edits dialog is hidden; it
        // shows that dialog when modified is true, otherwise it navigates up, the same rule
        // onBackClick uses.
        repeatOnCreated {
            registerOnBackPressedCallback(false) {
                if (stateHolder.modified == true) {
                    // 有改变，弹框提示
                    stateHolder.setShowUnSaveDialog(true)
                } else {
                    // 无改变，直接返回
                    navController.navigateUp()
                }
            }.isEnabled = !stateHolder.showUnSaveDialog.value
        }
    }

    override fun onCreateView(): @Composable () -> Unit {
        return {
            val selectedArea by stateHolder.selectedArea.collectAsState()
            val eyesEffectPart by stateHolder.selectedEyesEffectPart.collectAsState()
            val noseEffectPart by stateHolder.selectedNoseEffectPart.collectAsState()
            val lipsEffectPart by stateHolder.selectedLipsEffectPart.collectAsState()
            val faceEffectPart by stateHolder.selectedFaceEffectPart.collectAsState()
            val eyeBrowsEffectPart by stateHolder.selectedEyeBrowsEffectPart.collectAsState()
            val effectProgress by stateHolder.effectProgress.collectAsState()
            val isPlaying by stateHolder.isPlaying.collectAsState()
            val showTips by stateHolder.showTips.collectAsState()
            val showSaveDialog by stateHolder.showSaveLoading.collectAsState()
            val saveProgress by stateHolder.saveProgress.collectAsState()
            val showUnSaveDialog by stateHolder.showUnSaveDialog.collectAsState()
            val showMediaImageCover by stateHolder.showMediaImageCover.collectAsState()
            val mediaBean by stateHolder.selectMedia.collectAsState()
            val canUndo by stateHolder.canUndo.collectAsState()
            val canRedo by stateHolder.canRedo.collectAsState()

            // For a video the toolbar gets playback controls (BOTH); for an image or a
            // not-yet-loaded null media it gets TOOL only.
            faceTuneScreenView(
                mediaBean?.uri,
                toolBarType = if (mediaBean is MediaItem.Video) ToolBarType.BOTH else ToolBarType.TOOL,
                showMediaImageCover = showMediaImageCover,
                facialAreas = stateHolder.facialAreas,
                initialAreaPageIndex = stateHolder.initialAreaPageIndex,
                selectedFacialArea = selectedArea,
                selectedFaceEffectPart = faceEffectPart,
                selectedEyesEffectPart = eyesEffectPart,
                selectedNoseEffectPart = noseEffectPart,
                selectedEyeBrowsEffectPart = eyeBrowsEffectPart,
                selectedLipsEffectPart = lipsEffectPart,
                effectProgress = effectProgress,
                videoCurrPos = stateHolder.videoCurrPos,
                videoDuration = stateHolder.videoDuration,
                showTips = showTips,
                isPlaying = isPlaying,
                onClickFacialArea = {
                    stateHolder.selectFacialArea(it)
                },
                onClickFacialEffectPart = { area, effectPart ->
                    stateHolder.selectFacialEffectPart(area, effectPart)
                },
                onClickPlay = {
                    if (stateHolder.isPlaying()) {
                        // Toggles by asking the holder for the live playing state rather than the
                        // collected isPlaying value.
                        stateHolder.pause()
                    } else {
                        stateHolder.play()
                    }
                },
                onSeekChange = { seekTo ->
                    stateHolder.seekTo(seekTo)
                },
                onSeekFinished = {
                },
                canUndo = canUndo,
                canRedo = canRedo,
                onUndo = { stateHolder.undo() },
                onRedo = { stateHolder.redo() },
                onCompare = {
                    stateHolder.compare(it)
                },
                onEffectChange = {
                    stateHolder.pause()
                    stateHolder.changeEffect(it)
                },
                onBackClick = {
                    if (stateHolder.modified == true) {
                        // 有改变，弹框提示
                        stateHolder.setShowUnSaveDialog(true)
                    } else {
                        // 无改变，直接返回
                        navController.navigateUp()
                    }
                },
                onExportClick = {
                    stateHolder.export(this@FaceTuneScreen)
                },
                renderContent = {
                    val colors = com.nordadex.beautyplusvideo.style.LocalAppColors.current
                    AndroidView(
                        modifier = Modifier.fillMaxSize(),
                        factory = { context ->
                            FrameLayout(context).apply {
                                // The container fills the AndroidView so the renderer gets the
                                // whole preview area.
                                layoutParams = ViewGroup.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.MATCH_PARENT
                                )
                                // Started from factory, which runs only when the view is first
                                // created, and update is empty, so the renderer is initialised
                                // once per view; it runs on IO to keep that work off the main
                                // thread.
                                lifecycleScope.launch(Dispatchers.IO) {
                                    stateHolder.initGarsaRio(
                                        this@FaceTuneScreen,
                                        this@apply,
                                        colors.playerBackground
                                    )
                                }
                            }
                        },
                        update = {
                        }
                    )
                }
            )

            // For a video, saving shows a progress dialog whose cancel calls cancelSave; any other
            // media shows a loading dialog with false passed in, which has no progress value and
            // no cancel callback.
            if (showSaveDialog) {
                if (mediaBean is MediaItem.Video) {
                    loadingEffectDialog(saveProgress) {
                        stateHolder.cancelSave()
                    }
                } else {
                    loadingDialogWithCancelable(false)
                }
            }

            if (showUnSaveDialog) {
                // The callback's false leaves the screen and drops the edits; true only hides the
                // dialog, which also re-enables the back callback.
                unsavedEditsDialog {
                    if (!it) {
                        navController.navigateUp()
                    } else {
                        stateHolder.setShowUnSaveDialog(false)
                    }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observed with viewLifecycleOwner so the observer is removed along with the view.
        stateHolder.exportedEvent.observe(
            viewLifecycleOwner,
            Observer<Boolean> { isExport ->
                if (isExport) {
                    // Opens the save screen for this screen's taskId and shows the review dialog
                    // from its completion callback.
                    navController.startSaveScreen(
                        lifecycleScope,
                        taskId
                    ) {
                        navController.showGoogleReviewDialog()
                    }
                    // Resetting to false keeps a re-created view from reading the old true value
                    // and opening the save screen twice.
                    stateHolder.exportedEvent.value = false
                }
            }
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // onAttached is called right before release, and then the reference is dropped so no later
        // hook can reach the backend.
        backend?.onAttached(this)
        backend?.release()
        backend = null
    }

    override fun onDetach() {
        // Released before super.onDetach, so the backend is freed while the fragment is still
        // attached.
        backend?.release()
        super.onDetach()
    }

    override fun onPause() {
        // The backend is not notified while a save is running; that save is cancelled a few steps
        // below.
        backend?.takeUnless { stateHolder.isSaving() }?.onUpdated(this)
        super.onPause()
        // Playback is paused on every pause, before any cancellation logic.
        stateHolder.pause()

        // 保存过程中离开页面时取消保存，恢复后重新导出
        if (stateHolder.isSaving()) {
            // Example: leaving mid-export makes isSaving() true here, so the save is cancelled and
            // exportPending becomes true; onResume then exports again.
            stateHolder.cancelSave()
            exportPending = true
        }
        // When the screen is being removed there is no resume, so the pending export is dropped
        // and the holder is torn down.
        if (isRemoving) {
            exportPending = false
            stateHolder.destroy()
        }
    }

    override fun onResume() {
        backend?.run {
            // requireActivity throws if the fragment is not attached, so the backend calls below
            // run only with an activity present.
            requireActivity()
            onResumed(this@FaceTuneScreen)
            onDetached(this@FaceTuneScreen)
        }

        super.onResume()

        // If isSaving() still reports true on resume, no second export starts; in either case the
        // flag is cleared on the next line, so it triggers at most one export.
        if (exportPending && !stateHolder.isSaving()) {
            stateHolder.export(this)
        }
        exportPending = false
    }
}
