package com.nordadex.beautyplusvideo.data.datasource.api.storage

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

/**
 * Resumes a suspended caller with the task result. The result must be a Boolean, or the cast
 * throws.
 */
class TaskCompletionListener<TResult>(continuation: Continuation<Boolean>) :
    OnCompleteListener<TResult> {
    private val continuation: Continuation<Boolean> = continuation

    override fun onComplete(task: Task<TResult>) {
        val res = task.result as Boolean
        continuation.resume(res)
    }

}
