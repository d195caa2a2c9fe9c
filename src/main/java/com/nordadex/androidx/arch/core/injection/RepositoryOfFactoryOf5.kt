package com.nordadex.androidx.arch.core.injection

import ch.a_2
import kotlin.jvm.functions.Function2
import org.koin.core.scope.Scope

class RepositoryOfFactoryOf5(
  val constructor: Function2<Any?, Any?, Any?>,
) : Function2<Scope, a_2, Any?> {
  override fun invoke(scope: Scope, it: a_2): Any? {
    // The first argument is resolved before TwoParamFactory.create runs. The a_2 argument is never
    // passed on.
    return SecondDependencyCall.call(Any::class.java, scope, null, null, constructor,
        ScopedResolver.resolveDependency(4, "T1", Any::class.java, scope, null, null, 4, "T2"))
  }
}
