package com.nordadex.beautyplusvideo.utils

import android.app.Activity
import android.content.Intent
import android.os.Handler
import androidx.compose.ui.draw.f
import com.google.android.gms.measurement.internal.d7_2
import com.google.android.play.core.common.PlayCoreDialogWrapperActivity
import com.google.android.play.core.review.ReviewException
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import m8.g_2
import m8.h
import m8.j_2
import q9.a_2
import q9.b_2
import q9.e_2

object GoogleReviewHelper {

    const val TAG = "GoogleReviewHelper"

    private var manager: b_2? = null

    /**
     * Resumes with true from the flow.d callback and with false when request.p() is false; a
     * second resume of the same continuation would throw.
     */
    suspend fun requestGoogleReview(activity: Activity): Boolean {
        return suspendCoroutine { continuation ->
            if (manager == null) {
                // The cached manager is built from the application context, so it keeps no
                // reference to the first Activity passed in.
                val applicationContext = activity.applicationContext
                val context = applicationContext.applicationContext ?: applicationContext
                manager = d7_2(q9.h(context))
            }
            (manager as d7_2?)?.b()?.d { request ->
                if (request.p()) {
                    // We got the ReviewInfo object
                    val reviewInfo = request.m() as a_2
                    // manager was set before b() was called and is never reset here, so the !!
                    // holds.
                    val reviewManager = manager!! as d7_2
                    // When reviewInfo.b() is true no dialog is started and j_2.e(null) serves as
                    // the flow.
                    val flow: g_2<Void> = if (reviewInfo.b()) {
                        j_2.e(null)
                    } else {
                        // Launch the review dialog through the Play Core wrapper activity
                        val intent = Intent(activity, PlayCoreDialogWrapperActivity::class.java)
                        intent.putExtra("confirmation_intent", reviewInfo.a())
                        // Copies the caller's system UI visibility into the intent.
                        intent.putExtra("window_flags", activity.window.decorView.windowSystemUiVisibility)
                        val taskSource = h<Void>()
                        intent.putExtra("result_receiver", e_2(reviewManager.b as Handler, taskSource))
                        // Started from the Activity itself, so no new-task flag is needed.
                        activity.startActivity(intent)
                        taskSource.a
                    }
                    // Only this callback resumes the coroutine; the three below only log.
                    flow.d {
                        continuation.resume(true)
                    }
                    flow.b {
                        f.f().b(TAG) { "onCancel" }
                    }
                    flow.h {
                        f.f().b(TAG) { "onSuccess" }
                    }
                    flow.f {
                        f.f().b(TAG) { "onFailure" }
                    }
                } else {
                    // There was some problem, log or handle the error code.
                    val exception = request.l() as ReviewException
                    // The error code is only logged; the caller just sees false.
                    val reviewErrorCode = exception.errorCode
                    f.f().b(TAG) { "reviewErrorCode:$reviewErrorCode" }
                    continuation.resume(false)
                }
            }
        }
    }
}
