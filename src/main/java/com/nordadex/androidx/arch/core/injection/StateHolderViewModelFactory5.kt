/*
 * Wraps a four-argument factory as a Koin (Scope, ParametersHolder) -> ViewModel lambda that
 * resolves all four arguments from the scope and casts the result to ViewModel.
 */
package com.nordadex.androidx.arch.core.injection

import androidx.lifecycle.ViewModel
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class StateHolderViewModelFactory5(val factory: Function4<Any?, Any?, Any?, Any?, Any?>) : Lambda<ViewModel>(2),
    Function2<Scope, ParametersHolder, ViewModel> {

    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel {
        // Resolution order is one ScopedResolver lookup, two DependencyResolver lookups, then a
        // direct scope.get, all keyed by Any with no qualifier.
        return factory(
            ScopedResolver.resolveDependency(4, "T1", Any::class.java, scope, null, null, 4, "T2"),
            DependencyResolver.resolveDependency(Any::class.java, scope, null, null, 4, "T3"),
            DependencyResolver.resolveDependency(Any::class.java, scope, null, null, 4, "T4"),
            scope.get<Any?>(Any::class, null, null)
        ) as ViewModel
    }
}
