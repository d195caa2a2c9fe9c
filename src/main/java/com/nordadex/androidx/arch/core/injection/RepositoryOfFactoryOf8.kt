package com.nordadex.androidx.arch.core.injection

import kotlin.jvm.functions.Function2
import kotlin.jvm.functions.Function3
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Adapts a three-argument constructor. The ParametersHolder argument is never read.
 */
class RepositoryOfFactoryOf8(
  val constructor: Function3<Any?, Any?, Any?, Any?>,
) : Function2<Scope, ParametersHolder, Any?> {
  /**
   * Arguments evaluate left to right, so the three lookups run in listed order before constructor
   * is called.
   */
  override fun invoke(scope: Scope, it: ParametersHolder): Any? {
    // Constructor arguments are resolved from the scope in declaration order.
    return constructor(
      ScopedResolver.resolveDependency(4, "T1", Any::class.java, scope, null, null, 4, "T2"),
      DependencyResolver.resolveDependency(Any::class.java, scope, null, null, 4, "T3"),
      scope.get<Any?>(
        Any::class,
        null,
        null,
      ),
    )
  }
}
