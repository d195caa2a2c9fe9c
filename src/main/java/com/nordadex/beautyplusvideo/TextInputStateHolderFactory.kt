/*
 * Hands Koin a newly constructed TextInputStateHolder that needs no dependencies from the scope.
 */
package com.nordadex.beautyplusvideo

import androidx.lifecycle.ViewModel
import org.koin.core.parameter.ParametersHolder
import com.nordadex.beautyplusvideo.business.editor.tab.text.TextInputStateHolder
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope

/**
 * Arity 2 in the Lambda base matches the Function2 signature.
 */
class TextInputStateHolderFactory : Lambda<ViewModel>(2),
    Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(p1: Scope, p2: ParametersHolder): ViewModel {
        return TextInputStateHolder()
    }
}
