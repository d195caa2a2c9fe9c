/*
 * Hosts a photo cutout editor, built from a Compose view tree, around one native canvas container
 * that is created once and handed to the editing state holder. Screen state flows one way: Compose
 * collects flows from the cutout state holder and the subscription state holder, and user
 * callbacks write back into those holders or call their methods. A back-press callback and the
 * on-screen back button both route through the same unsaved-edit check. Export is gated by
 * subscription or a share-to-unlock result, which is also rechecked on resume. A completed export
 * is observed as an event that opens the save screen.
 */
package com.nordadex.beautyplusvideo.business.cutout.image

import android.os.Bundle
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.nordadex.androidx.core.extension.repeatOnCreated
import com.nordadex.androidx.navigation.fragment.screen.ScreenRoute
import com.nordadex.beautyplusvideo.basic.BasicScreen
import com.nordadex.beautyplusvideo.basic.stateHolder
import com.nordadex.beautyplusvideo.business.cutout.dialog.CutoutGuideDialogView
import com.nordadex.beautyplusvideo.business.review.showGoogleReviewDialog
import com.nordadex.beautyplusvideo.business.save.startSaveScreen
import com.nordadex.beautyplusvideo.business.subscription.SubscriptionStateHolder
import com.nordadex.beautyplusvideo.business.subscription.showSubscriptionDialog
import com.nordadex.beautyplusvideo.data.repository.CutoutRepository
import com.nordadex.beautyplusvideo.dialog.RecommendToFriendsDialogContent
import com.nordadex.beautyplusvideo.dialog.UnsavedEditsDialog
import com.nordadex.beautyplusvideo.dialog.loadingDialogWithCancelable
import com.nordadex.beautyplusvideo.dialog.showShareToExportDialog
import com.nordadex.beautyplusvideo.style.LocalAppColors
import com.nordadex.pixcontainer.PECanvasContainer
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class CutoutImageScreen : BasicScreen() {

    /**
     * Route key under which this screen is registered for navigation.
     */
    companion object ScreenKey : ScreenRoute<CutoutImageScreen>("f_cutout")

    /**
     * Holds the canvas so that a later AndroidView factory call reuses it and initPEEngine runs
     * only on the first creation.
     */
    private var canvasContainer: PECanvasContainer? = null

    /**
     * Resolved from Koin at construction and passed as the parameter for the view model below.
     */
    private val repository: CutoutRepository = get()

    private val stateHolder: CutoutImageStateHolder by viewModel { parametersOf(repository) }

    private val subscriptionStateHolder: SubscriptionStateHolder by stateHolder()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        repeatOnCreated {
            // The callback starts disabled and is enabled only by the flow collected below. A
            // press while the unsaved-edit dialog is open closes it. With edits present, the press
            // opens that dialog. Otherwise the lambda takes no action, so a press while loading is
            // absorbed.
            val backCallback = registerOnBackPressedCallback(false) {
                if (stateHolder.isUnsavedEditShowing.value) {
                    stateHolder.isUnsavedEditShowing.value = false
                } else {
                    val showUnsavedEditDialog = stateHolder.hasBeenModified()
                    if (showUnsavedEditDialog) {
                        stateHolder.isUnsavedEditShowing.value = true
                    } else {
                        return@registerOnBackPressedCallback
                    }
                }
            }
            // Enables back interception while a dialog is up, while the engine is loading, or
            // while edits exist. hasBeenModified() is read only when one of the two combined flows
            // emits.
            combine(
                stateHolder.isUnsavedEditShowing,
                stateHolder.peSegmentStateHolder.postLoadingEffectFlow
            ) { isDialogShowing, isLoading ->
                isDialogShowing || isLoading || stateHolder.hasBeenModified()
            }.collect {
                backCallback.isEnabled = it
            }
        }
    }

    override fun onCreateView(): @Composable () -> Unit = {
        val isSubscriber by subscriptionStateHolder.isSubscriber.collectAsState()
        val isShareToExportDialogShowed by subscriptionStateHolder.isShareToExportDialogShowed.collectAsState()
        val isExportAvailable by subscriptionStateHolder.shareToExportResult.collectAsState()
        val isShareToExportDialogVisible by subscriptionStateHolder.shareToExportDialogVisible.collectAsState()
        val isRecommendToFriendsDialogVisible by subscriptionStateHolder.recommendDialogVisible.collectAsState()
        val isSmartMatting by stateHolder.peSegmentStateHolder.isReady.collectAsState()
        val isEraser = !stateHolder.peSegmentStateHolder.isEnabled.collectAsState().value
        val smartMattingLeftProgress by stateHolder.leftProgress.collectAsState()
        val smartMattingRightProgress by stateHolder.rightProgress.collectAsState()
        val showProTipsBanner by stateHolder.showProTipsBanner.collectAsState()
        val showCutoutHelper by stateHolder.showCutoutHelper.collectAsState()
        val canRedo by stateHolder.canRedo.collectAsState()
        val canUndo by stateHolder.canUndo.collectAsState()
        val pageResourceRecord = taskId
        CutoutImageScreenViewWithOptions(
            renderContent = {
                val appColors = LocalAppColors.current
                AndroidView(
                    factory = {
                        if (canvasContainer == null) {
                            val container = PECanvasContainer(it)
                            // The selected colour pair is written before the engine is initialised
                            // with the container.
                            stateHolder.peSegmentStateHolder.selectedRange.value = Pair(appColors.bgB.toArgb(), appColors.bgCanva.toArgb())
                            canvasContainer = container
                            stateHolder.initPEEngine(canvasContainer!!)
                        }
                        canvasContainer?.setGLBackgroundColor(appColors.bgCanva.toArgb())
                        canvasContainer!!
                    },
                    modifier = Modifier.fillMaxSize(),
                    update = {}
                )
            },
            progressCallback = { i, p ->
                when (i) {
                    // Index 0 feeds the left slider and any other index feeds the right slider.
                    // Both cases also mirror the value into sliderValue. For example, (1, 0.4)
                    // sets rightProgress and sliderValue to 0.4.
                    0 -> {
                        stateHolder.leftProgress.value = p
                    }

                    else -> {
                        stateHolder.rightProgress.value = p
                    }
                }
                stateHolder.peSegmentStateHolder.sliderValue.value = p
            },
            onSliderThumbPressed = { stateHolder.peSegmentStateHolder.isDirty.value = it },
            onCompareBtnPressed = { stateHolder.peSegmentStateHolder.isProcessing.value = !it },
            onLeadingContentClick = {
                if (stateHolder.hasBeenModified()) stateHolder.isUnsavedEditShowing.value = true else navController.navigateUp()
            },
            onTrailingContentClick = {
                if (isSubscriber || isExportAvailable) {
                    // Export runs directly for subscribers or once share-to-export has been
                    // unlocked.
                    stateHolder.exportPicture(this@CutoutImageScreen)
                } else {
                    // The first attempt without access shows the share-to-export dialog. After it
                    // has been shown once, the subscription dialog opens instead.
                    if (isShareToExportDialogShowed) {
                        navController.showSubscriptionDialog(lifecycleScope, stateHolder.getSubAnalyticsSource(), materialId = null, taskId = taskId) {}
                    } else {
                        subscriptionStateHolder.setShareToExportDialogVisibility(true)
                    }
                }
            },
            onDaubModeSelected = { stateHolder.peSegmentStateHolder.isEnabled.value = !it },
            onAutoModeSelected = { stateHolder.peSegmentStateHolder.isReady.value = it },
            taskId = pageResourceRecord,
            isDaubLeftSelected = isEraser,
            isAutoModeSelected = isSmartMatting,
            leftProgress = smartMattingLeftProgress,
            rightProgress = smartMattingRightProgress,
            isSubscriber = isSubscriber,
            showProTipsBanner = showProTipsBanner,
            onClickFreeTrial = {
                stateHolder.analyseHintClick()
                navController.showSubscriptionDialog(lifecycleScope, stateHolder.getSubAnalyticsSource(), materialId = null, hintTag = "手动抠图hint", taskId = taskId) {}
            },
            onTitleHelperClick = {
                stateHolder.setShowCutoutHelper(true)
            },
            onRedo = {
                stateHolder.redo()
            },
            onUndo = {
                stateHolder.undo()
            },
            onRedoEnable = canRedo,
            onUndoEnable = canUndo,
        )
        val isLoading by stateHolder.peSegmentStateHolder.postLoadingEffectFlow.collectAsState()
        val isSaving by stateHolder.isSaving.collectAsState()
        if (isLoading || isSaving) {
            // Non-cancelable while the engine posts its loading effect or a save is running.
            loadingDialogWithCancelable(false)
        }
        val isUnsavedEditDialogShowing by stateHolder.isUnsavedEditShowing.collectAsState()
        if (isUnsavedEditDialogShowing) {
            // Whatever the choice, the dialog is hidden. A false result leaves the screen; a true
            // result keeps the user editing.
            UnsavedEditsDialog {
                stateHolder.isUnsavedEditShowing.value = false
                if (!it) {
                    navController.navigateUp()
                }
            }
        }
        if (isShareToExportDialogVisible) {
            // Choosing to subscribe here swaps this dialog for the recommend-to-friends dialog
            // rather than opening a purchase.
            showShareToExportDialog(
                onClose = {
                    subscriptionStateHolder.setShareToExportDialogVisibility(false)
                },
                onSubscribe = {
                    subscriptionStateHolder.setShareToExportDialogVisibility(false)
                    subscriptionStateHolder.setRecommendDialogVisibility(true)
                }
            )
        }
        if (isRecommendToFriendsDialogVisible) {
            RecommendToFriendsDialogContent(
                platforms = subscriptionStateHolder.sharePlatforms,
                onCloseClick = {
                    subscriptionStateHolder.setRecommendDialogVisibility(false)
                },
                onSharePlatformClick = {
                    subscriptionStateHolder.shareRecommendTo(requireActivity(), it)?.let {
                        // shareRecommendTo may return a message; when it is non-null, it is shown
                        // as a long toast.
                        Toast.makeText(requireActivity(), it, Toast.LENGTH_LONG).show()
                    }
                }
            )
        }
        if (showCutoutHelper) {
            // Guide video dialog; either button only clears the flag that shows it.
            CutoutGuideDialogView(
                true,
                onPositiveButtonClick = {
                    stateHolder.setShowCutoutHelper(false)
                },
                onCancelButtonClick = {
                    stateHolder.setShowCutoutHelper(false)
                },
                content = {
                    AndroidView(
                        factory = {
                            TextureView(it).apply {
                                // The TextureView fills the dialog content; the guide player is
                                // initialised when the view is first created.
                                layoutParams = ViewGroup.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.MATCH_PARENT
                                )
                                // Preparing the player happens in update, which receives this same
                                // TextureView on each update pass.
                                stateHolder.initGuidePlayer(requireContext())
                            }
                        },
                        modifier = Modifier.fillMaxSize(),
                        update = {
                            stateHolder.prepareGuidePlayer(it)
                        }
                    )
                }
            )
        }
    }

    override fun onResume() {
        super.onResume()
        lifecycleScope.launch {
            // Reads the current share-to-export result once. When it is true, the result is reset
            // before exporting, so a later resume does not export again. The recommend dialog is
            // closed as well.
            if (subscriptionStateHolder.shareToExportResult.first()) {
                subscriptionStateHolder.resetShareToExportResult()
                subscriptionStateHolder.setRecommendDialogVisibility(false)
                stateHolder.exportPicture(this@CutoutImageScreen)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observed with the view's lifecycle, so the observer is dropped when the view is
        // destroyed.
        stateHolder.exportedEvent.observe(viewLifecycleOwner, Observer {
            if (it) {
                // Opens the save screen, passing a callback that shows the review dialog.
                navController.startSaveScreen(lifecycleScope, taskId) {
                    // 弹出评论弹框
                    navController.showGoogleReviewDialog()
                }
                // Resetting to false stops a re-attached observer, which LiveData hands the last
                // value, from opening the save screen twice.
                stateHolder.exportedEvent.value = false
            }
        })
    }

}
