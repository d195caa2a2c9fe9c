/*
 * Fits a three-argument factory into Koin's definition lambda; three scope lookups of Any, made
 * left to right, supply its arguments.
 */
package com.nordadex.androidx.arch.core.injection

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * desc   : 单例
 */
class RepositoryOfSingleOf8(val factory: Function3<Any?, Any?, Any?, Any?>) : Function2<Scope, ParametersHolder, Any?> {
    public override operator fun invoke(scope: Scope, it: ParametersHolder): Any? = factory(scope.get(Any::class, null, null), scope.get(Any::class, null, null), scope.get(Any::class, null, null))
}
