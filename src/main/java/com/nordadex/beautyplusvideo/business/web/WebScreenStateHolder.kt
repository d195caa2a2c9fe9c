/*
 * Builds and starts a feedback email from the device. sendFeedbackEmail launches a coroutine in
 * viewModelScope and builds an ACTION_SEND intent whose body comes from getFeedbackContent, which
 * suspends to read the first value of three billing repository flows alongside device and country
 * data. It then finds the activities that handle mailto: and makes one explicitly targeted copy of
 * the send intent for each, shown together in a chooser. Any exception is logged and not rethrown.
 */
package com.nordadex.beautyplusvideo.business.web

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Parcelable

import androidx.lifecycle.viewModelScope

import com.nordadex.beautyplusvideo.basic.BasicStateHolder
import com.nordadex.beautyplusvideo.data.repository.billing.BillingRepository
import com.nordadex.beautyplusvideo.utils.LocationUtils

import com.nordadex.konnect.logger.Logger
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class WebScreenStateHolder(private val billingRepository: BillingRepository) : BasicStateHolder() {
    private suspend fun getFeedbackContent(): String {
        return buildString {
            // The leading blank lines leave room at the top of the body for the user's own text,
            // above the marker line.
            append("\n\n\n")
            append("- Please provide your feedback above this line -")

            append("\n\n")
            append(
                "Hi,\n" +
                        "Thank you for using BeautyPlus Video! If you have any questions about our app, please refer to the articles in our Help Center to search for potential answers.\n" +
                        "If you still need help, please describe your issues or provide suggestions above."
            )

            append("\n\n——————")
            append("\nModel: ${Build.MODEL}")
            append("\nSystem version: ${Build.VERSION.RELEASE}")
            append("\nApp version: 2.1.300")

            // first() suspends until the flow emits, and a null or empty value leaves its line out
            // of the body.
            val id = billingRepository.storedUserIdFlow.first()
            if (!id.isNullOrEmpty()) {
                append("\nID: $id")
            }

            val adjustId = billingRepository.storedTokenFlow.first()
            if (!adjustId.isNullOrEmpty()) {
                append("\nAdjustID: $adjustId")
            }

            append("\nCountry: ${LocationUtils.getCountryCode()}")

            // Only this flow's first emitted value is used, and it is written as the text "true"
            // or "false".
            val isPremium = billingRepository.mappedTimeFlow.first()
            append(
                "\nSubscription status: ${
                    if (isPremium) {
                        "true"
                    } else {
                        "false"
                    }
                }"
            )

        }
    }

    @Suppress("BlockingMethodInNonBlockingContext")
    fun sendFeedbackEmail(activity: Activity) {
        viewModelScope.launch {
            try {
                val mainIntent = Intent(Intent.ACTION_SEND).apply {
                    putExtra(
                        Intent.EXTRA_EMAIL,
                        arrayOf("support@mail.example")
                    )
                    putExtra(Intent.EXTRA_SUBJECT, "[BeautyPlus Video] Feedback")
                    // The suspending body build runs inside apply, so the intent is complete
                    // before any handler is looked up.
                    val emailContent = getFeedbackContent()
                    putExtra(Intent.EXTRA_TEXT, emailContent)
                    type = "message/rfc822"
                }

                // Only offer apps that handle mailto: links, each targeted explicitly
                val emailIntent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
                // MATCH_DEFAULT_ONLY keeps only activities that accept the default category, the
                // ones an implicit start could reach.
                val resInfo =
                    activity.packageManager.queryIntentActivities(
                        emailIntent,
                        PackageManager.MATCH_DEFAULT_ONLY or PackageManager.GET_RESOLVED_FILTER
                    )
                // With no mailto handler, nothing is started and the user sees no chooser.
                if (resInfo.isNotEmpty()) {
                    val intentList = arrayListOf<Intent>()
                    for (info in resInfo) {
                        val ai = info.activityInfo
                        // Copying mainIntent keeps its extras and MIME type, so each targeted
                        // intent differs only in package and component.
                        val targeted = Intent(mainIntent)
                        targeted.setPackage(ai.packageName)
                        targeted.component = ComponentName(ai.packageName, ai.name)
                        intentList.add(targeted)
                    }
                    // The first targeted intent becomes the chooser's base and the rest are added
                    // as initial intents; with three clients that is one base and two extras.
                    val chooserIntent =
                        Intent.createChooser(intentList.removeAt(0), "Choose Email Client")
                    chooserIntent.putExtra(
                        Intent.EXTRA_INITIAL_INTENTS,
                        intentList.toTypedArray<Parcelable>()
                    )
                    activity.startActivity(chooserIntent)
                }
            } catch (t: Throwable) {
                Logger.error { t.toString() }
            }
        }
    }
}
