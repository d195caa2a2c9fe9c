/*
 * Adapts a lambda into a coroutine context element stored under the CoroutineExceptionHandler key,
 * so an uncaught failure of a launched job reaches that lambda.
 */
package com.nordadex.beautyplusvideo.business.magic.save

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class GenerateJobExceptionHandler(
    private val handler: (CoroutineContext, Throwable) -> Unit
) : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        handler(context, exception)
    }

}
