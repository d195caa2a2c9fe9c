/*
 * Builds the settings page: subscription state from SubscriptionStateHolder is collected into
 * SettingsScreenView, and each row's callback either navigates through navController, opens the
 * web screen or calls a state holder. The recommend dialog has no state of its own. Its visibility
 * is a flow on the subscription holder: the recommend row sets it true, and a share or a cancel
 * sets it false, so the page redraws the dialog from that flag alone.
 */
package com.nordadex.beautyplusvideo.business.settings

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import app.devil.DevilModule
import com.nordadex.androidx.arch.core.App
import com.nordadex.androidx.navigation.fragment.screen.ScreenRoute
import com.nordadex.beautyplusvideo.basic.BasicScreen
import com.nordadex.beautyplusvideo.basic.stateHolder
import com.nordadex.beautyplusvideo.business.devil.DevilScreen
import com.nordadex.beautyplusvideo.business.settings.about.AboutScreen
import com.nordadex.beautyplusvideo.business.subscription.SubscriptionStateHolder
import com.nordadex.beautyplusvideo.business.subscription.startSettingsSubscriptionScreen
import com.nordadex.beautyplusvideo.business.web.WebScreenStateHolder
import com.nordadex.beautyplusvideo.business.web.startWebScreen
import com.nordadex.beautyplusvideo.dialog.RecommendToFriendsDialogContent
import com.nordadex.beautyplusvideo.utils.ShareUtils

/**
 * The settings list (SettingsScreenView) joined to what each row does: the Pro banner opens the
 * subscription page, feedback writes a mail through WebScreenStateHolder, the social buttons open
 * the app's accounts (in their app, else in the web screen), "recommend" shares the app link,
 * "like us" opens the store page, the legal rows open their pages, the devil row the debug screen.
 */
class SettingsScreen : BasicScreen() {

    /**
     * The companion is the screen's route, keyed "settings", which is why the screen object itself
     * can be handed to navigateScreen, as AboutScreen and DevilScreen are below.
     */
    companion object : ScreenRoute<SettingsScreen>("settings") {
        const val FONT_LICENSE_URL = "https://h5.example/agreement/video/#/font"
        const val MATERIAL_COPYRIGHT_URL = "https://h5.example/agreement/video/#/material"
    }

    private val subscriptionStateHolder: SubscriptionStateHolder by stateHolder()

    /**
     * Built only on the first feedback tap, since nothing else reads it; the provider's result is
     * cast, so it must yield a WebScreenStateHolder. LazyThreadSafetyMode.NONE takes no lock, so
     * it expects access from one thread.
     */
    private val webScreenStateHolder: WebScreenStateHolder by lazy(LazyThreadSafetyMode.NONE) {
        WebScreenViewModelProvider(this, null, FragmentProvider(this), null, null)() as WebScreenStateHolder
    }

    /**
     * Tries the installed app first with its deep link; only when findUsOn returns false does the
     * web link open in the web screen instead.
     */
    private fun followUsOn(packageName: String, appLink: String, webLink: String) {
        if (!ShareUtils.findUsOn(requireContext(), packageName, appLink)) {
            startWebScreen(navController, null, webLink)
        }
    }

    /**
     * Each collectAsState call recomposes the page when its flow changes. The devil row's flag is
     * read from App.modules on every composition, and the cast requires a DevilModule to be
     * registered there.
     */
    override fun onCreateView(): @Composable () -> Unit = {
        val isSubscriber by subscriptionStateHolder.isSubscriber.collectAsState()
        val yearlySubProduct by subscriptionStateHolder.yearlySubProduct.collectAsState()
        val recommendDialogVisible by subscriptionStateHolder.recommendDialogVisible.collectAsState()
        SettingsScreenView(
            isDevilEnabled = (App.modules[DevilModule::class.java] as DevilModule).isEnabled,
            isSubscriber = isSubscriber,
            yearlySubsProduct = yearlySubProduct,
            onFeedbackClick = { webScreenStateHolder.sendFeedbackEmail(requireActivity()) },
            onBackButtonClick = { navController.navigateUp() },
            onRecommendFacebookButtonClick = {
                followUsOn("com.facebook.katana", "fb://facewebmodal/f?href=https://www.facebook.com/example_app/", "https://www.facebook.com/example_app/")
            },
            onRecommendInsButtonClick = {
                followUsOn("com.instagram.android", "instagram://user?username=example_app", "https://www.instagram.com/example_app/")
            },
            onRecommendToFriendsClick = { subscriptionStateHolder.setRecommendDialogVisibility(true) },
            onLikeUsButtonClick = { ShareUtils.goToGooglePlay(requireActivity()) },
            onAboutButtonClick = { navController.navigateScreen(AboutScreen) },
            onFontLicenseButtonClick = { startWebScreen(navController, null, FONT_LICENSE_URL) },
            onCopyrightButtonClick = { startWebScreen(navController, null, MATERIAL_COPYRIGHT_URL) },
            onDevilClick = { navController.navigateScreen(DevilScreen) },
            onProBannerClick = { navController.startSettingsSubscriptionScreen() },
        )
        if (recommendDialogVisible) {
            // Picking a platform shares first and then hides the dialog; cancel only hides it, so
            // both paths leave the flag false.
            RecommendToFriendsDialogContent(
                sharePlatforms = subscriptionStateHolder.sharePlatforms,
                onClickSharePlatform = { platform ->
                    subscriptionStateHolder.shareRecommendTo(requireActivity(), platform)
                    subscriptionStateHolder.setRecommendDialogVisibility(false)
                },
                onCancel = { subscriptionStateHolder.setRecommendDialogVisibility(false) }
            )
        }
    }
}
