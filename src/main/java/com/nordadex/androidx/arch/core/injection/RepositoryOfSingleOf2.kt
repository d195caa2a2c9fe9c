/*
 * Wraps a no-argument factory as a scope-and-parameters function.
 */
package com.nordadex.androidx.arch.core.injection

import parameter.ParametersHolder
import org.koin.core.scope.Scope

class RepositoryOfSingleOf2(private val factory: Function0<Any>) : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        // Neither the scope nor the parameters are consulted.
        return factory.invoke()
    }
}
