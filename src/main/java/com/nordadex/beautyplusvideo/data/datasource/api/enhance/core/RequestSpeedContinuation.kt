/*
 * Holds the resumed result, a label and two saved values while enhance.requestSpeed is suspended,
 * and re-enters that method when resumed.
 */
package com.nordadex.beautyplusvideo.data.datasource.api.enhance.core

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class RequestSpeedContinuation(
    private val enhance: VideoEnhance,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    var result: Any? = null
    var label: Int = 0
    var savedFirst: Any? = null
    var savedSecond: Any? = null

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Sets the highest bit and keeps the lower bits, so label 1 becomes 1 or Int.MIN_VALUE,
        // which is -2147483647.
        this.label = label or Int.MIN_VALUE
        return enhance.requestSpeed(
            null,
            null,
            null,
            null,
            null,
            null,
            this
        )
    }
}
