/*
 * Adapts a three-argument factory to Koin's (Scope, ParametersHolder) definition shape, resolving
 * each argument with a separate unqualified scope lookup of Any.
 */
package com.nordadex.androidx.arch.core.injection

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * desc   : 单例
 */
class RepositoryOfSingleOf7(val factory: Function3<Any?, Any?, Any?, Any?>) : Function2<Scope, ParametersHolder, Any?> {
    public override operator fun invoke(scope: Scope, it: ParametersHolder): Any? = factory(scope.get(Any::class, null, null), scope.get(Any::class, null, null), scope.get(Any::class, null, null))
}
