/*
 * Hosts the app's home page: a Compose view with the feature grid and template feed, plus dialogs
 * for terms, GDPR consent, permission rationales and loading. Three state holders supply the UI
 * flags. Collectors started in onViewCreated react to terms state, deep links, formula loading and
 * the popup queue. Each feature launcher first asks for storage permission, which is only
 * forwarded once the bootstrap steps in homeScreenStateHolder have finished, so early clicks and
 * early deep links do not navigate. Deep links reach the same launchers through handleLinkRouter
 * after a fresh analytics task id is set.
 */
package com.nordadex.beautyplusvideo.business.home

import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.annotation.Keep
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.lifecycle.lifecycleScope
import com.adjust.sdk.Adjust
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.nordadex.androidx.arch.core.data.datasource.media.MediaType
import com.nordadex.beautyplusvideo.basic.stateHolder
import com.nordadex.beautyplusvideo.data.repository.FeatureRepository
import com.nordadex.androidx.core.extension.repeatOnCreated
import com.nordadex.androidx.core.extension.repeatOnResumed
import com.nordadex.androidx.navigation.fragment.screen.ScreenRoute
import com.nordadex.androidx.permission.core.Permission
import com.nordadex.beautyplusvideo.R
import com.nordadex.beautyplusvideo.basic.BasicScreen
import com.nordadex.beautyplusvideo.business.album.DetectionType
import com.nordadex.beautyplusvideo.business.album.startAlbumScreen
import com.nordadex.beautyplusvideo.business.autoretouch.AutoRetouchScreen
import com.nordadex.beautyplusvideo.business.bodytune.BodyTuneScreen
import com.nordadex.beautyplusvideo.business.cutout.image.CutoutImageScreen
import com.nordadex.beautyplusvideo.business.deeplink.DeeplinkStateHolder
import com.nordadex.beautyplusvideo.business.deeplink.LinkRouter
import com.nordadex.beautyplusvideo.business.deeplink.LinkRouterData
import com.nordadex.beautyplusvideo.business.editor.startVideoStudioScreen
import com.nordadex.beautyplusvideo.business.enhance.guide.EnhanceSelectorScreen
import com.nordadex.beautyplusvideo.business.eraser.EraserScreen
import com.nordadex.beautyplusvideo.business.facetune.FaceTuneScreen
import com.nordadex.beautyplusvideo.business.magic.background.MagicBackgroundScreen
import com.nordadex.beautyplusvideo.business.magic.replace.MagicReplaceScreen
import com.nordadex.beautyplusvideo.business.makeup.MakeupScreen
import com.nordadex.beautyplusvideo.business.review.showGoogleReviewDialog
import com.nordadex.beautyplusvideo.business.rmwatermark.video.VideoRemoveWatermarkScreen
import com.nordadex.beautyplusvideo.business.subscription.startSettingsSubscriptionScreen
import com.nordadex.beautyplusvideo.business.web.startWebScreen
import com.nordadex.beautyplusvideo.dialog.DufflePopStateHolder
import com.nordadex.beautyplusvideo.dialog.LoadingDialogWithCancelable
import com.nordadex.beautyplusvideo.dialog.PermissionRationalesDialog
import com.nordadex.beautyplusvideo.dialog.TermsAgreementDialog
import com.nordadex.beautyplusvideo.dialog.TermsAgreementGdprDialog
import com.nordadex.beautyplusvideo.dialog.TermsDisagreementDialog
import com.nordadex.beautyplusvideo.dialog.TermsDisagreementGdprDialog
import com.nordadex.beautyplusvideo.utils.LocationUtils
import com.nordadex.beautyplusvideo.utils.ShareUtils
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import navargs.NavArgBuilder as ArgBuilder
import navargs.ArgType
import app.multitask.AbstractTask
import analytics.AnalyticsSource
import com.nordadex.androidx.navigation.fragment.NavController

/**
 * Screen registered under the route "home"; a screen reached through startHomeScreen reads its
 * single boolean argument to decide whether to show the review dialog once its view is created.
 */
