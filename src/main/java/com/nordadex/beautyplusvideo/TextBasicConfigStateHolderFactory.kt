/*
 * Koin definition that creates a TextBasicConfigStateHolder with its no-argument constructor and
 * returns it typed as a ViewModel.
 */
package com.nordadex.beautyplusvideo

import androidx.lifecycle.ViewModel
import org.koin.core.parameter.ParametersHolder
import com.nordadex.beautyplusvideo.business.editor.tab.text.basic.TextBasicConfigStateHolder
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope

class TextBasicConfigStateHolderFactory : Lambda<ViewModel>(2),
    Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(p1: Scope, p2: ParametersHolder): ViewModel {
        // Each call yields a separate instance.
        return TextBasicConfigStateHolder()
    }
}
