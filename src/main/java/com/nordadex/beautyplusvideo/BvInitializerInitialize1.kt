/*
 * Registers the app's Koin definitions in one pass. Data sources, APIs and preference stores go in
 * as singles, state holders as viewModel definitions, and repository definitions as singles
 * followed by withOptions. Most definitions wrap a creator object built right where it is
 * registered, so these lines hold no construction logic of their own. Each options object receives
 * the injection builder, used as a RepositoryModuleConfigurer, together with its own
 * RepositoryFlags on which requestRefresh() has already been called. The object is itself a
 * function of the builder and keeps no state, so it does nothing until something invokes it with a
 * builder.
 */
package com.nordadex.beautyplusvideo

import com.nordadex.androidx.arch.core.data.repository.RepositoryFlags
import com.nordadex.androidx.arch.core.injection.InjectionModuleBuilder
import com.nordadex.androidx.arch.core.injection.RepositoryModuleConfigurer
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.dsl.withOptions
import com.nordadex.beautyplusvideo.business.bootstrap.BootstrapStateHolder
import com.nordadex.beautyplusvideo.data.database.BvDatabase
import com.nordadex.beautyplusvideo.data.database.MultiTaskDatabase
import com.nordadex.beautyplusvideo.data.datasource.api.duffle.DuffleApi
import com.nordadex.beautyplusvideo.data.datasource.preferences.BillingExpireTimePreferences
import com.nordadex.beautyplusvideo.data.datasource.preferences.BillingPreferences
import com.nordadex.beautyplusvideo.data.datasource.preferences.BooleanPreferences
import com.nordadex.beautyplusvideo.data.datasource.preferences.CloudStoragePreferences
import com.nordadex.beautyplusvideo.data.datasource.preferences.DataStorePreferences
import com.nordadex.beautyplusvideo.data.datasource.preferences.GoogleReviewPreferences
import com.nordadex.beautyplusvideo.data.datasource.preferences.MaterialPreferences
import com.nordadex.beautyplusvideo.data.datasource.preferences.PlaybackPreferencesStore
import com.nordadex.beautyplusvideo.data.datasource.preferences.ProfilePreferencesStore
import com.nordadex.beautyplusvideo.data.datasource.preferences.SettingsPreferences
import com.nordadex.beautyplusvideo.data.datasource.preferences.SettingsPreferencesStore
import com.nordadex.beautyplusvideo.data.repository.AdjustRepository
import com.nordadex.beautyplusvideo.data.repository.FeatureRepository
import com.nordadex.beautyplusvideo.data.repository.SettingsRepository
import com.nordadex.beautyplusvideo.data.repository.template.TextColorRepository
import com.nordadex.beautyplusvideo.business.deeplink.DeeplinkStateHolder
import com.nordadex.beautyplusvideo.business.devil.debugenv.DebugEnvStateHolder
import com.nordadex.beautyplusvideo.business.devil.materialenv.MaterialEnvStateHolder
import com.nordadex.beautyplusvideo.business.magic.prompt.MagicPromptStateHolder
import com.nordadex.beautyplusvideo.business.onboarding.OnboardingStateHolder
import com.nordadex.beautyplusvideo.business.save.SaveStateHolder
import com.nordadex.beautyplusvideo.business.settings.SettingsStateHolder
import com.nordadex.beautyplusvideo.business.web.WebScreenStateHolder
import com.nordadex.beautyplusvideo.business.zoom.video.VideoZoomStateHolder
import com.nordadex.beautyplusvideo.data.repository.DufflePopRepository
import com.nordadex.beautyplusvideo.dialog.DufflePopStateHolder
import com.nordadex.beautyplusvideo.data.repository.GoogleReviewRepository
import com.nordadex.beautyplusvideo.data.repository.billing.ExpireTimeRepository
import com.nordadex.beautyplusvideo.business.review.GoogleReviewStateHolder
import com.nordadex.beautyplusvideo.business.subscription.detain.SubscriptionDetainmentStateHolder
import com.nordadex.beautyplusvideo.business.subscription.dialog.ExclusiveOfferStateHolder
import com.nordadex.beautyplusvideo.business.subscription.dialog.LifetimeStateHolder
import com.nordadex.beautyplusvideo.business.cutout.image.CutoutImageStateHolder
import com.nordadex.beautyplusvideo.business.eraser.EraserStateHolder
import com.nordadex.beautyplusvideo.business.task.MultiTaskStateHolder
import com.nordadex.beautyplusvideo.business.trim.VideoTrimStateHolder
import com.nordadex.beautyplusvideo.business.rmbg.RemoveBgStateHolder
import com.nordadex.beautyplusvideo.data.repository.VideoRemoveBgRepository
import com.nordadex.beautyplusvideo.business.autoretouch.AutoRetouchStateHolder
import com.nordadex.beautyplusvideo.business.bodytune.BodyTuneStateHolder
import com.nordadex.beautyplusvideo.business.enhance.guide.EnhanceSelectorStateHolder
import com.nordadex.beautyplusvideo.business.facetune.FaceTuneStateHolder
import com.nordadex.beautyplusvideo.business.home.HomeScreenStateHolder
import com.nordadex.beautyplusvideo.business.makeup.MakeupStateHolder
import com.nordadex.beautyplusvideo.business.editor.tab.sticker.StickerStateHolder
import com.nordadex.beautyplusvideo.business.enhance.video.AiRepairStateHolder
import com.nordadex.beautyplusvideo.business.album.AlbumStateHolder
import com.nordadex.beautyplusvideo.business.editor.tab.text.font.FontStateHolder
import com.nordadex.beautyplusvideo.business.editor.FreeTrialTipsStateHolder
import com.nordadex.beautyplusvideo.business.magic.background.MagicBackgroundStateHolder
import com.nordadex.beautyplusvideo.business.magic.replace.MagicReplaceStateHolder
import com.nordadex.beautyplusvideo.business.magic.save.MagicSaveStateHolder
import com.nordadex.beautyplusvideo.business.editor.tab.media.MediaSelectorStateHolder
import com.nordadex.beautyplusvideo.business.editor.PageStateHolder
import com.nordadex.beautyplusvideo.business.subscription.SubscriptionStateHolder
import com.nordadex.beautyplusvideo.business.editor.tab.text.basic.TextBasicConfigStateHolder
import com.nordadex.beautyplusvideo.business.editor.tab.text.color.TextColorStateHolder
import com.nordadex.beautyplusvideo.business.editor.tab.text.TextInputStateHolder
import com.nordadex.beautyplusvideo.business.editor.tab.text.size.TextSizeStateHolder
import com.nordadex.beautyplusvideo.business.enhance.video.VideoEnhanceStateHolder
import com.nordadex.beautyplusvideo.business.rmwatermark.video.VideoRemoveWatermarkStateHolder
import com.nordadex.beautyplusvideo.business.editor.VideoStudioStateHolder

