/*
 * Assembles a VideoStudioStateHolder from ten repositories, covering work, stickers, music,
 * frames, animations, backgrounds, text fonts, text animations, text templates and formulas, all
 * fetched from the Koin scope.
 */
package com.nordadex.beautyplusvideo

import androidx.lifecycle.ViewModel
import org.koin.core.parameter.ParametersHolder
import com.nordadex.beautyplusvideo.business.editor.VideoStudioStateHolder
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope

class VideoStudioStateHolderFactory : Lambda<ViewModel>(2),
    Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(p1: Scope, p2: ParametersHolder): ViewModel {
        // The lookups run in argument order, left to right, so the first binding missing from the
        // scope aborts construction with a Koin exception before the remaining repositories are
        // resolved.
        return VideoStudioStateHolder(
            workRepository = p1.get(null, null),
            stickerRepository = p1.get(null, null),
            musicRepository = p1.get(null, null),
            frameRepository = p1.get(null, null),
            animationRepository = p1.get(null, null),
            backgroundRepository = p1.get(null, null),
            textFontRepository = p1.get(null, null),
            textAnimationRepository = p1.get(null, null),
            textTemplateRepository = p1.get(null, null),
            formulaRepository = p1.get(null, null)
        )
    }
}
