/*
 * Holds resume state for ImageEnhance.request: invokeSuspend stores the result, sets the top bit
 * of label and re-enters request with four null arguments and itself. The slots first and second
 * are not touched in this class.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.nordadex.kmp.enhance

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class RequestContinuation(
    val outer: ImageEnhance,
    completion: Continuation<RequestContinuation>?,
) : ContinuationImpl(completion as Continuation<Any?>?) {
    var label = 0
    var result: Any? = null
    var first: Any? = null
    var second: Any? = null

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        label = label or Int.MIN_VALUE
        return outer.request(null, null, null, null, this)
    }
}
