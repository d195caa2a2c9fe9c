package com.nordadex.androidx.arch.core.injection

import androidx.compose.ui.g_2
import parameter.ParametersHolder
import org.koin.core.scope.Scope

class RepositoryOfSingleOf4(private val factory: Function1<Any, Any>) : Function2<Scope, ParametersHolder, Any>{
    /**
     * Injection-time parameters are never forwarded; only scope and factory reach g_2.c.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        // Resolves the single constructor argument from the scope and passes it to the factory
        return g_2.c(4, "T1", Any::class.java, scope, null, null, factory)
    }
}
