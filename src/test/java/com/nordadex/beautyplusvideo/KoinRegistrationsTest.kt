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
@GraphicsMode(GraphicsMode.Mode.NATIVE) // StartApp's sandbox, where no other test resets App or Koin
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
        store.clear()
    }
}
