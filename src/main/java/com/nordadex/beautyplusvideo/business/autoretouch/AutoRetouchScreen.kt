/*
 * Hosts the auto-retouch editor screen, which keeps no editing state of its own. The Compose tree
 * collects the flows of AutoRetouchStateHolder, passes them to AutoRetouchScreenView and sends
 * each user action back to the holder. An AndroidView container is created once and handed to
 * initGarsaRio so the media kit can draw into it. The backend bound through bindBackend is told
 * about create, pause, resume and destroy in the lifecycle callbacks below. A successful export,
 * seen through exportedEvent, opens the save screen.
 */
package com.nordadex.beautyplusvideo.business.autoretouch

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
import androidx.lifecycle.lifecycleScope
import com.nordadex.beautyplusvideo.garsario.EditChangeCallback
import com.renvozo.mtmvcore.backend.android.EditorListener
import com.renvozo.mtmvcore.backend.android.ViewCallback
import com.nordadex.androidx.core.extension.repeatOnCreated
import com.nordadex.androidx.navigation.fragment.screen.ScreenRoute
import com.nordadex.androidx.arch.core.data.datasource.media.MediaItem
import com.nordadex.beautyplusvideo.basic.BasicScreen
import com.nordadex.beautyplusvideo.basic.TrackingStatus
import com.nordadex.beautyplusvideo.business.review.showGoogleReviewDialog
import com.nordadex.beautyplusvideo.business.save.startSaveScreen
import com.nordadex.beautyplusvideo.composable.ToolBarType
import com.nordadex.beautyplusvideo.dialog.loadingDialogWithCancelable
import com.nordadex.beautyplusvideo.dialog.loadingEffectDialog
import com.nordadex.beautyplusvideo.dialog.unsavedEditsDialog
import com.nordadex.beautyplusvideo.style.LocalAppColors
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import navargs.NavArgBuilder
import navargs.ArgType
import org.koin.androidx.viewmodel.ext.android.viewModel

class AutoRetouchScreen : BasicScreen(), EditChangeCallback {

    /**
     * The route registers one STRING argument named task_id, using the flags shown.
     */
    companion object : ScreenRoute<AutoRetouchScreen>(path = "t_retouch") {
        override fun NavArgBuilder.configure() {
            argument("task_id", ArgType.STRING, false, null)
        }
    }

    /**
     * Koin resolves the holder lazily on first access and ties it to this screen's ViewModel
     * scope, so it outlives configuration changes.
     */
    private val stateHolder by viewModel<AutoRetouchStateHolder>()

    private var backend: EditorListener? = null
    override fun bindBackend(backend: ViewCallback<*>?) {
        // The safe cast leaves backend null for a null or non-EditorListener callback, and every
        // later backend?. call is then skipped.
        this.backend = backend as? EditorListener?
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        repeatOnCreated {
            registerOnBackPressedCallback(true) {
                // Leave an open effect page first, then ask about unsaved edits, else go back
                val pageStatus = stateHolder.showPageStatus.value
                // Both parts of the pair must hold. A non-null first with second false skips the
                // page cancel and falls through to the modified check.
                if (pageStatus.first != null && pageStatus.second) {
                    stateHolder.cancelPageFinalEffect()
                } else if (stateHolder.modified) {
                    stateHolder.setShowUnSaveDialog(true)
                } else {
                    navController.navigateUp()
                }
            }
        }
    }

