package com.nordadex.beautyplusvideo.data.datasource.api.storage

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import m8.c_2
import m8.g_2

/**
 * Resumes a suspended caller with the task result. The result must be a Boolean, or the cast
 * throws.
 */
class TaskCompletionListener<TResult>(continuation: Continuation<Boolean>) :
    c_2<TResult> {
    private val continuation: Continuation<Boolean> = continuation

    override fun onComplete(task: g_2<TResult>) {
        val res = task.p() as Boolean
        continuation.resume(res)
    }

}
