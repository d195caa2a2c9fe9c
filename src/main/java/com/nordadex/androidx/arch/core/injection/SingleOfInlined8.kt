package com.nordadex.androidx.arch.core.injection

import ch.a_2
import kotlin.jvm.functions.Function2
import kotlin.jvm.functions.Function7
import org.koin.core.scope.Scope

// Builds the instance from dependencies resolved in the scope, one per constructor argument.
class SingleOfInlined8(
    private val factory: Function7<Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?>
) : Function2<Scope, a_2, Any?> {

    /**
     * Seven arguments for Function7. The first call carries both the "T1" and "T2" labels, so
     * labels run to "T7" across six calls before scope.b supplies the last.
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
        scope.b(Any::class, null, null)
    )
}