    override fun onCreateView(): (@Composable () -> Unit) {
        return {
            // Each collectAsState turns a holder flow into Compose state, so any change recomposes
            // this lambda with the latest values.
            val videoCurrPos by stateHolder.videoCurrPos.collectAsState()
            val videoDuration by stateHolder.videoDuration.collectAsState()
            val isPlaying by stateHolder.isPlaying.collectAsState()
            val showTips by stateHolder.showTips.collectAsState()
            val effectData by stateHolder.retouchEffectData.collectAsState()
            val showSaveLoading by stateHolder.showSaveLoading.collectAsState()
            val saveProgress by stateHolder.saveProgress.collectAsState()
            val showPageStatus by stateHolder.showPageStatus.collectAsState()
            val coverData by stateHolder.coverData.collectAsState()
            val selectMedia by stateHolder.selectMedia.collectAsState()
            val showUnSaveDialog by stateHolder.showUnSaveDialog.collectAsState()

            val allEffectCanUndo by stateHolder.allEffectCanUndo.collectAsState()
            val allEffectCanRedo by stateHolder.allEffectCanRedo.collectAsState()
            val pageEffectCanUndo by stateHolder.pageEffectCanUndo.collectAsState()
            val pageEffectCanRedo by stateHolder.pageEffectCanRedo.collectAsState()

            // Video media get ToolBarType.BOTH. Every other MediaItem gets TOOL.
            AutoRetouchScreenView(
                taskId = taskId,
                coverData = coverData,
                toolBarType = if (selectMedia is MediaItem.Video) ToolBarType.BOTH else ToolBarType.TOOL,
                videoCurrPos = videoCurrPos,
                videoDuration = videoDuration,
                showTips = showTips,
                retouchEffectData = effectData,
                isPlaying = isPlaying,
                onPlayClick = {
                    if (stateHolder.isPlaying()) {
                        stateHolder.pause()
                    } else {
                        stateHolder.play()
                    }
                },
                onSeekTo = {
                    stateHolder.seekTo(it)
                },
                onTipsScrollFinish = {},
                undoVisible = if (showPageStatus.second) pageEffectCanUndo else allEffectCanUndo,
                redoVisible = if (showPageStatus.second) pageEffectCanRedo else allEffectCanRedo,
                onUndoClick = {
                    if (showPageStatus.second) {
                        // While showPageStatus.second is true, undo and redo act on the open
                        // page's own history. The visibility flags above switch on the same value,
                        // so the shown buttons always match the history they act on.
                        stateHolder.undoPageEffect()
                    } else {
                        stateHolder.undoAllEffect()
                    }
                },
                onRedoClick = {
                    if (showPageStatus.second) {
                        stateHolder.redoPageEffect()
                    } else {
                        stateHolder.redoAllEffect()
                    }
                },
                compareClick = {
                    stateHolder.applyCompareRetouchEffect(it)
                },
                effectItemClick = {
                    stateHolder.showEffectPage(it)
                },
                pageStatus = showPageStatus,
                progressChangeListener = {
                    if (it.fromUser) {
                        // Playback pauses only when a user drag starts. Every user change, the
                        // start included, is applied as the selected effect. Changes with fromUser
                        // false are ignored.
                        if (it.trackingStatus == TrackingStatus.START_TRACKING) {
                            stateHolder.pause()
                        }
                        stateHolder.applySelectRetouchEffect(it)
                    }
                },
                panelShowClick = {
                    stateHolder.switchAcneEffect()
                },
                confirmClick = {
                    stateHolder.confirmPageFinalEffect(it)
                },
                cancelClick = {
                    stateHolder.cancelPageFinalEffect()
                },
                backClick = {
                    if (stateHolder.modified) {
                        // This repeats the back-press rule without its first step, so the toolbar
                        // back does not cancel an open effect page.
                        stateHolder.setShowUnSaveDialog(true)
                    } else {
                        navController.navigateUp()
                    }
                },
                onSaveClick = { stateHolder.export(this@AutoRetouchScreen) }
            ) {
                // The colour is read here, in composable scope, because the AndroidView factory
                // below is not a composable and cannot read CompositionLocals.
                val appColors = LocalAppColors.current
                AndroidView(
                    factory = { ctx ->
                        FrameLayout(ctx).apply {
                            layoutParams = ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT,
                            )
                            // The media kit renders into this container
                            lifecycleScope.launch(Dispatchers.Main) {
                                // The launch uses the screen's lifecycleScope on the main thread,
                                // so the init is cancelled if the screen is destroyed first. The
                                // container itself has no lifecycle.
                                stateHolder.initGarsaRio(this@AutoRetouchScreen, this@apply, appColors.bgA)
                            }
                        }
                    },
                    modifier = Modifier.fillMaxSize(),
                    update = {},
                )
            }

            if (showSaveLoading) {
                if (selectMedia is MediaItem.Video) {
                    // A video save shows progress and can be cancelled through cancelSave. Other
                    // media show a loading dialog that cannot be cancelled.
                    loadingEffectDialog(saveProgress) {
                        stateHolder.cancelSave()
                    }
                } else {
                    loadingDialogWithCancelable(cancelable = false)
                }
            }

            if (showUnSaveDialog) {
                unsavedEditsDialog(isVideo = selectMedia is MediaItem.Video) {
                    // A false result leaves the screen and drops the edits. A true result only
                    // closes the dialog and keeps editing.
                    if (!it) {
                        navController.navigateUp()
                    } else {
                        stateHolder.setShowUnSaveDialog(false)
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The backend is notified, then released and cleared. Clearing it makes the later onDetach
        // and any other backend?. call do nothing.
        backend?.onAttached(this)
        backend?.release()
        backend = null
    }

    override fun onDetach() {
        // This releases the backend only if onDestroy has not already cleared it.
        backend?.release()
        super.onDetach()
    }

    override fun onPause() {

        // The backend is not notified while a save is running
        val callback = backend
        if (callback != null && !stateHolder.isSaving()) {
            // The backend is notified before super.onPause runs.
            callback.onUpdated(this@AutoRetouchScreen)
        }

        super.onPause()

        // Playback pauses on every pause. The holder is destroyed only when the screen is being
        // removed, not when it is merely paused or kept in the back stack.
        stateHolder.pause()
        if (this.isRemoving) {
            stateHolder.destroy()
        }
    }

    override fun onResume() {

        backend?.let {
            // requireActivity throws IllegalStateException when the fragment has no activity, so
            // the backend is notified only while one is attached.
            requireActivity()
            it.onResumed(this@AutoRetouchScreen)
            // Both calls run in this order before super.onResume.
            it.onDetached(this@AutoRetouchScreen)
        }

        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observing with viewLifecycleOwner ties the observer to the current view, so a recreated
        // view registers a fresh one.
        stateHolder.exportedEvent.observe(viewLifecycleOwner) { isExportedSuccess ->
            if (isExportedSuccess) {
                navController.startSaveScreen(lifecycleScope, taskId) {
                    navController.showGoogleReviewDialog()
                }
                // Resetting the event to false keeps a later observer, for example after the view
                // is recreated, from opening the save screen a second time for the same export.
                stateHolder.exportedEvent.value = false
            }
        }
    }

}
