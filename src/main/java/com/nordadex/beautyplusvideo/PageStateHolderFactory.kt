/*
 * Koin definition that returns a fresh PageStateHolder, which takes no constructor dependencies.
 */
package com.nordadex.beautyplusvideo

import androidx.lifecycle.ViewModel
import org.koin.core.parameter.ParametersHolder
import com.nordadex.beautyplusvideo.business.editor.PageStateHolder
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope

/**
 * Implements Function2 so Koin can call it with a scope and definition parameters.
 */
class PageStateHolderFactory : Lambda<ViewModel>(2), Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(p1: Scope, p2: ParametersHolder): ViewModel {
        return PageStateHolder()
    }
}
