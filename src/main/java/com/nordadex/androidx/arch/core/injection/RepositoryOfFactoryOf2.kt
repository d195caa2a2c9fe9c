package com.nordadex.androidx.arch.core.injection

import ch.a_2
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function2
import org.koin.core.scope.Scope

/**
 * No scope lookups happen here. constructor is called with no arguments, and a_2 is ignored.
 */
class RepositoryOfFactoryOf2 constructor(
  val constructor: Function0<Any?>,
) : Function2<Scope, a_2, Any?> {
  override fun invoke(scope: Scope, it: a_2): Any? = constructor()
}
