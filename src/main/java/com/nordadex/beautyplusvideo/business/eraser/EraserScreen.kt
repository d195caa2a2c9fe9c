/*
 * Runs the eraser editing screen. It builds the Compose UI from flows held by two view models
 * resolved through Koin, one for erasing and one for subscription, and sends each user action back
 * into them. A single PECanvasContainer is created once, handed to the eraser engine, and moved
 * into each new AndroidView host. Back presses and the leading button share one unsaved-edits
 * rule. Export is gated by subscription or a pending share-to-export result, and an export event
 * from the eraser state holder opens the save screen and then a review prompt.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)
package com.nordadex.beautyplusvideo.business.eraser

import android.os.Bundle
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
import androidx.lifecycle.lifecycleScope
import analytics.AnalyticsSource
import common.joinSource
import com.nordadex.androidx.core.extension.repeatOnCreated
import com.nordadex.androidx.navigation.fragment.screen.ScreenRoute
import com.nordadex.beautyplusvideo.R
import com.nordadex.beautyplusvideo.basic.BasicScreen
import com.nordadex.beautyplusvideo.business.review.showGoogleReviewDialog
import com.nordadex.beautyplusvideo.business.save.startSaveScreen
import com.nordadex.beautyplusvideo.business.subscription.SubAnalyticsSource
import com.nordadex.beautyplusvideo.business.subscription.SubscriptionStateHolder
import com.nordadex.beautyplusvideo.business.subscription.showSubscriptionDialog
import com.nordadex.beautyplusvideo.composable.SelectedState
import com.nordadex.beautyplusvideo.dialog.RecommendToFriendsDialogContent
import com.nordadex.beautyplusvideo.dialog.UnsavedEditsDialog
import com.nordadex.beautyplusvideo.dialog.showAiLoadingDialogById
import com.nordadex.beautyplusvideo.dialog.showShareToExportDialog
import com.nordadex.beautyplusvideo.dialog.loadingDialogWithCancelable
import com.nordadex.beautyplusvideo.style.LocalAppColors
import com.nordadex.pixcontainer.PECanvasContainer
import navargs.ArgType
import navargs.NavArgBuilder
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel

class EraserScreen : BasicScreen() {
    /**
     * Declares the screen's route and its only navigation argument, a string named task_id.
     */
    companion object : ScreenRoute<EraserScreen>("f_remover") {
        override fun NavArgBuilder.configure() {
            arg("task_id", ArgType.StringType, false, null)
        }
    }

    /**
     * Bound to this screen's viewModelStore, so every access returns the same instance, shared by
     * the UI, the back handling and the export observer; lazy mode NONE means it must only be
     * touched from the main thread.
     */
    val eraserStateHolder: EraserStateHolder by lazy(LazyThreadSafetyMode.NONE) {
        resolveViewModel(
            EraserStateHolder::class,
            viewModelStore,
            null,
            defaultViewModelCreationExtras,
            null,
            this@EraserScreen.getKoinScope(),
            null,
        )
    }
    /**
     * Resolved the same way; it holds the subscription state, the dialog visibility flags and the
     * share-to-export result that gate export.
     */
    private val subscriptionStateHolder: SubscriptionStateHolder by lazy(LazyThreadSafetyMode.NONE) {
        resolveViewModel(
            SubscriptionStateHolder::class,
            viewModelStore,
            null,
            defaultViewModelCreationExtras,
            null,
            this@EraserScreen.getKoinScope(),
            null,
        )
    }
    /**
     * Kept as a field so the GL canvas and its engine are created once per screen instance and
     * reused when the AndroidView factory runs again; it stays null until the first factory call.
     */
    var canvasContainer: PECanvasContainer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        repeatOnCreated {
            // The callback stays enabled so that edits are checked when back is pressed. While
            // loading with no edits, back is swallowed and nothing happens.
            val onBackPressedCallback = registerOnBackPressedCallback(true) {
                // A press while the unsaved-edits dialog is open only closes the dialog.
                if (eraserStateHolder.isUnsavedEditShowing.value) {
                    eraserStateHolder.isUnsavedEditShowing.value = false
                    return@registerOnBackPressedCallback
                }
                if (!eraserStateHolder.hasBeenModified()) {
                    if (!eraserStateHolder.eliminateStateHolder.loadingEffectFlow.value) {
                        navController.navigateUp()
                    }
                    return@registerOnBackPressedCallback
                }
                // With edits present, the press opens the dialog instead of leaving; leaving then
                // happens only from the dialog's dismiss callback.
                eraserStateHolder.isUnsavedEditShowing.value = true
            }
            // Back is intercepted while the dialog is open, while loading, or when there are unsaved edits
            eraserStateHolder.isUnsavedEditShowing.combine(eraserStateHolder.eliminateStateHolder.loadingEffectFlow) { isUnsavedEditShowing, isLoading ->
                isUnsavedEditShowing || isLoading || eraserStateHolder.hasBeenModified()
            }.collect {
                // The callback is kept enabled; edits are checked when back is pressed.
                onBackPressedCallback.isEnabled = true
            }
        }
        // Hands the task id to the state holder; the subscription dialogs and the save screen
        // below receive the same taskId directly.
        eraserStateHolder.taskId = taskId
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume and reads the result flow once with first(). A pending result is
        // reset before exporting so that a later resume does not export a second time, and the
        // recommend dialog is closed first.
        lifecycleScope.launch {
            if (subscriptionStateHolder.shareToExportResult.first()) {
                subscriptionStateHolder.resetShareToExportResult()
                subscriptionStateHolder.setRecommendDialogVisibility(false)
                eraserStateHolder.exportPicture(this@EraserScreen)
            }
        }
    }

    /**
     * Each collectAsState below subscribes to one flow, so a change in any of them recomposes this
     * lambda and the callbacks capture the latest values, such as mode and isSubscriber.
     */
    override fun onCreateView(): @Composable () -> Unit = {
        val subDialogVisible by subscriptionStateHolder.subDialogVisible.collectAsState()
        val isSubscriber by subscriptionStateHolder.isSubscriber.collectAsState()
        val isShareToExportDialogShowed by subscriptionStateHolder.isShareToExportDialogShowed.collectAsState()
        val shareToExportResult by subscriptionStateHolder.shareToExportResult.collectAsState()
        val shareToExportDialogVisible by subscriptionStateHolder.shareToExportDialogVisible.collectAsState()
        val recommendDialogVisible by subscriptionStateHolder.recommendDialogVisible.collectAsState()
        val isDaubLeftSelected by eraserStateHolder.isDaubLeftSelected.collectAsState()
        val leftProgress by eraserStateHolder.leftProgress.collectAsState()
        val aiProgress by eraserStateHolder.aiProgress.collectAsState()
        val rightProgress by eraserStateHolder.rightProgress.collectAsState()
        val showProTipsBanner by eraserStateHolder.showProTipsBanner.collectAsState()
        val canRedo by eraserStateHolder.canRedo.collectAsState()
        val canUndo by eraserStateHolder.canUndo.collectAsState()
        val mode by eraserStateHolder.mode.collectAsState()
        val passByMode by eraserStateHolder.passByEraserMode.collectAsState()
        val isPassByLoading by eraserStateHolder.isPassByLoading.collectAsState()

        EraserScreenContent(
            renderContent = {
                val colors = LocalAppColors.current
                AndroidView(
                    factory = { context ->
                        if (canvasContainer == null) {
                            // Created and passed to initPEEngine only on the first factory call;
                            // later calls reuse the same view and engine.
                            canvasContainer = PECanvasContainer(context)
                            // initPEEngine receives the same container on which the background
                            // color is set below.
                            eraserStateHolder.initPEEngine(canvasContainer!!)
                        }
                        (canvasContainer?.parent as? ViewGroup)?.removeView(canvasContainer)
                        canvasContainer?.setGLBackgroundColor(colors.bgCanva.toArgb())
                        canvasContainer!!
                    },
                    modifier = Modifier.fillMaxSize(),
                    update = {},
                )
            },
            progressCallback = { opt, value ->
                eraserStateHolder.eliminateStateHolder.paintSizeFlow.value = value
                when (mode) {
                    // In mode 0, opt 0 drives the left slider and other values drive the right
                    // one, which also marks processing. For example, opt 1 with value 30 sets
                    // paintSizeFlow to 30, isProcessing to true and rightProgress to 30.
                    0 -> {
                        eraserStateHolder.eliminateStateHolder.isProcessing.value = opt != 0
                        if (opt == 0) {
                            eraserStateHolder.leftProgress.value = value
                        } else {
                            eraserStateHolder.rightProgress.value = value
                        }
                    }

                    // In mode 1, every opt feeds the AI slider and processing is cleared; any
                    // other mode only updates paintSizeFlow above.
                    1 -> {
                        eraserStateHolder.eliminateStateHolder.isProcessing.value = false
                        eraserStateHolder.aiProgress.value = value
                    }
                }
            },
            onCompareBtnPressed = { eraserStateHolder.eliminateStateHolder.isRedoAvailable.value = it },
            onSliderThumbPressed = { eraserStateHolder.eliminateStateHolder.isEnabled.value = it },

            onLeadingContentClick = {
                if (eraserStateHolder.hasBeenModified()) {
                    // Same rule as the back press, but without the dialog-open and loading checks.
                    eraserStateHolder.isUnsavedEditShowing.value = true
                } else {
                    navController.navigateUp()
                }
            },
            onTrailingContentClick = {
                if (isSubscriber || shareToExportResult) {
                    // Subscribers, or users with a pending share-to-export result, export at once.
                    eraserStateHolder.exportPicture(this)
                } else {
                    // Once the share-to-export dialog has been shown, later taps open the
                    // subscription dialog; until then, the share dialog is offered first.
                    if (isShareToExportDialogShowed) {
                        navController.showSubscriptionDialog(
                            lifecycleScope,
                            analyticsSource = resolveAnalyticsSource(),
                            materialId = null,
                            taskId = taskId,
                        ) { }
                    } else {
                        subscriptionStateHolder.setShareToExportDialogVisibility(true)
                    }
                }
            },
            onDaubModeSelected = { eraserStateHolder.isDaubLeftSelected.value = it },
            mode = mode,
            onModeChanged = { eraserStateHolder.setMode(it) },
            isDaubLeftSelected = isDaubLeftSelected,
            leftProgress = leftProgress,
            rightProgress = rightProgress,
            aiProgress = aiProgress,
            isSubscriber = isSubscriber,
            showProTipsBanner = showProTipsBanner,
            onClickFreeTrial = {
                eraserStateHolder.analyseHintClick()
                navController.showSubscriptionDialog(
                    lifecycleScope,
                    analyticsSource = resolveAnalyticsSource(),
                    materialId = null,
                    hintTag = joinSource(
                        SubAnalyticsSource.ERASER.analyticsName,
                        "hint"
                    ),
                    taskId = taskId,
                ) { }
            },
            onRedo = { eraserStateHolder.redo() },
            onUndo = { eraserStateHolder.undo() },
            onRedoEnable = canRedo,
            onUndoEnable = canUndo,
            passBySelectedState = when (passByMode) {
                // passByMode 0 maps to Left and any other value to Right; the change handler maps
                // back with Left as 0 and Right as 1.
                0 -> SelectedState.Left
                else -> SelectedState.Right
            },
            onPassByStateChanged = {
                val i = if (it == SelectedState.Left) 0 else 1
                eraserStateHolder.analysePassByFuncClick(i)
                eraserStateHolder.setPassByEraserMode(i)
            }
        )

        val isEliminateLoading by eraserStateHolder.eliminateStateHolder.loadingEffectFlow.collectAsState()
        val isSaving by eraserStateHolder.isSaving.collectAsState()

        if (isEliminateLoading || isSaving) {
            // One dialog covers both eliminate loading and saving, so it stays up while either
            // flag is true.
            loadingDialogWithCancelable(false)
        }

        val isUnsavedEditShowing by eraserStateHolder.isUnsavedEditShowing.collectAsState()

        if (isUnsavedEditShowing) {
            // The dialog is closed in both cases; a true result keeps the user on the screen, and
            // false navigates up, discarding the edits.
            UnsavedEditsDialog(onDismiss = {
                eraserStateHolder.isUnsavedEditShowing.value = false
                if (it) return@UnsavedEditsDialog
                navController.navigateUp()
            })
        }

        if (shareToExportDialogVisible) {
            // OK swaps the share dialog for the recommend dialog; cancel only hides it.
            showShareToExportDialog(
                onOk = {
                    subscriptionStateHolder.setShareToExportDialogVisibility(false)
                    subscriptionStateHolder.setRecommendDialogVisibility(true)
                },
                onCancel = { subscriptionStateHolder.setShareToExportDialogVisibility(false) }
            )
        }

        if (recommendDialogVisible) {
            // shareRecommendTo may return text; when it is non-null, the text is shown as a long
            // toast.
            RecommendToFriendsDialogContent(
                sharePlatforms = subscriptionStateHolder.sharePlatforms,
                onSelectPlatform = {
                    subscriptionStateHolder.shareRecommendTo(requireActivity(), it)
                        ?.let { text ->
                            Toast.makeText(requireActivity(), text, Toast.LENGTH_LONG).show()
                        }
                },
                onCancel = { subscriptionStateHolder.setRecommendDialogVisibility(false) },
            )
        }

        if (isPassByLoading) {
            // Cancelling the pass-by loading dialog is routed to cancelPassByEraser.
            showAiLoadingDialogById(
                null,
                loadingTextRes = R.string.copy_passby_eraser_loading,
                cancel = { eraserStateHolder.cancelPassByEraser() }
            )
        }
    }

    // Stores the used eraser modes as the mixed analytics name and reports the mixed type
    fun resolveAnalyticsSource(): SubAnalyticsSource {
        // The flags are checked in a fixed order, AI, classic, pass-by classic and pass-by
        // traceless, which sets the order of names in mixName.
        val state = eraserStateHolder.eliminateStateHolder
        val modeList = mutableListOf<SubAnalyticsSource>()
        if (state.isStateOne) modeList.add(SubAnalyticsSource.AI_ERASER)
        if (state.isStateZero) modeList.add(SubAnalyticsSource.CLASSIC_ERASER)
        if (eraserStateHolder.passByClassic) modeList.add(SubAnalyticsSource.PASS_BY_CLASSIC_ERASER)
        if (eraserStateHolder.passByTraceless) modeList.add(SubAnalyticsSource.PASS_BY_TRACELESS_ERASER)
        // With loadState 2, the source for the current pass-by mode is added as well. For example,
        // passByEraserMode 1 adds PASS_BY_TRACELESS_ERASER.
        when (state.loadState.value) {
            2 -> {
                when (eraserStateHolder.passByEraserMode.value) {
                    0 -> SubAnalyticsSource.PASS_BY_CLASSIC_ERASER
                    else -> SubAnalyticsSource.PASS_BY_TRACELESS_ERASER
                }.apply { modeList.add(this) }
            }
        }
        // Fallback when no flag was set: loadState 0 adds CLASSIC_ERASER, 1 adds AI_ERASER, and
        // any value other than 0, 1 or 2 adds nothing.
        if (modeList.isEmpty()) {
            when (state.loadState.value) {
                0 -> SubAnalyticsSource.CLASSIC_ERASER
                1 -> SubAnalyticsSource.AI_ERASER
                2 -> {
                    when (eraserStateHolder.passByEraserMode.value) {
                        0 -> SubAnalyticsSource.CLASSIC_ERASER
                        else -> SubAnalyticsSource.AI_ERASER
                    }
                }

                else -> null
            }.apply { this?.let { modeList.add(it) } }
        }
        // distinct() drops repeats, so passByClassic together with loadState 2 and mode 0 yields
        // one PASS_BY_CLASSIC_ERASER name; the names are joined with semicolons.
        AnalyticsSource.mixName =
            modeList.distinct().map { it.analyticsName }.joinToString(separator = ";")
        // Always returns the mixed type; the detail travels through the shared
        // AnalyticsSource.mixName, which is written before this value is passed to
        // showSubscriptionDialog.
        return SubAnalyticsSource.ERASER_MIX_TYPE
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observed with the view's lifecycle owner, so the observer is removed with the view; a
        // false value is ignored.
        eraserStateHolder.exportedEvent.observe(viewLifecycleOwner) {
            if (!it) {
                return@observe
            }
            // Opens the save screen with the task id, and that call's completion lambda shows the
            // review dialog.
            navController.startSaveScreen(lifecycleScope, taskId) {
                navController.showGoogleReviewDialog()
            }
            // Reset to false after handling, because LiveData hands its latest value to each new
            // observer, and a stale true would reopen the save screen when the view is created
            // again.
            eraserStateHolder.exportedEvent.value = false
        }
    }
}