/**
 * The Koin definitions: every data source, repository and state holder the app resolves, each
 * built by the creator lambda beside this file. Repositories go through the shared configurer with
 * refreshing flags, so each is also bound as a SuspendAction whose initial load DataModule runs,
 * and is created at start.
 */
internal object BvInitializerInitialize1 : (InjectionModuleBuilder) -> Unit {

    /**
     * Builds a new RepositoryFlags and calls requestRefresh() on it before returning it. Each
     * withOptions line below calls this separately, so no two definitions share a flags object.
     */
    private fun refreshed() = RepositoryFlags().apply { requestRefresh() }

    /**
     * The registrations run in the order written, but Koin looks definitions up by type only when
     * they are needed. A definition may therefore depend on one that is registered further down,
     * and reordering the lines does not change what resolves.
     */
    override fun invoke(injection: InjectionModuleBuilder) {
        // The builder is also the configurer the repositories' option lambdas capture.
        val configurer: RepositoryModuleConfigurer = injection
        // Inside this block, single and viewModel are called on injection.definition, so every
        // registration below lands in that one module.
        with(injection.definition) {
            // Passing definition = builds no instance yet. Koin calls the creator when the type is
            // first requested, or at start if the module or its options ask for that, and then
            // keeps that one instance for the life of the container.
            single(definition = BillingExpireTimePreferencesFactory())
            single(definition = BillingPreferencesFactory())
            single(definition = BooleanPreferencesFactory())
            // In a viewModel block, this is the Koin scope and it holds the parameters passed at
            // injection. A creator is obtained on every request and invoked with both. If it
            // returns a different type, the as-cast throws ClassCastException at resolution rather
            // than here.
            viewModel<BootstrapStateHolder> { BvInitializerStateHolderOf2()(this, it) as BootstrapStateHolder }
            // This binds the type BvStateHolder through SettingsStateHolderDefinition, while
            // SettingsStateHolder has its own definition further down. Koin keys the two by
            // different types, so it resolves them independently.
            viewModel<BvStateHolder> { SettingsStateHolderDefinition()(this, it) as BvStateHolder }
            // The definitions named BvInitializerInitialize1InvokeDataSourceOf… register without
            // options, like the preference factories around them.
            single(definition = BvInitializerInitialize1InvokeDataSourceOf8())
            single(definition = DataStorePreferencesFactory())
            single(definition = DuffleApiFactory())
            // withOptions applies the options object to this definition as soon as the line runs.
            // That object is built from the injection builder and a RepositoryFlags prepared by
            // refreshed().
            single(definition = FeatureRepositoryFactoryDefinition()) withOptions FeatureRepositoryFactoryDefinitionConfig(configurer, refreshed())
            single(definition = GoogleReviewPreferencesFactory())
            single(definition = MaterialPreferencesFactory())
            single(definition = PlaybackPreferencesStoreFactory())
            single(definition = BvInitializerInitialize1InvokeDataSourceOf5())
            single(definition = SettingsPreferencesFactory())
            single(definition = SettingsPreferencesStoreFactory())
            // The options objects differ per repository: Settings uses
            // SettingsRepositoryFactoryConfigurer, others use …Definition, …Config or numbered
            // names. Every one of them takes the same two arguments, the configurer and a fresh
            // flags object.
            single(definition = SettingsRepositoryFactory()) withOptions SettingsRepositoryFactoryConfigurer(configurer, refreshed())
            // Definitions and options are matched by number, as 122 goes with 121 here, but not by
            // a fixed rule: 30 goes with 31, and 4 with 1. Move or edit each pair as a unit, or a
            // repository ends up with another one's options.
            single(definition = BvInitializerInitialize1InvokeInlinedRepositoryOf122()) withOptions BvInitializerInitialize1InvokeInlinedRepositoryOf121(configurer, refreshed())
            single(definition = AdjustRepositoryFactory()) withOptions AdjustRepositoryDefinition(configurer, refreshed())
            single(definition = BvInitializerInitialize1InvokeRepositoryOf102()) withOptions BvInitializerInitialize1InvokeRepositoryOf101(configurer, refreshed())
            single(definition = BvInitializerInitialize1InvokeInlinedRepositoryOf12()) withOptions BvInitializerInitialize1InvokeInlinedRepositoryOf11(configurer, refreshed())
            // DebugEnvPreferencesFactory sits among the repositories but registers with no
            // options, like the other preference stores.
            single(definition = DebugEnvPreferencesFactory())
            viewModel<DeeplinkStateHolder> { DeeplinkStateHolderFactory()(this, it) as DeeplinkStateHolder }
            // The explicit single<DufflePopRepository> makes Koin bind the instance under
            // DufflePopRepository, whatever the creator's own return type is. The cast checks this
            // when the instance is first built, and the options that follow apply to a definition
            // of that type.
            single<DufflePopRepository> { BvInitializerInitialize1InvokeInlinedRepositoryOf138()(this, it) as DufflePopRepository } withOptions BvInitializerInitialize1InvokeInlinedRepositoryOf137(configurer, refreshed())
            single(definition = EnhanceSelectorRepositoryFactory()) withOptions EnhanceSelectorRepositoryFactoryDefinition(configurer, refreshed())
            single(definition = EnhanceSettingRepositoryFactory()) withOptions EnhanceSettingRepositoryFactoryDefinition(configurer, refreshed())
            // This is the same explicit-type form as DufflePopRepository, here binding
            // ExpireTimeRepository.
            single<ExpireTimeRepository> { BvInitializerInitialize1InvokeInlinedRepositoryOf126()(this, it) as ExpireTimeRepository } withOptions BvInitializerInitialize1InvokeInlinedRepositoryOf125(configurer, refreshed())
            single(definition = FormulaRepositoryFactory()) withOptions FormulaRepositoryFactoryDefinition(configurer, refreshed())
            single(definition = FactoryFrameRepositoryDefinition()) withOptions FactoryFrameRepositoryConfig(configurer, refreshed())
            single<GoogleReviewRepository> { BvInitializerInitialize1InvokeInlinedRepositoryOf130()(this, it) as GoogleReviewRepository } withOptions BvInitializerInitialize1InvokeInlinedRepositoryOf129(configurer, refreshed())
            // API factories such as this one, AiEraser, ImageClassification, ImageInpainting,
            // ImageRemoveWatermark, RemoveBg, VideoRemoveWatermark and Duffle are registered as
            // plain singles. Each one's instance is built once and shared by whatever asks for it.
            single(definition = ImageEnhanceApiFactory())
            viewModel<MagicPromptStateHolder> { BvInitializerStateHolderOf15()(this, it) as MagicPromptStateHolder }
            single(definition = MakeupRepositoryFactoryCreator()) withOptions MakeupRepositoryFactoryConfigurer(configurer, refreshed())
            viewModel<OnboardingStateHolder> { OnboardingStateHolderFactory()(this, it) as OnboardingStateHolder }
            viewModel<SettingsStateHolder> { BvInitializerStateHolderOf18()(this, it) as SettingsStateHolder }
            single(definition = StickerRepositoryFactory()) withOptions StickerRepositoryFactoryDefinition(configurer, refreshed())
            single(definition = BvInitializerInitialize1InvokeInlinedRepositoryOf114()) withOptions BvInitializerInitialize1InvokeInlinedRepositoryOf113(configurer, refreshed())
            single(definition = BvInitializerInitialize1InvokeDataSourceOf9())
            viewModel<VideoZoomStateHolder> { BvInitializerStateHolderOf19()(this, it) as VideoZoomStateHolder }
            viewModel<WebScreenStateHolder> { WebScreenStateHolderFactory()(this, it) as WebScreenStateHolder }

            // The rest of the registrations:
            single(definition = AiEraserApiFactory())
            single(definition = AiEraserRepositoryFactory()) withOptions AiEraserRepositoryFactoryDefinition(configurer, refreshed())
            // A viewModel definition gives each ViewModelStoreOwner its own instance, kept for as
            // long as that owner's store lasts. A single, by contrast, yields one instance per
            // Koin container.
            viewModel<AiRepairStateHolder> { AiRepairStateHolderFactory()(this, it) as AiRepairStateHolder }
            single(definition = AlbumRepositoryDefinition()) withOptions AlbumRepositoryFactoryDefinition(configurer, refreshed())
            viewModel<AlbumStateHolder> { AlbumStateHolderFactory()(this, it) as AlbumStateHolder }
            viewModel<AutoRetouchStateHolder> { AutoRetouchStateHolderFactory()(this, it) as AutoRetouchStateHolder }
            viewModel<BodyTuneStateHolder> { BodyTuneStateHolderDefinition()(this, it) as BodyTuneStateHolder }
            // BvDatabaseFactory is passed as it stands rather than called, so this one value
            // serves as the definition. Koin still runs it only when first asked and then keeps
            // the instance it returns.
            single(definition = BvDatabaseFactory)
            single(definition = BvInitializerRepositoryOf54()) withOptions BvInitializerRepositoryOf53(configurer, refreshed())
            single(definition = BvInitializerInitialize1InvokeDataSourceOf6())
            single(definition = BvInitializerRepositoryOf50()) withOptions BvInitializerRepositoryOf49(configurer, refreshed())
            // Unlike its neighbours, BvInitializerInitialize1119 receives the scope and parameters
            // directly, without an empty call before them. Its result is then cast to
            // CutoutImageStateHolder.
            viewModel<CutoutImageStateHolder> { BvInitializerInitialize1119(this, it) as CutoutImageStateHolder }
            single(definition = CutoutRepositoryFactoryDefinition()) withOptions CutoutRepositoryFactoryConfig(configurer, refreshed())
            single(definition = DebugEnvRepositoryFactoryCreator()) withOptions DebugEnvRepositoryFactoryConfigurer(configurer, refreshed())
            viewModel<DebugEnvStateHolder> { BvInitializerStateHolderOf24()(this, it) as DebugEnvStateHolder }
            single(definition = DevilRepositoryFactoryCreator()) withOptions DevilRepositoryFactoryConfigurer(configurer, refreshed())
            // The fully qualified names here and for LanguageStateHolder take the place of
            // imports, so moving either class means editing these lines too.
            viewModel<com.nordadex.beautyplusvideo.business.devil.DevilStateHolder> { BvInitializerStateHolderOf26()(this, it) as com.nordadex.beautyplusvideo.business.devil.DevilStateHolder }
            viewModel<DufflePopStateHolder> { DufflePopStateHolderFactory()(this, it) as DufflePopStateHolder }
            // BvInitializerRepositoryOf30 pairs with the options …Of31, the one pair in this file
            // whose options number is the higher.
            single(definition = BvInitializerRepositoryOf30()) withOptions BvInitializerRepositoryOf31(configurer, refreshed())
            viewModel<EnhanceSelectorStateHolder> { EnhanceSelectorStateHolderFactory()(this, it) as EnhanceSelectorStateHolder }
            viewModel<EraserStateHolder> { EraserStateHolderDefinition()(this, it) as EraserStateHolder }
            viewModel<ExclusiveOfferStateHolder> { ExclusiveOfferStateHolderFactory()(this, it) as ExclusiveOfferStateHolder }
            viewModel<FaceTuneStateHolder> { FaceTuneStateHolderDefinition()(this, it) as FaceTuneStateHolder }
            single(definition = FactoryFilterRepositoryDefinition()) withOptions FactoryFilterRepositoryConfig(configurer, refreshed())
            viewModel<FontStateHolder> { FontStateHolderFactory()(this, it) as FontStateHolder }
            viewModel<FreeTrialTipsStateHolder> { FreeTrialTipsStateHolderFactory()(this, it) as FreeTrialTipsStateHolder }
            viewModel<GoogleReviewStateHolder> { GoogleReviewStateHolderFactory()(this, it) as GoogleReviewStateHolder }
            viewModel<HomeScreenStateHolder> { HomeScreenStateHolderFactory()(this, it) as HomeScreenStateHolder }
            single(definition = ImageClassificationApiFactory())
            single(definition = BvInitializerRepositoryOf42()) withOptions BvInitializerRepositoryOf41(configurer, refreshed())
            single(definition = ImageInpaintingApiFactory())
            single(definition = BvInitializerRepositoryOf58()) withOptions BvInitializerRepositoryOf57(configurer, refreshed())
            single(definition = ImageRemoveBgRepositoryFactoryDefinition()) withOptions ImageRemoveBgRepositoryFactoryConfig(configurer, refreshed())
            single(definition = ImageRemoveWatermarkApiFactory())
            viewModel<com.nordadex.beautyplusvideo.business.devil.language.LanguageStateHolder> { BvInitializerStateHolderOf27()(this, it) as com.nordadex.beautyplusvideo.business.devil.language.LanguageStateHolder }
            viewModel<LifetimeStateHolder> { LifetimeStateHolderFactory()(this, it) as LifetimeStateHolder }
            // Here the scope and parameters go straight into
            // MagicBackgroundStateHolderFactory(this, it), and the result is cast. The
            // neighbouring lines first call their creator with no arguments and then invoke what
            // it returns.
            viewModel<MagicBackgroundStateHolder> { MagicBackgroundStateHolderFactory(this, it) as MagicBackgroundStateHolder }
            viewModel<MagicReplaceStateHolder> { BvInitializerStateHolderOf14()(this, it) as MagicReplaceStateHolder }
            single(definition = BvInitializerRepositoryOf34()) withOptions BvInitializerRepositoryOf33(configurer, refreshed())
            viewModel<MagicSaveStateHolder> { BvInitializerStateHolderOf22()(this, it) as MagicSaveStateHolder }
            viewModel<MakeupStateHolder> { BvInitializerStateHolderOf16()(this, it) as MakeupStateHolder }
            single(definition = MaterialAnimationRepositoryFactory()) withOptions MaterialAnimationRepositoryFactoryDefinition(configurer, refreshed())
            // The definition BvInitializerInitialize1InvokeRepositoryOf100 takes its options from
            // FactoryMaterialCenterRepositoryConfig, a named rather than numbered partner.
            single(definition = BvInitializerInitialize1InvokeRepositoryOf100()) withOptions FactoryMaterialCenterRepositoryConfig(configurer, refreshed())
            viewModel<MaterialEnvStateHolder> { BvInitializerStateHolderOf23()(this, it) as MaterialEnvStateHolder }
            single(definition = MediaProviderFactory())
            viewModel<MediaSelectorStateHolder> { MediaSelectorStateHolderFactory()(this, it) as MediaSelectorStateHolder }
            // MultiTaskDatabaseFactory is passed without a call, like BvDatabaseFactory, so the
            // value itself is the definition.
            single(definition = MultiTaskDatabaseFactory)
            // The multi-task database, repository and state holder sit together only by name. Koin
            // resolves each of them separately by type.
            single(definition = MultiTaskRepositoryDefinition()) withOptions MultiTaskRepositoryFactoryConfig(configurer, refreshed())
            viewModel<MultiTaskStateHolder> { MultiTaskStateHolderFactory()(this, it) as MultiTaskStateHolder }
            single(definition = BvInitializerInitialize1InvokeInlinedRepositoryOf118()) withOptions BvInitializerInitialize1InvokeInlinedRepositoryOf117(configurer, refreshed())
            viewModel<PageStateHolder> { PageStateHolderFactory()(this, it) as PageStateHolder }
            single(definition = RemoveBgApiFactory())
            viewModel<RemoveBgStateHolder> { BvInitializerStateHolderOf20()(this, it) as RemoveBgStateHolder }
            single(definition = BvInitializerRepositoryOf46()) withOptions BvInitializerRepositoryOf45(configurer, refreshed())
            single(definition = BvInitializerInitialize1InvokeDataSourceOf7())
            viewModel<SaveStateHolder> { BvInitializerStateHolderOf21()(this, it) as SaveStateHolder }
            viewModel<StickerStateHolder> { StickerStateHolderFactory()(this, it) as StickerStateHolder }
            viewModel<SubscriptionDetainmentStateHolder> { SubscriptionDetainmentStateHolderFactory()(this, it) as SubscriptionDetainmentStateHolder }
            viewModel<SubscriptionStateHolder> { SubscriptionStateHolderFactory()(this, it) as SubscriptionStateHolder }
            single(definition = BvInitializerInitialize1InvokeRepositoryOf106()) withOptions BvInitializerInitialize1InvokeRepositoryOf105(configurer, refreshed())
            viewModel<TextBasicConfigStateHolder> { TextBasicConfigStateHolderFactory()(this, it) as TextBasicConfigStateHolder }
            viewModel<TextColorStateHolder> { TextColorStateHolderFactory()(this, it) as TextColorStateHolder }
            single(definition = BvInitializerInitialize1InvokeInlinedRepositoryOf110()) withOptions BvInitializerInitialize1InvokeInlinedRepositoryOf109(configurer, refreshed())
            viewModel<TextInputStateHolder> { TextInputStateHolderFactory()(this, it) as TextInputStateHolder }
            viewModel<TextSizeStateHolder> { TextSizeStateHolderFactory()(this, it) as TextSizeStateHolder }
            single(definition = BvInitializerRepositoryOf38()) withOptions BvInitializerRepositoryOf37(configurer, refreshed())
            viewModel<VideoEnhanceStateHolder> { BvInitializerStateHolderOf13()(this, it) as VideoEnhanceStateHolder }
            // The explicit type binds this instance under VideoRemoveBgRepository, and the cast
            // checks the creator's result on first creation.
            single<VideoRemoveBgRepository> { BvInitializerInitialize1InvokeInlinedRepositoryOf134()(this, it) as VideoRemoveBgRepository } withOptions BvInitializerInitialize1InvokeInlinedRepositoryOf133(configurer, refreshed())
            single(definition = VideoRemoveWatermarkApiFactory())
            viewModel<VideoRemoveWatermarkStateHolder> { BvInitializerStateHolderOf17()(this, it) as VideoRemoveWatermarkStateHolder }
            viewModel<VideoStudioStateHolder> { VideoStudioStateHolderFactory()(this, it) as VideoStudioStateHolder }
            viewModel<VideoTrimStateHolder> { BvInitializerStateHolderOf25()(this, it) as VideoTrimStateHolder }
            // The final registration pairs BvInitializerRepositoryOf4 with
            // BvInitializerInitialize1InvokeRepositoryOf1. Like every other withOptions line, it
            // gets a fresh flags object from refreshed().
            single(definition = BvInitializerRepositoryOf4()) withOptions BvInitializerInitialize1InvokeRepositoryOf1(configurer, refreshed())
        }
    }
}