@Keep
class HomeScreen : BasicScreen() {
    /**
     * The route declares one argument, "argument_show_google_review", a BoolType defaulting to
     * false, so callers may omit it.
     */
    companion object : ScreenRoute<HomeScreen>("home") {

        override fun ArgBuilder.configure() {
            argument("argument_show_google_review", ArgType.BoolType, false, null)
        }
    }

    private var checkPermissionJob: Job? = null

    private val videoPlayer: ExoPlayer by lazy { ExoPlayer.Builder(requireContext()).build() }

    /**
     * The three state holders come from the stateHolder() delegate and are internal so the
     * listener and collector classes built with this screen can reach them.
     */
    internal val homeScreenStateHolder: HomeScreenStateHolder by stateHolder()

    internal val deeplinkStateHolder: DeeplinkStateHolder by stateHolder()

    internal val dufflePopStateHolder: DufflePopStateHolder by stateHolder()

    /**
     * Read once on first access; if the argument is missing or is not a Boolean, the safe cast
     * yields null and the flag falls back to false.
     */
    private val needShowGoogleReview by lazy {
        requireArguments().get("argument_show_google_review") as? Boolean ?: false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Adjust.onResume is deferred until bootstrap is done: the block suspends on the first
        // true value of isBoostrapStepsFinished, then waits for the Adjust module to report ready,
        // and only calls onResume when that module is enabled.
        repeatOnCreated {
            homeScreenStateHolder.isBoostrapStepsFinished.filter { it }.first()

            com.google.android.gms.internal.play_billing.AdjustSdkModuleGetter.get().awaitReady()
            if (com.google.android.gms.internal.play_billing.AdjustSdkModuleGetter.get().isEnabled) {
                Adjust.onResume()
            }
        }
    }

