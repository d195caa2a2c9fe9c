package com.nordadex.androidx.arch.core.injection

import ch.a_2
import kotlin.jvm.functions.Function10
import kotlin.jvm.functions.Function2
import org.koin.core.scope.Scope

// Builds the instance from dependencies resolved in the scope, one per constructor argument.
class SingleOfDefault11(
    private val factory: Function10<Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?>
) : Function2<Scope, a_2, Any?> {

    /**
     * Ten values for Function10, the widest shape here: nine resolve calls labelled "T1" to "T10",
     * then scope.b. The count must equal the factory's arity, or the call does not compile.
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
        NextScopeArgument.resolve(Any::class.java, scope, null, null, 4, "T9"),
        NextScopeArgument.resolve(Any::class.java, scope, null, null, 4, "T10"),
        scope.b(Any::class, null, null)
    )
}
