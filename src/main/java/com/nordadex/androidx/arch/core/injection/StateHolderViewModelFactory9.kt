/*
 * Wraps an eight-argument factory as a Koin (Scope, ParametersHolder) -> ViewModel lambda; all
 * eight arguments are resolved from the scope passed to invoke, and a result that is not a
 * ViewModel makes the cast throw ClassCastException.
 */
package com.nordadex.androidx.arch.core.injection

import androidx.lifecycle.ViewModel
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class StateHolderViewModelFactory9(val factory: Function8<Any?, Any?, Any?, Any?,Any?,Any?,Any?,Any?,Any?>) : Lambda<ViewModel>(2),
    Function2<Scope, ParametersHolder, ViewModel> {

    /**
     * Each call resolves fresh lookups from the scope it is given; nothing is cached between
     * calls.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel {
        // Eight lookups run left to right: 1 ScopedResolver, 6 DependencyResolver and 1 direct
        // scope.get, giving 1 + 6 + 1 = 8, all keyed by Any with no qualifier.
        return factory(
            ScopedResolver.resolveDependency(4, "T1", Any::class.java, scope, null, null, 4, "T2"),
            DependencyResolver.resolveDependency(Any::class.java, scope, null, null, 4, "T3"),
            DependencyResolver.resolveDependency(Any::class.java, scope, null, null, 4, "T4"),
            DependencyResolver.resolveDependency(Any::class.java, scope, null, null, 4, "T5"),
            DependencyResolver.resolveDependency(Any::class.java, scope, null, null, 4, "T6"),
            DependencyResolver.resolveDependency(Any::class.java, scope, null, null, 4, "T7"),
            DependencyResolver.resolveDependency(Any::class.java, scope, null, null, 4, "T8"),
            scope.get<Any?>(Any::class, null, null)
        ) as ViewModel
    }
}
