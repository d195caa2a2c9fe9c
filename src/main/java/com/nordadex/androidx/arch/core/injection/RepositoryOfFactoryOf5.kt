package com.nordadex.androidx.arch.core.injection

import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class RepositoryOfFactoryOf5(
  val constructor: Function2<Any?, Any?, Any?>,
) : Function2<Scope, ParametersHolder, Any?> {
  override fun invoke(scope: Scope, it: ParametersHolder): Any? {
    // The first argument is resolved before TwoParamFactory.create runs. The ParametersHolder
    // argument is never passed on.
    return SecondDependencyCall.call(Any::class.java, scope, null, null, constructor,
        ScopedResolver.resolveDependency(4, "T1", Any::class.java, scope, null, null, 4, "T2"))
  }
}
