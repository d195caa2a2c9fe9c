package com.nordadex.androidx.arch.core.injection

import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * No scope lookups happen here. constructor is called with no arguments, and the ParametersHolder
 * is ignored.
 */
class RepositoryOfSingleOf1 constructor(
  val constructor: Function0<Any?>,
) : Function2<Scope, ParametersHolder, Any?> {
  override fun invoke(scope: Scope, it: ParametersHolder): Any? = constructor()
}
