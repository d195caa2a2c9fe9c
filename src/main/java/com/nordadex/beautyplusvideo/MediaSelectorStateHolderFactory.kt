/*
 * Gives Koin a MediaSelectorStateHolder built through its no-argument constructor, so nothing is
 * resolved from the scope.
 */
package com.nordadex.beautyplusvideo

import androidx.lifecycle.ViewModel
import org.koin.core.parameter.ParametersHolder
import com.nordadex.beautyplusvideo.business.editor.tab.media.MediaSelectorStateHolder
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope

class MediaSelectorStateHolderFactory : Lambda<ViewModel>(2),
    Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(p1: Scope, p2: ParametersHolder): ViewModel {
        // A new holder is constructed on every invocation.
        return MediaSelectorStateHolder()
    }
}
