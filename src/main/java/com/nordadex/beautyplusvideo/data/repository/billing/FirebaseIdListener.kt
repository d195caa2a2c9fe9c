/*
 * Turns a Play services Task callback into a coroutine resume, handing the waiting caller the
 * fetched Firebase id, or null when the task failed.
 */
package com.nordadex.beautyplusvideo.data.repository.billing

import com.nordadex.konnect.logger.Logger
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

class FirebaseIdListener(
    private val listener: Continuation<String?>
): OnCompleteListener<String?> {

    override fun onComplete(task: Task<String?>) {
        if(task.isSuccessful) {
            val id = task.result
            Logger.debug("BillingRepository") { "get firebase id = $id" }
            listener.resume(id)
        } else  {
            Logger.error("BillingRepository") { "get firebase id error = ${task.exception?.message}" }
            // The failure is not rethrown, so the caller gets null and cannot tell an error apart
            // from an id that was never set.
            listener.resume(null)
        }
    }

}
