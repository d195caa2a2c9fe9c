/*
 * Continuation frame bound to a VideoEnhance owner that passes its completion up to
 * ContinuationImpl and keeps a label and a result. The file-level suppression is what allows
 * extending that class, which is internal to the Kotlin standard library.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.nordadex.kmp.enhance

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class VideoEnhanceDownloadContinuation(
    @JvmField val owner: VideoEnhance,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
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
