package com.nordadex.beautyplusvideo.data.datasource.api.storage

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

/**
 * Resumes a suspended caller with whether the task succeeded. A failed task (or a delete, whose
 * result is null) is never read as a result, so the caller always resumes.
 */
class TaskCompletionListener<TResult>(continuation: Continuation<Boolean>) :
    OnCompleteListener<TResult> {
    private val continuation: Continuation<Boolean> = continuation

    override fun onComplete(task: Task<TResult>) {
        continuation.resume(task.isSuccessful)
    }

}
