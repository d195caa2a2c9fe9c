package com.nordadex.beautyplusvideo

import androidx.lifecycle.ViewModel
import ch.InjectionParameters
import com.nordadex.beautyplusvideo.business.magic.prompt.MagicPromptStateHolder
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope

class BvInitializerStateHolderOf15 :
    Lambda<ViewModel>(2),
    Function2<Scope, InjectionParameters, ViewModel> {
    /**
     * Takes nothing from the scope: MagicPromptStateHolder is built with no arguments on each
     * call.
     */
    override fun invoke(
        `$this$viewModel`: Scope,
        it: InjectionParameters,
    ): ViewModel = MagicPromptStateHolder()
}
