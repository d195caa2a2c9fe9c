@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.nordadex.kmp.enhance

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Continuation frame bound to a VideoEnhance owner that passes its completion up to
 * ContinuationImpl. It extends that stdlib-internal class, which the file-level suppression
 * allows.
 */
internal class VideoEnhancePollingContinuation(
    @JvmField val owner: VideoEnhance,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    @JvmField
    var first: Any? = null

    @JvmField
    var second: Any? = null

    @JvmField
    var third: Any? = null

    @JvmField
    var label: Int = 0

    @JvmField
    var result: Any? = null

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        this.label = label or Int.MIN_VALUE
        throw NullPointerException()
    }
}
