/*
 * Koin definition that creates a TextSizeStateHolder with no injected dependencies and returns it
 * as a ViewModel.
 */
package com.nordadex.beautyplusvideo

import androidx.lifecycle.ViewModel
import org.koin.core.parameter.ParametersHolder
import com.nordadex.beautyplusvideo.business.editor.tab.text.size.TextSizeStateHolder
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope

class TextSizeStateHolderFactory : Lambda<ViewModel>(2),
    Function2<Scope, ParametersHolder, ViewModel> {
    /**
     * Koin invokes this with the current scope and the definition parameters.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): ViewModel {
        return TextSizeStateHolder()
    }
}
