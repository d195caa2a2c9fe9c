/*
 * Holds resume state for ImageEnhance.download: invokeSuspend stores the incoming result, sets the
 * top bit of label and calls download again with null arguments and this object.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.nordadex.kmp.enhance

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class DownloadContinuation(
    val outer: ImageEnhance,
    completion: Continuation<DownloadContinuation>?,
) : ContinuationImpl(completion as Continuation<Any?>?) {
    var label = 0
    var result: Any? = null

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        label = label or Int.MIN_VALUE
        return outer.download(null, null, this)
    }
}
