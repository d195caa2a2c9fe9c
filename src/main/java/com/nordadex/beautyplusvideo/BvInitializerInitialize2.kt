/*
 * Builds the app's navigation graph in three steps: it sets the shared screen defaults, registers
 * each screen and dialog as a destination node, and then names the start destination. Each
 * destination pairs a route value with the class that renders it. screen() gets its navigator from
 * the graph's navigator provider under the name "ScreenNavigator", and dialog() gets its navigator
 * under "DialogNavigator", so both lookups need a navigator registered under that name. The object
 * is itself a function of NavGraphBuilder, so it can be passed wherever a graph-building lambda is
 * expected. Inside invoke the order matters: defaults first, nodes next, start destination last.
 */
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

    /**
     * Adds one screen destination: the route value and the Screen subclass go to a ScreenBuilder,
     * and the destination it builds becomes a node of this graph. The bound KClass<out Screen>
     * means only Screen subclasses compile here.
     */
    private fun NavGraphBuilder.screen(route: ScreenRoute<*>, screen: KClass<out Screen>) {
        // The navigator is looked up by name on every call rather than cached. Each node therefore
        // uses whatever navigator the provider holds under "ScreenNavigator" at the time the graph
        // is built.
        val navigator = provider.getNavigator<ScreenNavigator>("ScreenNavigator")
        addNode(ScreenBuilder(navigator, route, screen).buildDestination())
    }

    /**
     * Follows the same path as screen(), but for dialogs: the route must be a DialogDestination,
     * the class must be a Dialog subclass, and DialogNavBuilder builds the node.
     */
    private fun NavGraphBuilder.dialog(route: DialogDestination<*>, dialog: KClass<out Dialog>) {
        val navigator = provider.getNavigator<DialogNavigator>("DialogNavigator")
        addNode(DialogNavBuilder(navigator, route, dialog).buildDestination())
    }

    /**
     * with(graph) makes graph the receiver, so the private screen() and dialog() extensions below
     * add their nodes to it.
     */
    override fun invoke(graph: NavGraphBuilder): Unit = with(graph) {
        // Applied before the first screen() call, so the defaults are in place before any
        // ScreenBuilder below is created.
        ScreenBuilder.defaults.apply(AllScreensConfig)

        // Every screen and dialog of the app:
        screen(com.nordadex.beautyplusvideo.business.bootstrap.BootstrapScreen, com.nordadex.beautyplusvideo.business.bootstrap.BootstrapScreen::class)
        // For most entries the class name itself is used as the route value. That name must
        // therefore resolve to a ScreenRoute, such as a companion object or an object declaration.
        screen(com.nordadex.beautyplusvideo.business.onboarding.OnboardingScreen, com.nordadex.beautyplusvideo.business.onboarding.OnboardingScreen::class)
        screen(com.nordadex.beautyplusvideo.business.home.HomeScreen, com.nordadex.beautyplusvideo.business.home.HomeScreen::class)
        screen(com.nordadex.beautyplusvideo.business.album.AlbumScreen, com.nordadex.beautyplusvideo.business.album.AlbumScreen::class)
        screen(com.nordadex.beautyplusvideo.business.editor.VideoStudioScreen, com.nordadex.beautyplusvideo.business.editor.VideoStudioScreen::class)
        screen(com.nordadex.beautyplusvideo.business.task.MultiTaskScreen, com.nordadex.beautyplusvideo.business.task.MultiTaskScreen::class)
        screen(com.nordadex.beautyplusvideo.business.enhance.guide.EnhanceSelectorScreen, com.nordadex.beautyplusvideo.business.enhance.guide.EnhanceSelectorScreen::class)
        screen(com.nordadex.beautyplusvideo.business.enhance.video.VideoEnhanceScreen, com.nordadex.beautyplusvideo.business.enhance.video.VideoEnhanceScreen::class)
        screen(com.nordadex.beautyplusvideo.business.rmbg.RemoveBgScreen, com.nordadex.beautyplusvideo.business.rmbg.RemoveBgScreen::class)
        screen(com.nordadex.beautyplusvideo.business.cutout.image.CutoutImageScreen, com.nordadex.beautyplusvideo.business.cutout.image.CutoutImageScreen::class)
        // Here, and in the entries that name a member such as definition, key, route or
        // descriptor, the route is a property of the screen type rather than the type itself. The
        // compiler checks only that its type is ScreenRoute<*>.
        screen(com.nordadex.beautyplusvideo.business.magic.background.MagicBackgroundScreen.screenInfo, com.nordadex.beautyplusvideo.business.magic.background.MagicBackgroundScreen::class)
        screen(com.nordadex.beautyplusvideo.business.magic.replace.MagicReplaceScreen.definition, com.nordadex.beautyplusvideo.business.magic.replace.MagicReplaceScreen::class)
        screen(com.nordadex.beautyplusvideo.business.magic.prompt.MagicPromptScreen.key, com.nordadex.beautyplusvideo.business.magic.prompt.MagicPromptScreen::class)
        screen(com.nordadex.beautyplusvideo.business.magic.save.MagicSaveScreen, com.nordadex.beautyplusvideo.business.magic.save.MagicSaveScreen::class)
        screen(com.nordadex.beautyplusvideo.business.eraser.EraserScreen, com.nordadex.beautyplusvideo.business.eraser.EraserScreen::class)
        screen(com.nordadex.beautyplusvideo.business.autoretouch.AutoRetouchScreen, com.nordadex.beautyplusvideo.business.autoretouch.AutoRetouchScreen::class)
        screen(com.nordadex.beautyplusvideo.business.facetune.FaceTuneScreen, com.nordadex.beautyplusvideo.business.facetune.FaceTuneScreen::class)
        screen(com.nordadex.beautyplusvideo.business.bodytune.BodyTuneScreen, com.nordadex.beautyplusvideo.business.bodytune.BodyTuneScreen::class)
        screen(com.nordadex.beautyplusvideo.business.makeup.MakeupScreen, com.nordadex.beautyplusvideo.business.makeup.MakeupScreen::class)
        screen(com.nordadex.beautyplusvideo.business.rmwatermark.video.VideoRemoveWatermarkScreen, com.nordadex.beautyplusvideo.business.rmwatermark.video.VideoRemoveWatermarkScreen::class)
        screen(com.nordadex.beautyplusvideo.business.save.SaveScreen, com.nordadex.beautyplusvideo.business.save.SaveScreen::class)
        screen(com.nordadex.beautyplusvideo.business.zoom.video.VideoZoomScreen, com.nordadex.beautyplusvideo.business.zoom.video.VideoZoomScreen::class)
        screen(com.nordadex.beautyplusvideo.business.web.WebScreen, com.nordadex.beautyplusvideo.business.web.WebScreen::class)
        screen(com.nordadex.beautyplusvideo.business.settings.SettingsScreen, com.nordadex.beautyplusvideo.business.settings.SettingsScreen::class)
        screen(com.nordadex.beautyplusvideo.business.settings.about.AboutScreen, com.nordadex.beautyplusvideo.business.settings.about.AboutScreen::class)
        screen(com.nordadex.beautyplusvideo.business.subscription.SubscriptionScreen, com.nordadex.beautyplusvideo.business.subscription.SubscriptionScreen::class)
        screen(com.nordadex.beautyplusvideo.business.subscription.detain.SubscriptionDetainmentScreen, com.nordadex.beautyplusvideo.business.subscription.detain.SubscriptionDetainmentScreen::class)
        screen(com.nordadex.beautyplusvideo.business.devil.DevilScreen, com.nordadex.beautyplusvideo.business.devil.DevilScreen::class)
        screen(com.nordadex.beautyplusvideo.business.devil.debugenv.DebugEnvScreen, com.nordadex.beautyplusvideo.business.devil.debugenv.DebugEnvScreen::class)
        screen(com.nordadex.beautyplusvideo.business.devil.materialenv.MaterialEnvScreen, com.nordadex.beautyplusvideo.business.devil.materialenv.MaterialEnvScreen::class)
        screen(com.nordadex.beautyplusvideo.business.devil.language.LanguageScreen, com.nordadex.beautyplusvideo.business.devil.language.LanguageScreen::class)
        screen(com.nordadex.beautyplusvideo.business.devil.viewchecklist.ViewChecklistScreen, com.nordadex.beautyplusvideo.business.devil.viewchecklist.ViewChecklistScreen::class)
        screen(com.nordadex.beautyplusvideo.business.devil.viewcheck.ViewCheckScreen.route, com.nordadex.beautyplusvideo.business.devil.viewcheck.ViewCheckScreen::class)
        screen(com.nordadex.beautyplusvideo.business.devil.localizationcheck.LocalizationCheckScreen.route, com.nordadex.beautyplusvideo.business.devil.localizationcheck.LocalizationCheckScreen::class)
        screen(com.nordadex.beautyplusvideo.business.devil.localizationchecklist.LocalizationChecklistScreen.descriptor, com.nordadex.beautyplusvideo.business.devil.localizationchecklist.LocalizationChecklistScreen::class)
        // Dialog entries use the same route-and-class pairing, but they go through dialog() and so
        // use the navigator registered under "DialogNavigator".
        dialog(com.nordadex.beautyplusvideo.business.subscription.SubscriptionDialog, com.nordadex.beautyplusvideo.business.subscription.SubscriptionDialog::class)
        // ExclusiveOfferDialog supplies its route through a descriptor member rather than its own
        // name, as some of the screens above do.
        dialog(com.nordadex.beautyplusvideo.business.subscription.dialog.ExclusiveOfferDialog.descriptor, com.nordadex.beautyplusvideo.business.subscription.dialog.ExclusiveOfferDialog::class)
        dialog(com.nordadex.beautyplusvideo.business.subscription.dialog.IntroductionDialog, com.nordadex.beautyplusvideo.business.subscription.dialog.IntroductionDialog::class)
        dialog(com.nordadex.beautyplusvideo.business.subscription.dialog.LifetimeOfferDialog, com.nordadex.beautyplusvideo.business.subscription.dialog.LifetimeOfferDialog::class)
        dialog(com.nordadex.beautyplusvideo.business.review.GoogleReviewDialog, com.nordadex.beautyplusvideo.business.review.GoogleReviewDialog::class)
        dialog(com.nordadex.beautyplusvideo.business.magic.dialog.MagicPromptDialog, com.nordadex.beautyplusvideo.business.magic.dialog.MagicPromptDialog::class)
        dialog(com.nordadex.beautyplusvideo.business.magic.dialog.MagicAiLoadingDialog, com.nordadex.beautyplusvideo.business.magic.dialog.MagicAiLoadingDialog::class)
        dialog(com.nordadex.beautyplusvideo.dialog.DufflePopDialog, com.nordadex.beautyplusvideo.dialog.DufflePopDialog::class)
        // Set after every node is added. The value is the same route as the first screen() entry,
        // so the start destination is a node of this graph.
        startDestination = com.nordadex.beautyplusvideo.business.bootstrap.BootstrapScreen
    }
}
