package com.nordadex.androidx.arch.core.injection

import kotlin.jvm.functions.Function2
import kotlin.jvm.functions.Function4
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Adapts a four-argument constructor. The ParametersHolder argument is never read.
 */
class RepositoryOfSingleOf10(
  val constructor: Function4<Any?, Any?, Any?, Any?, Any?>,
) : Function2<Scope, ParametersHolder, Any?> {
  /**
   * Arguments evaluate left to right, so the four lookups run in listed order before constructor
   * is called.
   */
  override fun invoke(scope: Scope, it: ParametersHolder): Any? {
    // Constructor arguments are resolved from the scope in declaration order.
    return constructor(
      ScopedResolver.resolveDependency(4, "T1", Any::class.java, scope, null, null, 4, "T2"),
      DependencyResolver.resolveDependency(Any::class.java, scope, null, null, 4, "T3"),
      DependencyResolver.resolveDependency(Any::class.java, scope, null, null, 4, "T4"),
      scope.get<Any?>(
        Any::class,
        null,
        null,
      ),
    )
  }
}
