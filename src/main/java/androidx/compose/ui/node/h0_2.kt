package androidx.compose.ui.node

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/**
 * kotlinx.coroutines builders the app's code calls under this R8 name: launch in the form with
 * defaults (a null context or start takes the default) and withContext.
 */
object h0_2 {
    @JvmStatic
    fun f(
        scope: CoroutineScope,
        context: CoroutineContext?,
        start: CoroutineStart?,
        block: suspend CoroutineScope.() -> Unit,
        @Suppress("UNUSED_PARAMETER") defaults: Int,
    ): Job = scope.launch(context ?: EmptyCoroutineContext, start ?: CoroutineStart.DEFAULT, block)

    @JvmStatic
    suspend fun <T> i(context: CoroutineContext, block: suspend CoroutineScope.() -> T): T = withContext(context, block)
}
