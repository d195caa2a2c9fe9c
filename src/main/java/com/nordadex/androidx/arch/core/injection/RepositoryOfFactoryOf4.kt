package com.nordadex.androidx.arch.core.injection

import ch.a_2
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2
import org.koin.core.scope.Scope

class RepositoryOfFactoryOf4(
  val constructor: Function1<Any?, Any?>,
) : Function2<Scope, a_2, Any?> {
  override fun invoke(scope: Scope, it: a_2): Any? {
    // The one argument is resolved from the scope; the a_2 argument is never passed on.
    return constructor(scope.get(Any::class))
  }
}
