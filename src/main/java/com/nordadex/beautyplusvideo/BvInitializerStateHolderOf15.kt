/*
 * Supplies a new MagicPromptStateHolder each time Koin invokes it.
 */
package com.nordadex.beautyplusvideo

import androidx.lifecycle.ViewModel
import org.koin.core.parameter.ParametersHolder
import com.nordadex.beautyplusvideo.business.magic.prompt.MagicPromptStateHolder
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope

class BvInitializerStateHolderOf15 :
    Lambda<ViewModel>(2),
    Function2<Scope, ParametersHolder, ViewModel> {
    /**
     * The constructor takes no arguments, so no Koin lookup happens and this call cannot fail on a
     * missing definition.
     */
    override fun invoke(
        `$this$viewModel`: Scope,
        it: ParametersHolder,
    ): ViewModel = MagicPromptStateHolder()
}
