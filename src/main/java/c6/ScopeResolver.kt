package c6

import org.koin.core.parameter.ParametersDefinition
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

/**
 * The Koin lookup that R8 merged out of the definitions' inlined get(): scopeName and paramsName
 * are the names of the definition's receiver and parameters; clazz is resolved from the scope.
 */
object ScopeResolver {
    @JvmStatic
    fun resolve(
        scope: Scope,
        scopeName: String,
        params: ParametersHolder,
        paramsName: String,
        clazz: Class<*>,
        qualifier: Qualifier?,
        parameters: ParametersDefinition?
    ): Any? {
        // Returned uncast; each definition casts it to the type it builds with.
        return scope.get<Any?>(clazz.kotlin, qualifier, parameters)
    }
}
