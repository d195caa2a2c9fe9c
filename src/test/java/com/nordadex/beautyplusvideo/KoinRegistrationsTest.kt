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
import org.koin.androidx.viewmodel.a_2
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf
import org.robolectric.annotation.GraphicsMode

/** The screens' state holders come out of the start's Koin module the way the screens ask for them. */
@RunWith(BvTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // StartAppTest's sandbox, where no other test resets App or Koin
class KoinRegistrationsTest {

    @OptIn(KoinInternalApi::class)
    @Test
    fun screensGetTheirStateHolders() {
        val scope = GlobalContext.get().scopeRegistry.rootScope
        val store = ViewModelStore()
        val extras = CreationExtras.Empty
        assertNotNull(a_2.b(EraserStateHolder::class, store, extras, null, scope, null))
        val cutout = scope.get<CutoutRepository>()
        assertNotNull(a_2.b(CutoutImageStateHolder::class, store, extras, null, scope) { parametersOf(cutout) })
        assertNotNull(a_2.b(MultiTaskStateHolder::class, store, extras, null, scope, null))
        assertNotNull(a_2.b(VideoTrimStateHolder::class, store, extras, null, scope, null))
        assertNotNull(a_2.b(RemoveBgStateHolder::class, store, extras, null, scope, null))
        assertNotNull(a_2.b(AutoRetouchStateHolder::class, store, extras, null, scope, null))
        assertNotNull(a_2.b(BodyTuneStateHolder::class, store, extras, null, scope, null))
        assertNotNull(a_2.b(FaceTuneStateHolder::class, store, extras, null, scope, null))
        assertNotNull(a_2.b(EnhanceSelectorStateHolder::class, store, extras, null, scope, null))
        assertNotNull(a_2.b(HomeScreenStateHolder::class, store, extras, null, scope, null))
        assertNotNull(a_2.b(MakeupStateHolder::class, store, extras, null, scope, null))
        assertNotNull(a_2.b(StickerStateHolder::class, store, extras, null, scope, null))
        assertNotNull(a_2.b(AiRepairStateHolder::class, store, extras, null, scope, null))
        assertNotNull(a_2.b(AlbumStateHolder::class, store, extras, null, scope, null))
        assertNotNull(a_2.b(FontStateHolder::class, store, extras, null, scope, null))
        assertNotNull(a_2.b(FreeTrialTipsStateHolder::class, store, extras, null, scope, null))
        assertNotNull(a_2.b(MagicReplaceStateHolder::class, store, extras, null, scope, null))
        assertNotNull(a_2.b(MagicSaveStateHolder::class, store, extras, null, scope, null))
        assertNotNull(a_2.b(MediaSelectorStateHolder::class, store, extras, null, scope, null))
        assertNotNull(a_2.b(PageStateHolder::class, store, extras, null, scope, null))
        assertNotNull(a_2.b(SubscriptionStateHolder::class, store, extras, null, scope, null))
        assertNotNull(a_2.b(TextBasicConfigStateHolder::class, store, extras, null, scope, null))
        assertNotNull(a_2.b(TextColorStateHolder::class, store, extras, null, scope, null))
        assertNotNull(a_2.b(TextInputStateHolder::class, store, extras, null, scope, null))
        assertNotNull(a_2.b(TextSizeStateHolder::class, store, extras, null, scope, null))
        assertNotNull(a_2.b(VideoEnhanceStateHolder::class, store, extras, null, scope, null))
        assertNotNull(a_2.b(VideoRemoveWatermarkStateHolder::class, store, extras, null, scope, null))
        assertNotNull(a_2.b(VideoStudioStateHolder::class, store, extras, null, scope, null))
        assertNotNull(a_2.b(DevilStateHolder::class, store, extras, null, scope, null))
        assertNotNull(a_2.b(LanguageStateHolder::class, store, extras, null, scope, null))
        assertNotNull(a_2.b(MagicBackgroundStateHolder::class, store, extras, null, scope) { parametersOf(cutout) })
        store.clear()
    }
}
