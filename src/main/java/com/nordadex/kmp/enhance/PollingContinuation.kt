/*
 * Holds resume state for ImageEnhance.polling: invokeSuspend stores the result, sets the top bit
 * of label and re-enters polling with null arguments and itself. The slots first, second and third
 * are not touched in this class.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.nordadex.kmp.enhance

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class PollingContinuation(
    val outer: ImageEnhance,
    completion: Continuation<PollingContinuation>?,
) : ContinuationImpl(completion as Continuation<Any?>?) {
    var label = 0
    var result: Any? = null
    var first: Any? = null
    var second: Any? = null
    var third: Any? = null

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        label = label or Int.MIN_VALUE
        return outer.polling(null, null, this)
    }
}
