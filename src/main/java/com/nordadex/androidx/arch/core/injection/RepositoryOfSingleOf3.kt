package com.nordadex.androidx.arch.core.injection

import parameter.ParametersHolder
import org.koin.core.scope.Scope

class RepositoryOfSingleOf3(private val factory: Function1<Any, Any>) : Function2<Scope, ParametersHolder, Any> {
    /**
     * Injection-time parameters are never forwarded; only the scope is asked for the argument.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        // Resolves the single constructor argument from the scope and passes it to the factory
        return factory(scope.get(Any::class))
    }
}
