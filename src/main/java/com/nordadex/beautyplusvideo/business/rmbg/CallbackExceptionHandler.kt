/*
 * Turns a plain two-argument function into a coroutine exception handler. It registers under the
 * CoroutineExceptionHandler key, so a context holding it sends uncaught exceptions, with that
 * context, to the callback.
 */
package com.nordadex.beautyplusvideo.business.rmbg

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class CallbackExceptionHandler(private val callback: (CoroutineContext, Throwable)->Unit) : AbstractCoroutineContextElement(CoroutineExceptionHandler),
    CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        callback(context, exception)
    }
}
