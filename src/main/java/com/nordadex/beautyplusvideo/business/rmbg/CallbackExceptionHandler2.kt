/*
 * Behaves exactly like CallbackExceptionHandler. It registers under the CoroutineExceptionHandler
 * key and passes each uncaught exception, with its coroutine context, straight to the supplied
 * callback.
 */
package com.nordadex.beautyplusvideo.business.rmbg

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class CallbackExceptionHandler2(private val callback: (CoroutineContext, Throwable)->Unit) : AbstractCoroutineContextElement(CoroutineExceptionHandler),
    CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        callback(context, exception)
    }
}
