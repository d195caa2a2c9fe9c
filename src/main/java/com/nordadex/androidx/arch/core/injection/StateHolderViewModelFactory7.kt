/*
 * Wraps a six-argument factory as a Koin (Scope, ParametersHolder) -> ViewModel lambda; each
 * argument comes from a lookup in the given scope, and the factory's return value must be a
 * ViewModel or the cast throws.
 */
package com.nordadex.androidx.arch.core.injection

import androidx.lifecycle.ViewModel
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class StateHolderViewModelFactory7(val factory: Function6<Any?, Any?, Any?, Any?,Any?,Any?,Any?>) : Lambda<ViewModel>(2),
    Function2<Scope, ParametersHolder, ViewModel> {

    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel {
        // Six lookups run left to right: 1 ScopedResolver, 4 DependencyResolver and 1 direct
        // scope.get, giving 1 + 4 + 1 = 6, all by Any with no qualifier.
        return factory(
            ScopedResolver.resolveDependency(4, "T1", Any::class.java, scope, null, null, 4, "T2"),
            DependencyResolver.resolveDependency(Any::class.java, scope, null, null, 4, "T3"),
            DependencyResolver.resolveDependency(Any::class.java, scope, null, null, 4, "T4"),
            DependencyResolver.resolveDependency(Any::class.java, scope, null, null, 4, "T5"),
            DependencyResolver.resolveDependency(Any::class.java, scope, null, null, 4, "T6"),
            scope.get<Any?>(Any::class, null, null)
        ) as ViewModel
    }
}
