/*
 * Resolves one dependency from a Koin scope in the same way as DependencyResolver, but takes two
 * index-and-name pairs around the lookup; each StateHolderViewModelFactory class here uses it for
 * its first argument.
 */
package com.nordadex.androidx.arch.core.injection

import kotlin.jvm.internal.Intrinsics
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

object ScopedResolver {
    @JvmStatic
    fun <T> resolveDependency(
        typeIndex: Int,
        typeName: String,
        clazz: Class<*>,
        scope: Scope,
        qualifier: Qualifier?,
        parameters: (() -> ParametersHolder)?,
        resultTypeIndex: Int,
        resultTypeName: String
    ): T {
        Intrinsics.reifiedOperationMarker(typeIndex, typeName)
        // Same lookup as DependencyResolver: class, qualifier, then parameter supplier.
        val resolved: T = scope.get(clazz.kotlin, qualifier, parameters)
        Intrinsics.reifiedOperationMarker(resultTypeIndex, resultTypeName)
        return resolved
    }
}
