/*
 * Shows a retention offer to a user who is not subscribed, then turns the action chosen on that
 * screen into an offer dialog and, if accepted, a purchase. The three State values are read only
 * when the handler is invoked, so each call uses the current flags and product. For each offer
 * action, the handler logs an impression, opens that offer's dialog, and on a yes answer launches
 * the purchase in the dialog's lifecycle scope. Navigation, tracking and purchasing all go through
 * the shared SubscriptionDialog.
 */
package com.nordadex.beautyplusvideo.business.subscription

import androidx.compose.foundation.text.x_2
import androidx.compose.runtime.State
import androidx.lifecycle.lifecycleScope
import com.nordadex.beautyplusvideo.business.subscription.detain.startSubscriptionDetainmentScreen
import com.nordadex.beautyplusvideo.business.subscription.dialog.showExclusiveDialog
import com.nordadex.beautyplusvideo.business.subscription.dialog.showIntroductionDialog
import com.nordadex.beautyplusvideo.business.subscription.dialog.showLifetimeDialog
import com.nordadex.beautyplusvideo.business.web.WebScreenStateHolder
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * It implements () -> Unit, so it can be passed wherever a plain callback is expected.
 */
class SubscriptionDetainmentHandler(
    private val dialog: SubscriptionDialog,
    private val isSubscriber: State<Boolean>,
    private val needShowDetainmentDialog: State<Boolean>,
    private val yearlyProductWrapper: State<ProductWrapper?>
) : () -> Unit {

    override fun invoke() {
        // The subscriber check comes first, so a subscriber never reaches the screen whatever
        // needShowDetainmentDialog holds.
        if (isSubscriber.value) {
            return
        }
        if (!needShowDetainmentDialog.value) {
            return
        }
        // An action value other than 1 to 4 matches no branch and does nothing.
        dialog.navController.startSubscriptionDetainmentScreen(dialog.lifecycleScope) { action ->
            when (action) {
                // Lifetime offer
                3 -> {
                    val source = SubAnalyticsSource.LIFETIME_DIALOG
                    // Both this branch and the low-price branch pass isTimeLimited = true, while
                    // the introduction branch passes false.
                    dialog.stateHolder.trackSubPageImpression(
                        false,
                        x_2.c(source),
                        x_2.b(dialog.subAnalyticsSource),
                        isDetainmentDialog = true,
                        isTimeLimited = true
                    )
                    dialog.navController.showLifetimeDialog(dialog.lifecycleScope) { subscribe ->
                        if (subscribe) {
                            // first() on filterNotNull() suspends until a non-null lifetime
                            // product is emitted. The purchase therefore waits for the product to
                            // load instead of being skipped, and the coroutine ends when the
                            // lifecycle scope is cancelled.
                            dialog.lifecycleScope.launch {
                                val productWrapper =
                                    dialog.stateHolder.lifetimeProductWrapper
                                        .filterNotNull()
                                        .first()
                                dialog.subscribeInDialog(
                                    skuDetails = productWrapper.product,
                                    source = source,
                                    fullScreen = true
                                )
                            }
                        }
                    }
                }
                // Exclusive (low price) offer
                1 -> {
                    val source = SubAnalyticsSource.LOW_PRICE_DIALOG
                    dialog.stateHolder.trackSubPageImpression(
                        false,
                        x_2.c(source),
                        x_2.b(dialog.subAnalyticsSource),
                        isDetainmentDialog = true,
                        isTimeLimited = true
                    )
                    dialog.navController.showExclusiveDialog(dialog.lifecycleScope) { subscribe ->
                        if (subscribe) {
                            dialog.lifecycleScope.launch {
                                // The flow's element is passed directly as skuDetails, unlike the
                                // lifetime branch, which unwraps .product.
                                val productWrapper = dialog.stateHolder.exclusiveYearlySubProduct
                                    .filterNotNull()
                                    .first()
                                dialog.subscribeInDialog(
                                    skuDetails = productWrapper,
                                    source = source,
                                    fullScreen = true
                                )
                            }
                        }
                    }
                }
                // Yearly introduction offer
                2 -> {
                    val source = SubAnalyticsSource.HESITATE_DIALOG
                    dialog.stateHolder.trackSubPageImpression(
                        false,
                        x_2.c(source),
                        x_2.b(dialog.subAnalyticsSource),
                        isDetainmentDialog = true,
                        isTimeLimited = false
                    )
                    dialog.navController.showIntroductionDialog(dialog.lifecycleScope) { subscribe ->
                        if (subscribe) {
                            dialog.lifecycleScope.launch {
                                // This reads the current value once and does not wait for it. If
                                // the yearly product has not loaded yet, accepting the dialog
                                // starts no purchase.
                                val productWrapper = yearlyProductWrapper.value
                                if (productWrapper?.product != null) {
                                    dialog.subscribeInDialog(
                                        skuDetails = productWrapper.product,
                                        source = source,
                                        fullScreen = true
                                    )
                                }
                            }
                        }
                    }
                }
                // Feedback e-mail
                4 -> {
                    // No impression is tracked for this action. The feedback email is sent through
                    // the hosting activity, which requireActivity() supplies.
                    val webScreenState: WebScreenStateHolder = dialog.activityStateHolder.value
                    webScreenState.sendFeedbackEmail(dialog.requireActivity())
                }
            }
        }
    }
}
