/*
 * Wraps a seven-argument factory as a Koin definition lambda that resolves each argument from the
 * supplied scope and casts the factory's result to ViewModel, following the same pattern as the
 * smaller StateHolderViewModelFactory classes.
 */
package com.nordadex.androidx.arch.core.injection

import androidx.lifecycle.ViewModel
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The number in the class name is one more than the factory's argument count, so Function7 pairs
 * with 8.
 */
class StateHolderViewModelFactory8(val factory: Function7<Any?, Any?, Any?, Any?,Any?,Any?,Any?,Any?>) : Lambda<ViewModel>(2),
    Function2<Scope, ParametersHolder, ViewModel> {

    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel {
        // Seven lookups run in order: 1 ScopedResolver, 5 DependencyResolver and 1 direct
        // scope.get, giving 1 + 5 + 1 = 7, each by Any with no qualifier or parameters.
        return factory(
            ScopedResolver.resolveDependency(4, "T1", Any::class.java, scope, null, null, 4, "T2"),
            DependencyResolver.resolveDependency(Any::class.java, scope, null, null, 4, "T3"),
            DependencyResolver.resolveDependency(Any::class.java, scope, null, null, 4, "T4"),
            DependencyResolver.resolveDependency(Any::class.java, scope, null, null, 4, "T5"),
            DependencyResolver.resolveDependency(Any::class.java, scope, null, null, 4, "T6"),
            DependencyResolver.resolveDependency(Any::class.java, scope, null, null, 4, "T7"),
            scope.get<Any?>(Any::class, null, null)
        ) as ViewModel
    }
}
