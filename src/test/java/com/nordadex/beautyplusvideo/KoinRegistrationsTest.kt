/*
 * Resolves each screen's state holder from the Koin graph that the app's start left in
 * GlobalContext, calling resolveViewModel with the store, key, extras, qualifier, scope and
 * parameter arguments a screen's lookup passes. The test starts nothing itself:
 * GlobalContext.get() throws when Koin has not been started, so it relies on the sandbox having
 * already run the app's start. All holders share one ViewModelStore, empty CreationExtras and the
 * root scope. The two holders that take an argument get the same CutoutRepository through
 * parametersOf. Clearing the store at the end tears every created holder down again.
 */
package com.nordadex.beautyplusvideo

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import com.nordadex.beautyplusvideo.business.autoretouch.AutoRetouchStateHolder
import com.nordadex.beautyplusvideo.business.bodytune.BodyTuneStateHolder
import com.nordadex.beautyplusvideo.business.cutout.image.CutoutImageStateHolder
import com.nordadex.beautyplusvideo.business.enhance.guide.EnhanceSelectorStateHolder
import com.nordadex.beautyplusvideo.business.facetune.FaceTuneStateHolder
import com.nordadex.beautyplusvideo.business.home.HomeScreenStateHolder
import com.nordadex.beautyplusvideo.business.makeup.MakeupStateHolder
import com.nordadex.beautyplusvideo.business.editor.tab.sticker.StickerStateHolder
import com.nordadex.beautyplusvideo.business.eraser.EraserStateHolder
import com.nordadex.beautyplusvideo.business.rmbg.RemoveBgStateHolder
import com.nordadex.beautyplusvideo.business.task.MultiTaskStateHolder
import com.nordadex.beautyplusvideo.business.trim.VideoTrimStateHolder
import com.nordadex.beautyplusvideo.data.repository.CutoutRepository
import com.nordadex.beautyplusvideo.business.enhance.video.AiRepairStateHolder
import com.nordadex.beautyplusvideo.business.album.AlbumStateHolder
import com.nordadex.beautyplusvideo.business.editor.tab.text.font.FontStateHolder
import com.nordadex.beautyplusvideo.business.editor.FreeTrialTipsStateHolder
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
import com.nordadex.beautyplusvideo.business.devil.DevilStateHolder
import com.nordadex.beautyplusvideo.business.devil.language.LanguageStateHolder
import com.nordadex.beautyplusvideo.business.magic.background.MagicBackgroundStateHolder
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf
import org.robolectric.annotation.GraphicsMode

/** The screens' state holders come out of the start's Koin module the way the screens ask for them. */
@RunWith(BvTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // StartAppTest's sandbox, where no other test resets App or Koin
class KoinRegistrationsTest {

    /**
     * The body uses Koin API marked as internal (the scope registry and resolveViewModel), hence
     * the opt-in.
     */
    @OptIn(KoinInternalApi::class)
    @Test
    fun screensGetTheirStateHolders() {
        // Lookups start at the root scope, which holds the definitions declared at a module's top
        // level.
        val scope = GlobalContext.get().scopeRegistry.rootScope
        // One store for every holder: with a null key each is kept under a key derived from its
        // class, so a later holder does not replace an earlier one.
        val store = ViewModelStore()
        // Empty extras give the factory no owner, saved state or arguments, so each holder is
        // built from Koin's definitions alone.
        val extras = CreationExtras.Empty
        // The real check is that resolution does not throw: a missing definition, or a constructor
        // dependency Koin cannot supply, raises an exception here and fails the test before
        // assertNotNull runs.
        assertNotNull(resolveViewModel(EraserStateHolder::class, store, null, extras, null, scope, null))
        // Fetched once from the same scope, which also fails the test if the repository is not
        // registered, then handed to both holders that take it as a parameter.
        val cutout = scope.get<CutoutRepository>()
        // The parameters lambda is called when Koin builds this holder, so its definition receives
        // the repository fetched above.
        assertNotNull(resolveViewModel(CutoutImageStateHolder::class, store, null, extras, null, scope) { parametersOf(cutout) })
        assertNotNull(resolveViewModel(MultiTaskStateHolder::class, store, null, extras, null, scope, null))
        assertNotNull(resolveViewModel(VideoTrimStateHolder::class, store, null, extras, null, scope, null))
        assertNotNull(resolveViewModel(RemoveBgStateHolder::class, store, null, extras, null, scope, null))
        assertNotNull(resolveViewModel(AutoRetouchStateHolder::class, store, null, extras, null, scope, null))
        assertNotNull(resolveViewModel(BodyTuneStateHolder::class, store, null, extras, null, scope, null))
        assertNotNull(resolveViewModel(FaceTuneStateHolder::class, store, null, extras, null, scope, null))
        assertNotNull(resolveViewModel(EnhanceSelectorStateHolder::class, store, null, extras, null, scope, null))
        assertNotNull(resolveViewModel(HomeScreenStateHolder::class, store, null, extras, null, scope, null))
        assertNotNull(resolveViewModel(MakeupStateHolder::class, store, null, extras, null, scope, null))
        assertNotNull(resolveViewModel(StickerStateHolder::class, store, null, extras, null, scope, null))
        assertNotNull(resolveViewModel(AiRepairStateHolder::class, store, null, extras, null, scope, null))
        assertNotNull(resolveViewModel(AlbumStateHolder::class, store, null, extras, null, scope, null))
        assertNotNull(resolveViewModel(FontStateHolder::class, store, null, extras, null, scope, null))
        assertNotNull(resolveViewModel(FreeTrialTipsStateHolder::class, store, null, extras, null, scope, null))
        assertNotNull(resolveViewModel(MagicReplaceStateHolder::class, store, null, extras, null, scope, null))
        assertNotNull(resolveViewModel(MagicSaveStateHolder::class, store, null, extras, null, scope, null))
        assertNotNull(resolveViewModel(MediaSelectorStateHolder::class, store, null, extras, null, scope, null))
        assertNotNull(resolveViewModel(PageStateHolder::class, store, null, extras, null, scope, null))
        assertNotNull(resolveViewModel(SubscriptionStateHolder::class, store, null, extras, null, scope, null))
        assertNotNull(resolveViewModel(TextBasicConfigStateHolder::class, store, null, extras, null, scope, null))
        assertNotNull(resolveViewModel(TextColorStateHolder::class, store, null, extras, null, scope, null))
        assertNotNull(resolveViewModel(TextInputStateHolder::class, store, null, extras, null, scope, null))
        assertNotNull(resolveViewModel(TextSizeStateHolder::class, store, null, extras, null, scope, null))
        assertNotNull(resolveViewModel(VideoEnhanceStateHolder::class, store, null, extras, null, scope, null))
        assertNotNull(resolveViewModel(VideoRemoveWatermarkStateHolder::class, store, null, extras, null, scope, null))
        assertNotNull(resolveViewModel(VideoStudioStateHolder::class, store, null, extras, null, scope, null))
        assertNotNull(resolveViewModel(DevilStateHolder::class, store, null, extras, null, scope, null))
        assertNotNull(resolveViewModel(LanguageStateHolder::class, store, null, extras, null, scope, null))
        // The same repository instance as for CutoutImageStateHolder, passed the same way.
        assertNotNull(resolveViewModel(MagicBackgroundStateHolder::class, store, null, extras, null, scope) { parametersOf(cutout) })
        // Clearing calls onCleared on each holder in the store and cancels its viewModelScope, so
        // no holder's coroutines keep running into the sandbox's later tests.
        store.clear()
    }
}
