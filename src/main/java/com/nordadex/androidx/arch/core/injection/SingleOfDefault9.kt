package com.nordadex.androidx.arch.core.injection

import ch.a_2
import kotlin.jvm.functions.Function2
import kotlin.jvm.functions.Function8
import org.koin.core.scope.Scope

// Builds the instance from dependencies resolved in the scope, one per constructor argument.
class SingleOfDefault9(
    private val factory: Function8<Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?>
) : Function2<Scope, a_2, Any?> {

    /**
     * Eight values for Function8, evaluated left to right: the scope is queried for "T1" through
     * "T8" in order, then scope.b supplies the last, and only then does the factory run.
     */
    override fun invoke(
        scope: Scope,
        parameters: a_2
    ): Any? = factory(
        FirstScopeArgument.resolve(4, "T1", Any::class.java, scope, null, null, 4, "T2"),
        NextScopeArgument.resolve(Any::class.java, scope, null, null, 4, "T3"),
        NextScopeArgument.resolve(Any::class.java, scope, null, null, 4, "T4"),
        NextScopeArgument.resolve(Any::class.java, scope, null, null, 4, "T5"),
        NextScopeArgument.resolve(Any::class.java, scope, null, null, 4, "T6"),
        NextScopeArgument.resolve(Any::class.java, scope, null, null, 4, "T7"),
        NextScopeArgument.resolve(Any::class.java, scope, null, null, 4, "T8"),
        scope.b(Any::class, null, null)
    )
}
