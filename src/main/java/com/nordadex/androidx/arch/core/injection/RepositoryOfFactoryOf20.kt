/*
 * Wraps a nine-argument constructor as a (Scope, ParametersHolder) factory. Every invoke resolves
 * nine values from the given scope and passes them straight to constructor, returning its result
 * unchanged. The only stored state is the constructor.
 */
package com.nordadex.androidx.arch.core.injection

import kotlin.jvm.functions.Function2
import kotlin.jvm.functions.Function9
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Adapts a nine-argument constructor to the (Scope, ParametersHolder) factory shape. The
 * ParametersHolder argument is never read.
 */
class RepositoryOfFactoryOf20(
  val constructor: Function9<Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?>,
) : Function2<Scope, ParametersHolder, Any?> {
  /**
   * Arguments are evaluated left to right. Slot one comes from ScopedResolver, which carries both
   * the "T1" and "T2" tags. Slots two to eight come from DependencyResolver with T3 to T9. Slot
   * nine comes from scope.get(Any::class, null, null). Any thrown lookup stops the rest and skips
   * constructor.
   */
  override fun invoke(scope: Scope, it: ParametersHolder): Any? {
    // Constructor arguments are resolved from the scope in declaration order.
    return constructor(
      ScopedResolver.resolveDependency(4, "T1", Any::class.java, scope, null, null, 4, "T2"),
      DependencyResolver.resolveDependency(Any::class.java, scope, null, null, 4, "T3"),
      DependencyResolver.resolveDependency(Any::class.java, scope, null, null, 4, "T4"),
      DependencyResolver.resolveDependency(Any::class.java, scope, null, null, 4, "T5"),
      DependencyResolver.resolveDependency(Any::class.java, scope, null, null, 4, "T6"),
      DependencyResolver.resolveDependency(Any::class.java, scope, null, null, 4, "T7"),
      DependencyResolver.resolveDependency(Any::class.java, scope, null, null, 4, "T8"),
      DependencyResolver.resolveDependency(Any::class.java, scope, null, null, 4, "T9"),
      scope.get<Any?>(
        Any::class,
        null,
        null,
      ),
    )
  }
}
