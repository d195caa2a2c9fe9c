package com.nordadex.beautyplusvideo.data.repository.billing

import androidx.compose.ui.draw.f
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import m8.c_2
import m8.g_2

class FirebaseIdListener(
    private val listener: Continuation<String?>
): c_2<String> {

    override fun onComplete(task: g_2<String>) {
        if(task.p()) {
            val id = task.m()
            f.f().debug("BillingRepository") { "get firebase id = $id" }
            // Each onComplete call resumes the waiting caller once.
            listener.resume(id)
        } else  {
            f.f().error("BillingRepository") { "get firebase id error = ${task.l()?.message}" }
            // Failure resumes with null, not an exception, so callers must accept a null id.
            listener.resume(null)
        }
    }

}
