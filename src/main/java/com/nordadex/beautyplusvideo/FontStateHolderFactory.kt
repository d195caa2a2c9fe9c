/*
 * Koin definition that creates a FontStateHolder with its font repository resolved from the given
 * scope, returned as a ViewModel.
 */
package com.nordadex.beautyplusvideo

import androidx.lifecycle.ViewModel
import org.koin.core.parameter.ParametersHolder
import com.nordadex.beautyplusvideo.business.editor.tab.text.font.FontStateHolder
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope

class FontStateHolderFactory : Lambda<ViewModel>(2),
    Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(p1: Scope, p2: ParametersHolder): ViewModel {
        // A null qualifier means the unqualified binding for the parameter's type is used.
        return FontStateHolder(
            fontRepository = p1.get(null, null),
        )
    }
}
