/*
 * Adapts a four-argument factory to Koin's (Scope, ParametersHolder) definition shape, filling its
 * arguments with four unqualified scope lookups of Any, made left to right.
 */
package com.nordadex.androidx.arch.core.injection

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * desc   : 单例
 */
class RepositoryOfSingleOf9(val factory: Function4<Any?, Any?, Any?, Any?, Any?>) : Function2<Scope, ParametersHolder, Any?> {
    public override operator fun invoke(scope: Scope, it: ParametersHolder): Any? = factory(scope.get(Any::class, null, null), scope.get(Any::class, null, null), scope.get(Any::class, null, null), scope.get(Any::class, null, null))
}
