package com.nordadex.androidx.arch.core.injection

import androidx.compose.ui.g_2
import ch.a_2
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2
import org.koin.core.scope.Scope

class RepositoryOfFactoryOf3(
  val constructor: Function1<Any?, Any?>,
) : Function2<Scope, a_2, Any?> {
  override fun invoke(scope: Scope, it: a_2): Any? {
    // Scope and constructor are passed straight to g_2.c. The a_2 argument is never passed on.
    return g_2.c(4, "T1", Any::class.java, scope, null, null, constructor)
  }
}
