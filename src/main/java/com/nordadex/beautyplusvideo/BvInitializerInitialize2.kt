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
import com.nordadex.beautyplusvideo.business.album.AlbumScreen
import com.nordadex.beautyplusvideo.business.autoretouch.AutoRetouchScreen
import com.nordadex.beautyplusvideo.business.bodytune.BodyTuneScreen
import com.nordadex.beautyplusvideo.business.bootstrap.BootstrapScreen
import com.nordadex.beautyplusvideo.business.cutout.image.CutoutImageScreen
import com.nordadex.beautyplusvideo.business.devil.DevilScreen
import com.nordadex.beautyplusvideo.business.devil.debugenv.DebugEnvScreen
import com.nordadex.beautyplusvideo.business.devil.language.LanguageScreen
import com.nordadex.beautyplusvideo.business.devil.localizationcheck.LocalizationCheckScreen
import com.nordadex.beautyplusvideo.business.devil.localizationchecklist.LocalizationChecklistScreen
import com.nordadex.beautyplusvideo.business.devil.materialenv.MaterialEnvScreen
import com.nordadex.beautyplusvideo.business.devil.viewcheck.ViewCheckScreen
import com.nordadex.beautyplusvideo.business.devil.viewchecklist.ViewChecklistScreen
import com.nordadex.beautyplusvideo.business.editor.VideoStudioScreen
import com.nordadex.beautyplusvideo.business.enhance.guide.EnhanceSelectorScreen
import com.nordadex.beautyplusvideo.business.enhance.video.VideoEnhanceScreen
import com.nordadex.beautyplusvideo.business.eraser.EraserScreen
import com.nordadex.beautyplusvideo.business.facetune.FaceTuneScreen
import com.nordadex.beautyplusvideo.business.home.HomeScreen
import com.nordadex.beautyplusvideo.business.magic.background.MagicBackgroundScreen
import com.nordadex.beautyplusvideo.business.magic.dialog.MagicAiLoadingDialog
import com.nordadex.beautyplusvideo.business.magic.dialog.MagicPromptDialog
import com.nordadex.beautyplusvideo.business.magic.prompt.MagicPromptScreen
import com.nordadex.beautyplusvideo.business.magic.replace.MagicReplaceScreen
import com.nordadex.beautyplusvideo.business.magic.save.MagicSaveScreen
import com.nordadex.beautyplusvideo.business.makeup.MakeupScreen
import com.nordadex.beautyplusvideo.business.onboarding.OnboardingScreen
import com.nordadex.beautyplusvideo.business.review.GoogleReviewDialog
import com.nordadex.beautyplusvideo.business.rmbg.RemoveBgScreen
import com.nordadex.beautyplusvideo.business.rmwatermark.video.VideoRemoveWatermarkScreen
import com.nordadex.beautyplusvideo.business.save.SaveScreen
import com.nordadex.beautyplusvideo.business.settings.about.AboutScreen
import com.nordadex.beautyplusvideo.business.subscription.SubscriptionDialog
import com.nordadex.beautyplusvideo.business.subscription.SubscriptionScreen
import com.nordadex.beautyplusvideo.business.subscription.detain.SubscriptionDetainmentScreen
import com.nordadex.beautyplusvideo.business.subscription.dialog.ExclusiveOfferDialog
import com.nordadex.beautyplusvideo.business.subscription.dialog.IntroductionDialog
import com.nordadex.beautyplusvideo.business.subscription.dialog.LifetimeOfferDialog
import com.nordadex.beautyplusvideo.business.task.MultiTaskScreen
import com.nordadex.beautyplusvideo.business.web.WebScreen
import com.nordadex.beautyplusvideo.business.zoom.video.VideoZoomScreen
import com.nordadex.beautyplusvideo.dialog.DufflePopDialog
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

    override fun invoke(graph: NavGraphBuilder) = with(graph) {
        ScreenBuilder.defaults.apply(AllScreensConfig)

        screen(BootstrapScreen, BootstrapScreen::class)
        screen(OnboardingScreen, OnboardingScreen::class)
        screen(HomeScreen, HomeScreen::class)
        screen(AlbumScreen, AlbumScreen::class)
        screen(VideoStudioScreen, VideoStudioScreen::class)
        screen(MultiTaskScreen, MultiTaskScreen::class)
        screen(EnhanceSelectorScreen, EnhanceSelectorScreen::class)
        screen(VideoEnhanceScreen, VideoEnhanceScreen::class)
        screen(RemoveBgScreen, RemoveBgScreen::class)
        screen(CutoutImageScreen, CutoutImageScreen::class)
        screen(MagicBackgroundScreen.screenInfo, MagicBackgroundScreen::class)
        screen(MagicReplaceScreen.definition, MagicReplaceScreen::class)
        screen(MagicPromptScreen.key, MagicPromptScreen::class)
        screen(MagicSaveScreen, MagicSaveScreen::class)
        screen(EraserScreen, EraserScreen::class)
        screen(AutoRetouchScreen, AutoRetouchScreen::class)
        screen(FaceTuneScreen, FaceTuneScreen::class)
        screen(BodyTuneScreen, BodyTuneScreen::class)
        screen(MakeupScreen, MakeupScreen::class)
        screen(VideoRemoveWatermarkScreen, VideoRemoveWatermarkScreen::class)
        screen(SaveScreen, SaveScreen::class)
        screen(VideoZoomScreen, VideoZoomScreen::class)
        screen(WebScreen, WebScreen::class)
        screen(AboutScreen, AboutScreen::class)
        screen(SubscriptionScreen, SubscriptionScreen::class)
        screen(SubscriptionDetainmentScreen, SubscriptionDetainmentScreen::class)
        screen(DevilScreen, DevilScreen::class)
        screen(DebugEnvScreen, DebugEnvScreen::class)
        screen(MaterialEnvScreen, MaterialEnvScreen::class)
        screen(LanguageScreen, LanguageScreen::class)
        screen(ViewChecklistScreen, ViewChecklistScreen::class)
        screen(ViewCheckScreen.route, ViewCheckScreen::class)
        screen(LocalizationCheckScreen.route, LocalizationCheckScreen::class)
        screen(LocalizationChecklistScreen.descriptor, LocalizationChecklistScreen::class)

        dialog(SubscriptionDialog, SubscriptionDialog::class)
        dialog(ExclusiveOfferDialog.descriptor, ExclusiveOfferDialog::class)
        dialog(IntroductionDialog, IntroductionDialog::class)
        dialog(LifetimeOfferDialog, LifetimeOfferDialog::class)
        dialog(GoogleReviewDialog, GoogleReviewDialog::class)
        dialog(MagicPromptDialog, MagicPromptDialog::class)
        dialog(MagicAiLoadingDialog, MagicAiLoadingDialog::class)
        dialog(DufflePopDialog, DufflePopDialog::class)

        startDestination = BootstrapScreen
    }
}
