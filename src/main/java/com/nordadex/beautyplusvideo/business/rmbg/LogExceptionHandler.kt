/*
 * Can serve as the callback for those handlers. It logs a fixed debug message under the RemoveBg
 * tag, prints the throwable's stack trace and ignores the context.
 */
package com.nordadex.beautyplusvideo.business.rmbg

import com.nordadex.konnect.logger.Logger
import kotlin.coroutines.CoroutineContext

class LogExceptionHandler : (CoroutineContext, Throwable) -> Unit {
    override fun invoke(p1: CoroutineContext, p2: Throwable) {
        Logger.debug(tag = "RemoveBg", message = {"something error during removeBg."})
        (p2).printStackTrace()
    }
}
