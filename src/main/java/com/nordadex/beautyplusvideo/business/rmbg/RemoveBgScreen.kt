/*
 * Runs background removal on the selected image or video, shows its progress and result, then
 * either hands off to a target screen or exports the result. onCreate starts the request on
 * RemoveBgStateHolder. The composable collects that holder's flows and SubscriptionStateHolder's
 * flags to draw RemoveBgScreenView and two share dialogs. The "target_screen_route" argument
 * decides where the user goes after loading and which analytics source the subscription dialog
 * reports. Export completion and removal failure come back through observers set up in
 * onViewCreated.
 */
package com.nordadex.beautyplusvideo.business.rmbg

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.text.input.AnalyticsGetter
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import com.nordadex.androidx.navigation.fragment.screen.ScreenRoute
import com.nordadex.beautyplusvideo.R
import com.nordadex.beautyplusvideo.basic.BasicScreen
import com.nordadex.beautyplusvideo.business.cutout.image.startCutoutImageScreen
import com.nordadex.beautyplusvideo.business.cutout.image.CutoutImageScreen
import com.nordadex.beautyplusvideo.business.magic.background.MagicBackgroundScreen
import com.nordadex.beautyplusvideo.business.review.showGoogleReviewDialog
import com.nordadex.beautyplusvideo.business.save.startSaveScreen
import com.nordadex.beautyplusvideo.business.subscription.SubAnalyticsSource
import com.nordadex.beautyplusvideo.business.subscription.SubscriptionStateHolder
import com.nordadex.beautyplusvideo.business.subscription.showSubscriptionDialog
import com.nordadex.beautyplusvideo.dialog.RecommendToFriendsDialogContent
import com.nordadex.beautyplusvideo.dialog.showShareToExportDialog
import navargs.ArgType
import navargs.NavArgBuilder
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class RemoveBgScreen : BasicScreen() {

    /**
     * Both holders are Koin view models scoped to this screen, so their state outlives
     * recompositions of the composable below.
     */
    private val stateHolder by viewModel<RemoveBgStateHolder>()

    private val subscriptionStateHolder by viewModel<SubscriptionStateHolder>()

    /**
     * Read on first use. The !! throws if the arguments bundle has no string under this key.
     */
    private val targetScreenRoute by lazy {
        requireArguments().getString("target_screen_route")!!
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The image and video paths are separate requests. Starting here rather than in the
        // composable keeps the request out of recomposition.
        if (stateHolder.isSelectImage()) {
            stateHolder.requestImageRemoveBg()
        } else {
            stateHolder.requestVideoRemoveBg()
        }
    }

    override fun onCreateView(): @Composable () -> Unit = {
        val progress by stateHolder.removeBgProgress.collectAsState()
        val lastOriginalUri by stateHolder.lastOriginalUri.collectAsState()
        val lastRemoveBgBitmap by stateHolder.lastRemoveBgBitmap.collectAsState()
        val pageIndex by stateHolder.pageIndexFlow.collectAsState()
        val afterProcessVideoPath by stateHolder.afterProcessVideoPath.collectAsState()
        val isSubscriber by subscriptionStateHolder.isSubscriber.collectAsState()
        val isShareToExportDialogShowed by subscriptionStateHolder.isShareToExportDialogShowed.collectAsState()
        val shareToExportResult by subscriptionStateHolder.shareToExportResult.collectAsState()
        val shareToExportDialogVisible by subscriptionStateHolder.shareToExportDialogVisible.collectAsState()
        val recommendDialogVisible by subscriptionStateHolder.recommendDialogVisible.collectAsState()
        lastOriginalUri?.let { lastUri ->
            val isImage = stateHolder.isSelectImage()
            // Only drawn once lastOriginalUri holds a non-null value. The two dialogs further down
            // are drawn whether or not it does.
            RemoveBgScreenView(
                pageIndex = pageIndex,
                onCloseClick = {
                    navController.navigateUp()
                },
                onLoadingAnimEnd = {
                    stateHolder.analyseVideoConfirm()
                    if (targetScreenRoute == CutoutImageScreen.route) {
                        // A cutout target stays on this screen and switches to page index 1, which
                        // is also passed as pageIndex. Every other target leaves through
                        // startTargetScreen.
                        stateHolder.updatePageIndex(1)
                    } else {
                        // For any target other than the cutout route this leaves the screen, and
                        // startTargetScreen throws for a route it does not know.
                        startTargetScreen()
                    }
                },
                onRemoveBgModifyClick = {
                    startTargetScreen()
                    @Suppress("SpellCheckingInspection")
                    AnalyticsGetter.get().logEvent("videoedit_func_click") {
                        // Logged after startTargetScreen has already been called, with fixed page,
                        // source and function values alongside the task id.
                        putString("task_id", taskId)
                        putString("page_name", "首页")
                        putString("from", "图片编辑")
                        putString("edit_func", "智能抠图")
                    }
                },
                onRemoveBgFinishClick = {
                    if (isSubscriber || shareToExportResult) {
                        //export
                        stateHolder.export(this@RemoveBgScreen)
                    } else if (isShareToExportDialogShowed) {
                        // Export is tried in order: a subscriber, or a user with a share result,
                        // exports at once. Otherwise, if the share dialog has already been shown,
                        // the subscription dialog opens; if it hasn't, the share dialog is shown
                        // first (see the else branch).
                        val source = when (targetScreenRoute) {
                            CutoutImageScreen.route -> {
                                // The cutout target reports a different source for an image
                                // selection than for a video one.
                                if (stateHolder.isSelectImage()) {
                                    SubAnalyticsSource.CUTOUT_ASSISTED
                                } else {
                                    SubAnalyticsSource.VIDEO_CUTOUT_AUTO
                                }
                            }
                            MagicBackgroundScreen.screenInfo.route -> {
                                SubAnalyticsSource.MAGIC_BG
                            }
                            else -> SubAnalyticsSource.NONE
                        }
                        // The trailing lambda is empty, so nothing happens here when the
                        // subscription dialog returns.
                        navController.showSubscriptionDialog(
                            lifecycleScope,
                            source,
                            taskId = taskId
                        ) {
                        }
                    } else {
                        // Making the share dialog visible is what triggers its composition below,
                        // and isShareToExportDialogShowed decides which branch the next click
                        // takes.
                        subscriptionStateHolder.setShareToExportDialogVisibility(true)
                    }
                },
                originalUri = lastUri,
                loadingProgress = progress,
                isImage = isImage,
                effectImage = lastRemoveBgBitmap,
                afterProcessVideoPath = afterProcessVideoPath,
                onExoPlayerConfig = {
                    stateHolder.configExoPlayer(it)
                },
            )
        }
        if (shareToExportDialogVisible) {
            // A finished share hides this dialog and opens the recommend dialog, so the two are
            // never requested visible at the same time.
            showShareToExportDialog(
                shareResultCallback = {
                    subscriptionStateHolder.setShareToExportDialogVisibility(false)
                    subscriptionStateHolder.setRecommendDialogVisibility(true)
                },
                closeClick = {
                    subscriptionStateHolder.setShareToExportDialogVisibility(false)
                })
        }
        if (recommendDialogVisible) {
            // shareRecommendTo returns a nullable string resource id, and only a non-null id is
            // shown as a long toast.
            RecommendToFriendsDialogContent(
                sharePlatforms = subscriptionStateHolder.sharePlatforms,
                shareClick = {
                    subscriptionStateHolder.shareRecommendTo(requireActivity(), it)?.let { stringId ->
                        Toast.makeText(requireActivity(), stringId, Toast.LENGTH_LONG).show()
                    }
                },
                closeClick = {
                    subscriptionStateHolder.setRecommendDialogVisibility(false)
                }
            )
        }
    }

    override fun onResume() {
        super.onResume()
        // first() reads the current share result once instead of collecting. The result is reset
        // before exporting so a later resume does not export a second time, and the recommend
        // dialog is hidden first.
        lifecycleScope.launch {
            if (subscriptionStateHolder.shareToExportResult.first()) {
                subscriptionStateHolder.resetShareToExportResult()
                subscriptionStateHolder.setRecommendDialogVisibility(false)
                stateHolder.export(this@RemoveBgScreen)
            }
        }
    }

    private fun startTargetScreen() {
        when (targetScreenRoute) {
            MagicBackgroundScreen.screenInfo.route -> {
                // Set only on the magic background branch. The cutout branch leaves this flag
                // untouched.
                stateHolder.needRecycleBitmap = false
                // Open the magic background screen and drop this screen from the back stack
                navController.startScreen(MagicBackgroundScreen.screenInfo) {
                    popUpTo(RemoveBgScreen) {
                        inclusive = true
                    }
                }
            }

            CutoutImageScreen.route -> {
                // No popUpTo here, so this screen stays on the back stack beneath the cutout
                // screen.
                navController.startCutoutImageScreen()
            }
            else -> {
                // Both onLoadingAnimEnd and onRemoveBgModifyClick reach this, so an unsupported
                // route fails at that moment rather than when the screen opens.
                throw IllegalArgumentException("Next screen unsupported: $targetScreenRoute")
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // exportedEvent works as a one-shot flag. LiveData hands its last value to each new
        // observer, so it is set back to false after navigating. Otherwise a recreated view would
        // open the save screen again.
        stateHolder.exportedEvent.observe(viewLifecycleOwner) {
            if (it) {
                navController.startSaveScreen(
                    lifecycleScope,
                    taskId
                ) {
                    // The review dialog is requested from the save screen's callback, not right
                    // after export.
                    navController.showGoogleReviewDialog()
                }
                stateHolder.exportedEvent.value = false
            }
        }
        // Collected in the view lifecycle scope, so collection stops with the view. A failure
        // first leaves the screen and then shows a short toast through the activity context.
        viewLifecycleOwner.lifecycleScope.launch {
            stateHolder.isRemoveBgFailure.collect {
                if (it) {
                    navController.navigateUp()
                    Toast.makeText(
                        requireActivity(),
                        R.string.copy_removing_background_failed_toast3,
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
    }

    /**
     * Serves as the "remove_bg" route and declares the two string arguments this screen reads.
     */
    companion object : ScreenRoute<RemoveBgScreen>("remove_bg") {

        override fun NavArgBuilder.configure() {
            arg("target_screen_route", ArgType.StringType, false, null)
            arg("task_id", ArgType.StringType, false, null)
        }
    }
}
