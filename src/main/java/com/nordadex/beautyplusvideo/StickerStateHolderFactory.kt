/*
 * Provides Koin with a StickerStateHolder, injecting the sticker repository looked up from the
 * scope by type without a qualifier.
 */
package com.nordadex.beautyplusvideo

import androidx.lifecycle.ViewModel
import org.koin.core.parameter.ParametersHolder
import com.nordadex.beautyplusvideo.business.editor.tab.sticker.StickerStateHolder
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope

class StickerStateHolderFactory : Lambda<ViewModel>(2),
    Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(p1: Scope, p2: ParametersHolder): ViewModel {
        // If no sticker repository binding exists, this call throws.
        return StickerStateHolder(
            stickerRepository = p1.get(null, null),
        )
    }
}
