/*
 * Fits a two-argument factory into Koin's definition lambda, resolving each argument through its
 * own scope lookup of Any, left to right.
 */
package com.nordadex.androidx.arch.core.injection

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class RepositoryOfSingleOf6(val factory: Function2<Any?, Any?, Any?>) : Function2<Scope, ParametersHolder, Any?> {
    public override operator fun invoke(scope: Scope, it: ParametersHolder): Any? = factory(scope.get(Any::class, null, null), scope.get(Any::class, null, null))
}
