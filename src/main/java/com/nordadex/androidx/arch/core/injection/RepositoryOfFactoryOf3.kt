package com.nordadex.androidx.arch.core.injection

import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class RepositoryOfFactoryOf3(
  val constructor: Function1<Any?, Any?>,
) : Function2<Scope, ParametersHolder, Any?> {
  override fun invoke(scope: Scope, it: ParametersHolder): Any? {
    // The one argument is resolved from the scope; the ParametersHolder is never passed on.
    return constructor(scope.get(Any::class))
  }
}