    /**
     * Each flag is collected as Compose state, so a new value recomposes this block; isLivingInEu
     * is kept both as a State object and as a plain value because the GDPR confirm handler takes
     * the State itself and so reads its current value when it runs.
     */
    override fun onCreateView(): (@Composable () -> Unit)? {
        return {
            val showTermAgreementDialog by homeScreenStateHolder.showTermAgreementDialog.collectAsState()
            val showTermDisagreementDialog by homeScreenStateHolder.showTermDisagreementDialog.collectAsState()
            val showTermAgreementGdprDialog by homeScreenStateHolder.showTermAgreementGdprDialog.collectAsState()
            val showTermDisagreementGdprDialog by homeScreenStateHolder.showTermDisagreementGdprDialog.collectAsState()
            val showPermissionRationales by homeScreenStateHolder.showPermissionRationales.collectAsState()
            val isLivingInEuState = homeScreenStateHolder.isLivingInEu.collectAsState()
            val isLivingInEu by isLivingInEuState

            val functionContainerTopMargin by homeScreenStateHolder.functionContainerTopMargin.collectAsState()
            val formulaDataKeeper by homeScreenStateHolder.formulaDataKeeper.collectAsState()
            val isLoading by homeScreenStateHolder.isLoading.collectAsState()
            val validHomeFeatureList by homeScreenStateHolder.validHomeFeatureList.collectAsState()

            // The scaffold is always drawn; the loading dialog and at most one consent or
            // rationale dialog are layered on top of it.
            HomeScaffold(
                features = validHomeFeatureList,
                dataKeeper = formulaDataKeeper,
                onVideoStudioClick = { startVideoStudio() },
                onSubscriptionClick = { startSubscriptionPage() },
                onBodyTuneClick = { startBodyTune() },
                onEnhanceClick = { startEnhance() }
            )
            if (isLoading) {
                LoadingDialogWithCancelable()
            }
            // The if/else chain sets a priority when several flags are true: plain disagreement,
            // then plain agreement, then GDPR disagreement, then GDPR agreement, then the
            // permission rationale, so only the first true flag's dialog appears.
            if (showTermDisagreementDialog) {
                TermsDisagreementDialog(
                    toService = OpenAgreement(this@HomeScreen),
                    toPrivacy = OpenPrivacy(this@HomeScreen),
                    onNext = ShowAgreementDialogOnBootstrap(this@HomeScreen)
                )
            } else if (showTermAgreementDialog) {
                TermsAgreementDialog(
                    toService = OpenAgreement(this@HomeScreen),
                    toPrivacy = OpenPrivacy(this@HomeScreen),
                    onConfirm = DisableAgreementDialogOnBootstrap(this@HomeScreen),
                    onCancel = EnableDisagreementDialogOnBootstrap(this@HomeScreen)
                )
            } else if (showTermDisagreementGdprDialog) {
                // Confirming hands the isLivingInEu State to AcceptEuAgreement; cancelling
                // branches on where the user lives.
                TermsDisagreementGdprDialog(
                    toService = OpenAgreement(this@HomeScreen),
                    toPrivacy = OpenPrivacy(this@HomeScreen),
                    onConfirm = AcceptEuAgreement(this@HomeScreen, isLivingInEuState),
                    onCancel = {
                        if (isLivingInEu == true) {
                            // Only a definite true exits; null and false both take the else
                            // branch.
                            homeScreenStateHolder.disagreeAndExit()
                        } else {
                            // The handler object is built and invoked at once, so cancelling
                            // outside the EU shows the agreement dialog again instead of exiting.
                            ShowAgreementDialogOnBootstrap(this@HomeScreen)()
                        }
                    }
                )
            } else if (showTermAgreementGdprDialog) {
                // The dialog reports a nullable result; a null answer is dropped by let and
                // nothing runs, while a non-null one goes to LivingInEuResult.
                TermsAgreementGdprDialog(
                    isLivingInEU = isLivingInEu,
                    onConfirm = { livingInEu -> livingInEu?.let(LivingInEuResult(this@HomeScreen)) },
                    onCancel = EuLookupResult(this@HomeScreen)
                )
            } else if (showPermissionRationales) {
                // The rationale covers both write and read external storage, matching the
                // permission that every feature launcher checks.
                PermissionRationalesDialog(
                    showRationales = arrayOf(Permission.WRITE_EXTERNAL_STORAGE, Permission.READ_EXTERNAL_STORAGE),
                    onConfirm = DismissPermissionRationale(this@HomeScreen)
                )
            }
        }
    }

