/*
 * Shows a two-page rating dialog. When the view is created it logs an impression and, if the
 * stored reset time is still zero, saves one a day ahead. The composed content starts on a scoring
 * page. Picking a score logs a click, waits 200 ms, and then acts on the latest score. A score of
 * 4 or below switches to a feedback page. A higher score records the show time, requests an in-app
 * review, falls back to ShareUtils.goToGooglePlay if that request returns false, and closes.
 * showGoogleReviewDialog opens the dialog with animation.
 */
package com.nordadex.beautyplusvideo.business.review

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.text.input.AnalyticsGetter
import androidx.lifecycle.lifecycleScope
import com.nordadex.androidx.navigation.fragment.dialog.DialogDestination
import com.nordadex.beautyplusvideo.basic.BasicDialog
import com.nordadex.beautyplusvideo.business.web.WebScreenStateHolder
import com.nordadex.beautyplusvideo.utils.GoogleReviewHelper
import com.nordadex.beautyplusvideo.utils.ShareUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.nordadex.androidx.navigation.fragment.NavController

class GoogleReviewDialog : BasicDialog() {

    companion object : DialogDestination<GoogleReviewDialog>("google_review_dialog")


    private val webStateHolder: WebScreenStateHolder by viewModel<WebScreenStateHolder>()
    private val reviewStateHolder: GoogleReviewStateHolder by viewModel<GoogleReviewStateHolder>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AnalyticsGetter.get().logEvent("PopupImpression") {
            putString("popup_name", "好评弹窗")
        }

        /**
         * The preference read and write run on the IO dispatcher, which keeps them off the main
         * thread.
         */
        lifecycleScope.launch(Dispatchers.IO) {
            // Initialise the stored time to one day from now if it has not been set yet
            if (reviewStateHolder.repository.preferences.getShowGoogleReviewResetTime() == 0L) {
                // 1000 * 60 * 60 * 24L is 86,400,000 ms, so the saved value is now plus one day.
                reviewStateHolder.repository.saveReviewTime(System.currentTimeMillis() + (1000 * 60 * 60 * 24L))
            }
        }
    }

    /**
     * Holds the pending delayed action for the last score tap, so a newer tap can cancel an older
     * one that has not run yet.
     */
    private var reviewJob: Job? = null
    /**
     * pageScore and score are plain remember state, so they reset to the scoring page and 0
     * whenever this composition is recreated.
     */
    override fun onCreateView(): @Composable () -> Unit = {
        var pageScore by remember { mutableStateOf(true) }
        var score by remember { mutableStateOf(0) }
        if (pageScore) {
            GoogleReviewDialogView(onCancel = {
                popWithResults()
            }, score = score, onScoring = { selectedScore ->
                AnalyticsGetter.get().logEvent("PopupClick") {
                    putString("popup_name", "好评弹窗")
                    putInt("popup_button", selectedScore)
                }
                reviewJob?.cancel()
                score = selectedScore
                reviewJob = lifecycleScope.launch {
                    // Tapping 3 and then 5 within 200 ms cancels the first job, so only 5 acts and
                    // leads to the review request.
                    delay(200L)
                    // Low scores switch to the feedback page instead of the store review
                    if (score <= 4) {
                        // Switching the flag recomposes into the feedback page; the dialog stays
                        // open, and no show time is recorded on this path.
                        pageScore = false
                        return@launch
                    }
                    // The show time is saved only on the high-score path, which resets the 60-day
                    // gate that GoogleReviewStateHolder.isNeedShowGoogleReview checks.
                    reviewStateHolder.setLastShowGoogleReviewTime(System.currentTimeMillis())
                    val activity = requireActivity()
                    if (!GoogleReviewHelper.requestGoogleReview(activity)) {
                        ShareUtils.goToGooglePlay(activity)
                    }
                    popWithResults()
                }
            })
        } else {
            ReviewFeedbackDialog(onCancel = {
                popWithResults()
            }, onConfirm = {
                webStateHolder.sendFeedbackEmail(requireActivity())
                popWithResults()
            })
        }
    }
}

/**
 * Opens the dialog destination through the navigation controller, with its show animation turned
 * on.
 */
fun NavController.showGoogleReviewDialog() {
    showDialog(GoogleReviewDialog) {
        animated = true
    }
}
