/*
 * Wraps a five-argument factory as a Koin definition lambda that fills every argument from the
 * scope it is invoked with and returns the factory's result cast to ViewModel.
 */
package com.nordadex.androidx.arch.core.injection

import androidx.lifecycle.ViewModel
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class StateHolderViewModelFactory6(val factory: Function5<Any?, Any?, Any?, Any?,Any?,Any?>) : Lambda<ViewModel>(2),
    Function2<Scope, ParametersHolder, ViewModel> {

    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel {
        // Five lookups in order: 1 ScopedResolver, 3 DependencyResolver and 1 direct scope.get,
        // giving 1 + 3 + 1 = 5 arguments, each keyed by Any with no qualifier or parameters.
        return factory(
            ScopedResolver.resolveDependency(4, "T1", Any::class.java, scope, null, null, 4, "T2"),
            DependencyResolver.resolveDependency(Any::class.java, scope, null, null, 4, "T3"),
            DependencyResolver.resolveDependency(Any::class.java, scope, null, null, 4, "T4"),
            DependencyResolver.resolveDependency(Any::class.java, scope, null, null, 4, "T5"),
            scope.get<Any?>(Any::class, null, null)
        ) as ViewModel
    }
}
