/*
 * Resolves one dependency from a Koin scope by class, optional qualifier and optional parameter
 * supplier, and returns it as the caller's type T.
 */
package com.nordadex.androidx.arch.core.injection

import kotlin.jvm.internal.Intrinsics
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

object DependencyResolver {
    @JvmStatic
    fun <T> resolveDependency(
        clazz: Class<*>,
        scope: Scope,
        qualifier: Qualifier?,
        parameters: (() -> ParametersHolder)?,
        typeIndex: Int,
        typeName: String
    ): T {
        // clazz becomes a KClass here because the Koin lookup is keyed by Kotlin class.
        val resolved: T = scope.get(clazz.kotlin, qualifier, parameters)
        Intrinsics.reifiedOperationMarker(typeIndex, typeName)
        return resolved
    }
}
