package com.nordadex.beautyplusvideo

import com.nordadex.androidx.navigation.fragment.NavGraphBuilder
import com.nordadex.androidx.navigation.fragment.dialog.Dialog
import com.nordadex.androidx.navigation.fragment.dialog.DialogDestination
import com.nordadex.androidx.navigation.fragment.dialog.DialogNavBuilder
import com.nordadex.androidx.navigation.fragment.dialog.DialogNavigator
import com.nordadex.androidx.navigation.fragment.screen.Screen
import com.nordadex.androidx.navigation.fragment.screen.ScreenBuilder
import com.nordadex.androidx.navigation.fragment.screen.ScreenNavigator
import com.nordadex.androidx.navigation.fragment.screen.ScreenRoute
import kotlin.reflect.KClass

/**
 * The navigation graph: every screen and dialog route, with "bootstrap" as the start destination,
 * and the defaults of all screens (slide).
 */
internal object BvInitializerInitialize2 : (NavGraphBuilder) -> Unit {

    private fun NavGraphBuilder.screen(route: ScreenRoute<*>, screen: KClass<out Screen>) {
        val navigator = provider.getNavigator<ScreenNavigator>("ScreenNavigator")
        addNode(ScreenBuilder(navigator, route, screen).buildDestination())
    }

    private fun NavGraphBuilder.dialog(route: DialogDestination<*>, dialog: KClass<out Dialog>) {
        val navigator = provider.getNavigator<DialogNavigator>("DialogNavigator")
        addNode(DialogNavBuilder(navigator, route, dialog).buildDestination())
    }

    override fun invoke(graph: NavGraphBuilder): Unit = with(graph) {
        ScreenBuilder.defaults.apply(AllScreensConfig)

        // Waiting on classes that don't compile yet; each comes back as its classes do:
        // screen(BootstrapScreen, BootstrapScreen::class)
        // screen(OnboardingScreen, OnboardingScreen::class)
        // screen(HomeScreen, HomeScreen::class)
        // screen(AlbumScreen, AlbumScreen::class)
        // screen(VideoStudioScreen, VideoStudioScreen::class)
        // screen(MultiTaskScreen, MultiTaskScreen::class)
        // screen(EnhanceSelectorScreen, EnhanceSelectorScreen::class)
        // screen(VideoEnhanceScreen, VideoEnhanceScreen::class)
        // screen(RemoveBgScreen, RemoveBgScreen::class)
        // screen(CutoutImageScreen, CutoutImageScreen::class)
        // screen(MagicBackgroundScreen.screenInfo, MagicBackgroundScreen::class)
        // screen(MagicReplaceScreen.definition, MagicReplaceScreen::class)
        // screen(MagicPromptScreen.key, MagicPromptScreen::class)
        // screen(MagicSaveScreen, MagicSaveScreen::class)
        // screen(EraserScreen, EraserScreen::class)
        // screen(AutoRetouchScreen, AutoRetouchScreen::class)
        // screen(FaceTuneScreen, FaceTuneScreen::class)
        // screen(BodyTuneScreen, BodyTuneScreen::class)
        // screen(MakeupScreen, MakeupScreen::class)
        // screen(VideoRemoveWatermarkScreen, VideoRemoveWatermarkScreen::class)
        // screen(SaveScreen, SaveScreen::class)
        // screen(VideoZoomScreen, VideoZoomScreen::class)
        // screen(WebScreen, WebScreen::class)
        // screen(AboutScreen, AboutScreen::class)
        // screen(SubscriptionScreen, SubscriptionScreen::class)
        // screen(SubscriptionDetainmentScreen, SubscriptionDetainmentScreen::class)
        // screen(DevilScreen, DevilScreen::class)
        // screen(DebugEnvScreen, DebugEnvScreen::class)
        // screen(MaterialEnvScreen, MaterialEnvScreen::class)
        // screen(LanguageScreen, LanguageScreen::class)
        // screen(ViewChecklistScreen, ViewChecklistScreen::class)
        // screen(ViewCheckScreen.route, ViewCheckScreen::class)
        // screen(LocalizationCheckScreen.route, LocalizationCheckScreen::class)
        // screen(LocalizationChecklistScreen.descriptor, LocalizationChecklistScreen::class)
        // dialog(SubscriptionDialog, SubscriptionDialog::class)
        // dialog(ExclusiveOfferDialog.descriptor, ExclusiveOfferDialog::class)
        // dialog(IntroductionDialog, IntroductionDialog::class)
        // dialog(LifetimeOfferDialog, LifetimeOfferDialog::class)
        // dialog(GoogleReviewDialog, GoogleReviewDialog::class)
        // dialog(MagicPromptDialog, MagicPromptDialog::class)
        // dialog(MagicAiLoadingDialog, MagicAiLoadingDialog::class)
        // dialog(DufflePopDialog, DufflePopDialog::class)
        // startDestination = BootstrapScreen
    }
}
