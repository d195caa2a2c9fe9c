/*
 * Wraps a lambda as a coroutine exception handler, so uncaught coroutine exceptions are passed to
 * it along with their context.
 */
package com.nordadex.beautyplusvideo.business.rmwatermark.video

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * It uses the CoroutineExceptionHandler key, so adding it to a context replaces any existing
 * handler.
 */
class CoroutineErrorHandler(private val handler: (context: CoroutineContext, throwable: Throwable) -> Unit) :
    AbstractCoroutineContextElement(CoroutineExceptionHandler),
    CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        handler(context, exception)
    }
}
