package com.nordadex.beautyplusvideo.utils

import android.app.Activity
import android.content.Intent
import android.os.Handler
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewException
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.nordadex.konnect.logger.Logger
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

object GoogleReviewHelper {

    const val TAG = "GoogleReviewHelper"

    private var manager: ReviewManager? = null

    /**
     * Resumes with true from the flow's completion callback and with false when the request fails; a
     * second resume of the same continuation would throw.
     */
    suspend fun requestGoogleReview(activity: Activity): Boolean {
        return suspendCoroutine { continuation ->
            if (manager == null) {
                // The cached manager is built from the application context, so it keeps no
                // reference to the first Activity passed in.
                val applicationContext = activity.applicationContext
                val context = applicationContext.applicationContext ?: applicationContext
                manager = ReviewManagerFactory.create(context)
            }
            manager?.requestReviewFlow()?.addOnCompleteListener { request ->
                if (request.isSuccessful) {
                    // We got the ReviewInfo object
                    val reviewInfo = request.result as ReviewInfo
                    // manager was set before requestReviewFlow() was called and is never reset here, so the !!
                    // holds.
                    val reviewManager = manager!!
                    val flow: Task<Void> = reviewManager.launchReviewFlow(activity, reviewInfo)
                    // Only this callback resumes the coroutine; the three below only log.
                    flow.addOnCompleteListener {
                        continuation.resume(true)
                    }
                    flow.addOnCanceledListener {
                        Logger.b(TAG) { "onCancel" }
                    }
                    flow.addOnSuccessListener {
                        Logger.b(TAG) { "onSuccess" }
                    }
                    flow.addOnFailureListener {
                        Logger.b(TAG) { "onFailure" }
                    }
                } else {
                    // There was some problem, log or handle the error code.
                    val exception = request.exception as ReviewException
                    // The error code is only logged; the caller just sees false.
                    val reviewErrorCode = exception.errorCode
                    Logger.b(TAG) { "reviewErrorCode:$reviewErrorCode" }
                    continuation.resume(false)
                }
            }
        }
    }
}
