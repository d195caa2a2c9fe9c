/*
 * Shows a three-page video pager with feature descriptions, then a subscription offer backed by
 * its own video, and leaves for the home screen once the user buys, restores or closes. State from
 * three view-model holders is collected as Compose state and passed into OnboardingScreenView
 * together with callbacks. The callbacks forward to the subscription holder, and the purchase and
 * restore actions run in lifecycleScope. Each path that leaves the screen goes through goHome,
 * which clears the show-onboarding flag before navigating home.
 */
package com.nordadex.beautyplusvideo.business.onboarding

import android.net.Uri
import android.widget.Toast
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.l_2
import androidx.core.net.toUri
import androidx.lifecycle.lifecycleScope
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.nordadex.androidx.navigation.fragment.screen.ScreenRoute
import com.nordadex.beautyplusvideo.R
import com.nordadex.beautyplusvideo.basic.BasicScreen
import com.nordadex.beautyplusvideo.business.bootstrap.BootstrapStateHolder
import com.nordadex.beautyplusvideo.business.home.startHomeScreen
import com.nordadex.beautyplusvideo.business.subscription.SubAnalyticsSource
import com.nordadex.beautyplusvideo.business.subscription.SubscriptionStateHolder
import com.nordadex.beautyplusvideo.business.web.startWebScreen
import com.nordadex.beautyplusvideo.business.home.UriVideoPlayer
import com.nordadex.beautyplusvideo.utils.LocationUtils
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import purchase.SubscriptionProduct

/**
 * Onboreding页面
 */

class OnboardingScreen : BasicScreen() {

    companion object OnboardingRoute : ScreenRoute<OnboardingScreen>("onboarding")

    /**
     * The Koin viewModel delegate creates each holder lazily on first access, scoped to this
     * screen, so the three holders keep their state across recompositions of the content below.
     */
    private val subscriptionStateHolder: SubscriptionStateHolder by viewModel()
    private val onboardingStateHolder: OnboardingStateHolder by viewModel()
    private val bootstrapStateHolder: BootstrapStateHolder by viewModel()

    /**
     * pager描述文案资源id列表
     */
    private val pagerDescriptionResIds: ArrayList<Int> by lazy {
        /**
         * The entries match the three pager videos by index, so this list and pagerMediaUriArray
         * must stay the same length and in the same order.
         */
        arrayListOf(
            R.string.copy_onborading_remover_content,
            R.string.copy_onborading_enhance_content,
            R.string.copy_onborading_template_content
        )
    }

    /**
     * 视频资源列表
     * 现在使用的是本地的视频资源
     */
    private val pagerMediaUriArray: ArrayList<Uri> by lazy {
        // The pager lambdas read indices 0 to 2 directly, so this list must hold at least three
        // entries or those reads throw IndexOutOfBoundsException.
        arrayListOf(
            "/android_asset/onboarding_videos/onboarding_remove_1.mp4".toUri(),
            "/android_asset/onboarding_videos/onboarding_repair_2.mp4".toUri(),
            "/android_asset/onboarding_videos/onboarding_template_3.mp4".toUri()
        )
    }
    /**
     * This video is played only as the subscription content's background, not as a pager page.
     */
    private val subsMediaUri: Uri by lazy { "/android_asset/onboarding_videos/onboarding_subs.mp4".toUri() }

    private fun goHome() {
        // The flag is cleared and home is started in that order inside one lifecycle-bound
        // coroutine, so both steps are skipped if the screen's lifecycle ends first.
        lifecycleScope.launch {
            bootstrapStateHolder.setShouldShowOnboarding(false)
            navController.startHomeScreen(false)
        }
    }

