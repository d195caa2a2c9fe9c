/*
 * Builds a LanguageStateHolder around the DevilRepository resolved out of the Koin scope, the same
 * dependency the DevilStateHolder factory requests first.
 */
package com.nordadex.beautyplusvideo

import androidx.lifecycle.ViewModel
import org.koin.core.parameter.ParametersHolder
import com.nordadex.beautyplusvideo.business.devil.DevilRepository
import com.nordadex.beautyplusvideo.business.devil.language.LanguageStateHolder
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope

class BvInitializerStateHolderOf27 :
    Lambda<ViewModel>(2),
    Function2<Scope, ParametersHolder, ViewModel> {
    /**
     * The unqualified lookup uses the scope's default DevilRepository definition and throws if
     * there is none.
     */
    override fun invoke(
        `$this$viewModel`: Scope,
        it: ParametersHolder,
    ): ViewModel =
        LanguageStateHolder(
            `$this$viewModel`.get(DevilRepository::class, null, null),
        )
}
