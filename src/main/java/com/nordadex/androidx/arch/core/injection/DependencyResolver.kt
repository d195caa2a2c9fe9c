package com.nordadex.androidx.arch.core.injection

import kotlin.jvm.internal.Intrinsics
import org.koin.core.scope.Scope

/**
 * Same lookup as ScopedResolver with a shorter signature; the result is uncast and may be null.
 */
object DependencyResolver {
    @JvmStatic
    fun resolveDependency(
        clazz: Class<*>,
        scope: Scope,
        qualifier: dh.a_2?,
        parameters: (() -> ch.a_2)?,
        typeIndex: Int,
        typeName: String
    ): Any? {
        val resolved: Any? = scope.b(clazz.kotlin, qualifier, parameters)
        Intrinsics.reifiedOperationMarker(typeIndex, typeName)
        return resolved
    }
}