    override fun onCreateView(): @Composable () -> Unit {
        return {
            // Each collectAsState reads the flow's current value and recomposes this lambda
            // whenever that flow emits.
            val isSubscriber by subscriptionStateHolder.isSubscriber.collectAsState()
            val monthlyData by subscriptionStateHolder.monthlyProductWrapper.collectAsState()
            val yearlyData by subscriptionStateHolder.yearlyProductWrapper.collectAsState()
            val freeTrailSwitchState by subscriptionStateHolder.freeTrailSwitchBtnSelected.collectAsState()
            val showSubsContent by onboardingStateHolder.showSubsContent.collectAsState()
            // Each page wraps one asset video in a player that zooms to fill its frame, and these
            // lambdas are rebuilt on every recomposition.
            val pagerVideoContent1: @Composable () -> Unit = {
                UriVideoPlayer(Modifier.fillMaxSize(), pagerMediaUriArray[0], {}, prepareVideo = { it.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM) })
            }
            val pagerVideoContent2: @Composable () -> Unit = {
                UriVideoPlayer(Modifier.fillMaxSize(), pagerMediaUriArray[1], {}, prepareVideo = { it.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM) })
            }
            val pagerVideoContent3: @Composable () -> Unit = {
                UriVideoPlayer(Modifier.fillMaxSize(), pagerMediaUriArray[2], {}, prepareVideo = { it.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM) })
            }

            // The second argument is true only for a non-subscriber outside India and Russia; for
            // example, a non-subscriber located in Russia gets false.
            OnboardingScreenView(
                showSubsContent,
                !isSubscriber && !LocationUtils.isIndia() && !LocationUtils.isRussia(),
                freeTrailSwitchState,
                monthlyData,
                yearlyData,
                pagerDescriptionResIds,
                onPagerChange = {},
                onClosePager = {
                    if (it) {
                        // A true argument switches the view to the subscription content and
                        // records one impression with the ONBOARDING source. A false argument does
                        // nothing.
                        onboardingStateHolder.setShowSubsContent(true)
                        subscriptionStateHolder.trackSubPageImpression(isDialogSubPage = false, source = SubAnalyticsSource.ONBOARDING.analyticsName, source1 = "其他", temSource = null)
                    }
                },
                onClickSubscribe = { subsProduct ->
                    // 只有开启试用时才上报是否选择了试用
                    val isOpenTrail = if (subscriptionStateHolder.isFreeTrailEnable.value) {
                        ((subsProduct as? SubscriptionProduct)?.let { product -> l_2.e(product) } ?: 0) > 0 && subscriptionStateHolder.freeTrailSwitchBtnSelected.value
                    } else null
                    lifecycleScope.launch {
                        // isOpenTrail is computed before launch, so every event from this click
                        // reports the same value. It is null when free trial is disabled.
                        // Otherwise it is true only when l_2.e on the product is above zero and
                        // the trial switch is on, and a product that is not a SubscriptionProduct
                        // counts as 0, which gives false.
                        subscriptionStateHolder.trackSubPageSubsProductClick(false, subsProduct, SubAnalyticsSource.ONBOARDING.analyticsName, "其他", temSource = null, isOpenTrail = isOpenTrail)
                        // The trial switch is read again here at purchase time, so it may differ
                        // from the value used for isOpenTrail if it changed in between.
                        val purchase = subscriptionStateHolder.purchaseSubsProduct(requireActivity(), subsProduct, subscriptionStateHolder.freeTrailSwitchBtnSelected.value)
                        // A non-null purchase counts as success and is tracked before going home.
                        // A null purchase still goes home when isSubscriber is true, but that
                        // value was captured at the last composition and is not re-read after the
                        // purchase.
                        if (purchase != null) {
                            subscriptionStateHolder.trackSubscribeSuccess(false, subsProduct, purchase,SubAnalyticsSource.ONBOARDING.analyticsName, "其他", temSource = null, isOpenTrail = isOpenTrail)
                            goHome()
                        }else if (isSubscriber) {
                            goHome()
                        }
                    }
                },
                onClickRestore = {
                    lifecycleScope.launch {
                        val restorePurchaseSuccess = subscriptionStateHolder.restorePurchase()
                        // The toast and navigation run only if the coroutine is still active after
                        // restorePurchase returns, which avoids touching the context of a screen
                        // that is being torn down.
                        if (isActive) {
                            if (restorePurchaseSuccess) {
                                // On success a toast is shown and the screen leaves for home. On
                                // failure only the toast is shown and the user stays on the offer.
                                Toast.makeText(requireContext(), R.string.copy_restore_purchase_success, Toast.LENGTH_LONG).show()
                                goHome()
                            } else {
                                Toast.makeText(requireContext(), R.string.copy_restore_purchase_failed_1, Toast.LENGTH_LONG).show()
                            }
                        }
                    }
                },
                onClickTermOfService = {
                    startWebScreen(navController, null, "https://h5.agreements.example/agreement/app/#/agreement")
                },
                onClickPrivacyPolicy = {
                    startWebScreen(navController, null, "https://h5.agreements.example/agreement/app/#/privacy")
                },
                onCloseOnboarding = {
                    goHome()
                },
                onFreeTrailRatioBtnClick = {
                    subscriptionStateHolder.switchFreeTrailRatioBtn(it)
                },
                onFreeTrailEnableStateChanged = {
                    subscriptionStateHolder.isFreeTrailEnable.value = it
                },
                pagerVideoContents = listOf(
                    pagerVideoContent1,
                    pagerVideoContent2,
                    pagerVideoContent3
                ),
                subsVideoContent = {
                    UriVideoPlayer(Modifier.fillMaxSize(), subsMediaUri, {}, preparePlayer = { it.setVideoScalingMode(2) }, prepareVideo = { it.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM) })
                }
            )
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