    /**
     * The home page itself: the feature grid and the template feed. Features open through their
     * registered start* method, the "make video" card opens the editor, the logo the subscription
     * page and the title's button the settings.
     */
    @Composable
    private fun HomeScaffold(
        features: List<FeatureRepository.Feature>,
        dataKeeper: FormulaGroupList,
        onVideoStudioClick: () -> Unit,
        onSubscriptionClick: () -> Unit,
        onBodyTuneClick: () -> Unit,
        onEnhanceClick: () -> Unit
    ) {
        // Of the six callbacks, the logo opens subscriptions and the share slot opens the video
        // studio; item clicks, impressions and the settings button go to listener objects built
        // with this screen.
        HomeScreenView(
            featureList = features,
            formulaDataKeeper = dataKeeper,
            onItemClick = FeatureClickListener(this),
            onSettingsButtonClick = OpenSettings(this),
            onLogoClick = onSubscriptionClick,
            onShareClick = onVideoStudioClick,
            onItemViewed = ItemViewedListener(this)
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Terms state is collected from the created state onward, while the deep link, routing,
        // formula and popup collectors below run only while the screen is resumed.
        repeatOnCreated {
            homeScreenStateHolder.homeScreenUiState.collect(TermsDialogCollector(this@HomeScreen))
        }

        repeatOnResumed {
            homeScreenStateHolder.adjustDeepLink.collect(DeeplinkUrlCollector(this@HomeScreen))
        }
        repeatOnResumed {
            deeplinkStateHolder.startLinkRouter.collect(DeeplinkRouterCollector(this@HomeScreen))
        }
        repeatOnResumed {
            homeScreenStateHolder.isFormulaLoadingSuccess.collect(FormulaLoadingCollector(this@HomeScreen))
        }
        repeatOnResumed {
            // combine re-runs DufflePopVisibilityHandler whenever bootstrap state, the top popup
            // entry or the popup-shown flag changes; the empty collect() only keeps the combined
            // flow active and discards its values.
            combine(
                homeScreenStateHolder.isBoostrapStepsFinished,
                dufflePopStateHolder.topDialogEntity,
                homeScreenStateHolder.hasPopWindowShowed,
                DufflePopVisibilityHandler(this@HomeScreen)
            ).collect()
        }

        // Runs each time the view is created, so with the argument true the review dialog is
        // requested again after a view recreation.
        if (needShowGoogleReview) {
            navController.showGoogleReviewDialog()
        }
    }

    override fun onPause() {
        super.onPause()
        // The state holder is destroyed only when the fragment is being removed, not on an
        // ordinary pause such as going to the background.
        if (isRemoving) {
            homeScreenStateHolder.destroy()
        }
    }

    override fun onResume() {
        super.onResume()
        // One impression event is logged per tab name on every resume, so a single resume sends
        // eleven events.
        arrayOf(
            "智能背景",
            "智能替换",
            "画质增强",
            "美颜",
            "消除笔",
            "AI去水印",
            "身材美型",
            "面部重塑",
            "抠图",
            "美妆",
            "自动抠视频"
        ).forEach { tabName ->
            androidx.compose.ui.text.input.AnalyticsGetter.get().logEvent("videoedit_func_impression") {
                putString("tab_name", tabName)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The player is released when the fragment is destroyed.
        videoPlayer.release()
    }

    private fun startAIRemoveWatermark() {
        // Each launcher follows the same shape: a permission check wrapping the album navigation,
        // then an unconditional click event, so the event is logged even when the check does
        // nothing because bootstrap has not finished.
        checkWriteExternalStoragePermission(onDenied = {
            navController.startAlbumScreen(
                title = requireContext().getString(R.string.copy_remove_watermark),
                mediaType = null,
                excludeFormatArray = arrayOf("gif"),
                nextRequest = VideoRemoveWatermarkScreen
            )
        })
        // The tab_name strings here must match the ones logged in onResume so click and impression
        // events line up per feature.
        androidx.compose.ui.text.input.AnalyticsGetter.get().logEvent("videoedit_func_click") { putString("tab_name", "AI去水印") }
    }

    private fun startAIReplace() {
        checkWriteExternalStoragePermission(onDenied = {
            navController.startAlbumScreen(
                title = requireContext().getString(R.string.copy_ai_replace),
                mediaType = MediaType.IMAGE,
                nextRequest = MagicReplaceScreen.definition
            )
        })
        androidx.compose.ui.text.input.AnalyticsGetter.get().logEvent("videoedit_func_click") { putString("tab_name", "智能替换") }
    }

    /**
     * Auto retouch, face tune and makeup all open the album with mediaType null and
     * DetectionType.FACE and differ only in title and next screen; body tune uses
     * DetectionType.BODY.
     */
    private fun startAutoRetouch() {
        checkWriteExternalStoragePermission(onDenied = {
            navController.startAlbumScreen(
                mediaType = null,
                detectType = DetectionType.FACE,
                title = requireContext().getString(R.string.copy_beautify_auto),
                nextRequest = AutoRetouchScreen
            )
        })
        androidx.compose.ui.text.input.AnalyticsGetter.get().logEvent("videoedit_func_click") { putString("tab_name", "美颜") }
    }

    private fun startBodyTune() {
        checkWriteExternalStoragePermission(onDenied = {
            navController.startAlbumScreen(
                mediaType = null,
                detectType = DetectionType.BODY,
                title = requireContext().getString(R.string.copy_body_tune),
                nextRequest = BodyTuneScreen
            )
        })
        androidx.compose.ui.text.input.AnalyticsGetter.get().logEvent("videoedit_func_click") { putString("tab_name", "身材美型") }
    }

    private fun startCutout() {
        checkWriteExternalStoragePermission(onDenied = {
            navController.startAlbumScreen(
                title = requireContext().getString(R.string.copy_cutout),
                mediaType = MediaType.IMAGE,
                nextRequest = CutoutImageScreen
            )
        })
        androidx.compose.ui.text.input.AnalyticsGetter.get().logEvent("videoedit_func_click") { putString("tab_name", "抠图") }
    }

    /**
     * Unlike the others, enhance skips the album and goes straight to EnhanceSelectorScreen.
     */
    private fun startEnhance() {
        checkWriteExternalStoragePermission(onDenied = {
            navController.navigateScreen(EnhanceSelectorScreen)
        })
        androidx.compose.ui.text.input.AnalyticsGetter.get().logEvent("videoedit_func_click") { putString("tab_name", "画质增强") }
    }

    /**
     * The eraser excludes both gif and webp from the album, while watermark removal excludes only
     * gif.
     */
    private fun startEraser() {
        checkWriteExternalStoragePermission(onDenied = {
            navController.startAlbumScreen(
                title = requireContext().getString(R.string.copy_eraser),
                mediaType = MediaType.IMAGE,
                excludeFormatArray = arrayOf("gif", "webp"),
                nextRequest = EraserScreen
            )
        })
        androidx.compose.ui.text.input.AnalyticsGetter.get().logEvent("videoedit_func_click") { putString("tab_name", "消除笔") }
    }

    private fun startFaceTune() {
        checkWriteExternalStoragePermission(onDenied = {
            navController.startAlbumScreen(
                mediaType = null,
                detectType = DetectionType.FACE,
                title = requireContext().getString(R.string.copy_facial_reshape),
                nextRequest = FaceTuneScreen
            )
        })
        androidx.compose.ui.text.input.AnalyticsGetter.get().logEvent("videoedit_func_click") { putString("tab_name", "面部重塑") }
    }

    private fun startMagicBackground() {
        checkWriteExternalStoragePermission(onDenied = {
            navController.startAlbumScreen(
                title = requireContext().getString(R.string.copy_ai_bg),
                mediaType = MediaType.IMAGE,
                nextRequest = MagicBackgroundScreen.screenInfo
            )
        })
        androidx.compose.ui.text.input.AnalyticsGetter.get().logEvent("videoedit_func_click") { putString("tab_name", "智能背景") }
    }

    private fun startMakeUp() {
        checkWriteExternalStoragePermission(onDenied = {
            navController.startAlbumScreen(
                title = requireContext().getString(R.string.copy_makeup),
                mediaType = null,
                detectType = DetectionType.FACE,
                nextRequest = MakeupScreen
            )
        })
        androidx.compose.ui.text.input.AnalyticsGetter.get().logEvent("videoedit_func_click") { putString("tab_name", "美妆") }
    }

    // Permission requests are ignored until the bootstrap steps have finished
    override fun checkWriteExternalStoragePermission(onGranted: () -> Unit, onDenied: () -> Unit) {
        // The flag is read once at call time and nothing is queued, so a click made before
        // bootstrap finishes is dropped and has to be repeated.
        if (homeScreenStateHolder.isBoostrapStepsFinished.value) {
            super.checkWriteExternalStoragePermission(onGranted, onDenied)
        }
    }

    /**
     * Opening subscriptions has no permission check and logs no click event.
     */
    private fun startSubscriptionPage() {
        navController.startSettingsSubscriptionScreen()
    }

    private fun startVideoCutout() {
        checkWriteExternalStoragePermission(onDenied = {
            navController.startAlbumScreen(
                title = requireContext().getString(R.string.copy_video_cutout),
                mediaType = MediaType.VIDEO,
                nextRequest = CutoutImageScreen
            )
        })
        androidx.compose.ui.text.input.AnalyticsGetter.get().logEvent("videoedit_func_click") { putString("tab_name", "自动抠视频") }
    }

    /**
     * The editor receives whatever task id AnalyticsSource holds at that moment; handleLinkRouter
     * refreshes it before routing.
     */
    internal fun startVideoStudio() {
        navController.startVideoStudioScreen(AnalyticsSource.taskId)
    }

    /**
     * Draws the next id from the shared AbstractTask generator and publishes it through
     * AnalyticsSource, so later events and screens carry a new task id.
     */
    internal fun flushCurrentTaskId() {
        AnalyticsSource.updateTaskId(AbstractTask.ID_GENERATOR.nextId())
    }

    /**
     * The three popup helpers are suspend functions that build a tracker or handler bound to this
     * screen and invoke it once per call.
     */
    internal suspend fun recordDufflePopExposure() = PopupImpressionTracker(this)()

    internal suspend fun showDufflePopAction(deeplink: String?) = PopupDeeplinkHandler(this, deeplink)()

    internal suspend fun trackDufflePopAction(deeplink: String?) = PopupClickTracker(this, deeplink)()

    /**
     * Runs in lifecycleScope, so routing stops if the screen is destroyed before the task id
     * arrives.
     */
    internal fun handleLinkRouter(linkRouterData: LinkRouterData) {
        lifecycleScope.launch {
            flushCurrentTaskId()
            // Suspends until taskIdFlow emits a non-null id, so the feature launched below already
            // sees the id set by flushCurrentTaskId.
            AnalyticsSource.taskIdFlow.first { it != null }
            when (linkRouterData.router) {
                LinkRouter.SUBSCRIPTION_PAGE -> {
                    startSubscriptionPage()
                }

                LinkRouter.WEB -> {
                    // WEB and BROWSER need a String "url" parameter; if params is null, the key is
                    // missing or the value is not a String, the link is ignored.
                    val url = linkRouterData.params?.get("url") as? String
                    if (url != null) {
                        startWebScreen(navController, null, url)
                    }
                }

                LinkRouter.BROWSER -> {
                    val url = linkRouterData.params?.get("url") as? String
                    if (url != null) {
                        ShareUtils.browser(requireActivity(), url)
                    }
                }

                LinkRouter.ENHANCE -> {
                    startEnhance()
                }

                LinkRouter.ERASER -> {
                    startEraser()
                }

                // FACIAL opens auto retouch, while FACIAL_RESHAPE further down opens face tune;
                // routers without a branch fall to else and do nothing.
                LinkRouter.FACIAL -> {
                    startAutoRetouch()
                }

                LinkRouter.MAKE_UP -> {
                    startMakeUp()
                }

                LinkRouter.CUTOUT -> {
                    startCutout()
                }

                LinkRouter.REMOVE_WATERMARK -> {
                    startAIRemoveWatermark()
                }

                LinkRouter.FACIAL_RESHAPE -> {
                    startFaceTune()
                }

                LinkRouter.MAGIC_BACKGROUND -> {
                    startMagicBackground()
                }

                LinkRouter.AI_REPLACE -> {
                    startAIReplace()
                }

                LinkRouter.VIDEO_CUT_OUT -> {
                    startVideoCutout()
                }

                else -> {}
            }
        }
    }

    private fun getMediaItemByLocale(): MediaItem {
        return if (LocationUtils.isAsia()) {
            MediaItem.fromUri(Uri.parse("/android_asset/home_videos/home_video_asia.mp4"))
        } else {
            MediaItem.fromUri(Uri.parse("/android_asset/home_videos/home_video_europe.mp4"))
        }
    }
}

/**
 * Starts the home screen, replacing the previous screen on the stack when there is one, and passes
 * the review flag as the screen's argument.
 */
fun NavController.startHomeScreen(showGoogleReview: Boolean) {
    startScreen(HomeScreen) {
        // Pop the previous screen off the stack (inclusive) when it exists
        this@startHomeScreen.getPreviousNode()?.let {
            // With inclusive set to true the previous node itself is popped too, so back from home
            // does not return to it; with no previous node nothing is popped.
            popUpTo(it) {
                inclusive = true
            }
        }
        arguments {
            put("argument_show_google_review", showGoogleReview)
        }
    }
}
