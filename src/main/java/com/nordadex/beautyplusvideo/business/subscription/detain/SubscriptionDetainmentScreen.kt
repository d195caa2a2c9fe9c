/*
 * Shows a reason-selection popup as a Compose screen and hands the chosen reason back to the
 * screen that opened it, as an integer under the "select_type" result key, before navigating up.
 * The state holder keeps the selected reason in a flow. The view collects that flow, and the
 * reason callback writes to it. Confirming with a reason selected logs a click event. Opening the
 * screen logs an impression and updates a stored interval through the repository.
 */
package com.nordadex.beautyplusvideo.business.subscription.detain

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.text.input.AnalyticsGetter
import androidx.lifecycle.viewModelScope
import com.nordadex.androidx.navigation.fragment.screen.ScreenRoute
import com.nordadex.beautyplusvideo.basic.BasicScreen
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class SubscriptionDetainmentScreen : BasicScreen() {

    /**
     * The route name "SubscriptionDetainment" identifies this screen when
     * startSubscriptionDetainmentScreen navigates to it.
     */
    companion object : ScreenRoute<SubscriptionDetainmentScreen>("SubscriptionDetainment")

    /**
     * Koin resolves this lazily, giving a state holder scoped to this screen.
     */
    private val stateHolder: SubscriptionDetainmentStateHolder by viewModel()

    /**
     * Uses the same popup_name as the impression event, so click and impression events can be
     * matched; content is the label of the chosen option.
     */
    private fun trackPopupClick(content: String) {
        AnalyticsGetter.get().logEvent("PopupClick") {
            putString("popup_name", "支付挽留问卷弹窗")
            putString("popup_button", content)
        }
    }

    override fun onCreateView() = @Composable {
        // Collecting the flow recomposes the view on each selection, so the confirm lambda below
        // always captures the latest reason.
        val selectedReason by stateHolder.selectedReasonFlow.collectAsState()
        SubscriptionDetainmentView(
            selectedReason = selectedReason,
            reasons = Reason.values().toList(),
            onReasonSelected = { stateHolder.selectedReason.value = it },
            onCloseClick = {
                navController.setResult("select_type", 0)
                navController.navigateUp()
            },
            onConfirmClick = { otherContent ->
                when (selectedReason) {
                    // Result codes are 2 for Option0; 1 for Option1, Option2 and OptionOther with
                    // text; 4 for Option3; and 3 for Option5. A null selection sets nothing but
                    // still navigates up.
                    Reason.Option0 -> {
                        trackPopupClick(
                            "我还需要进一步体验再决定"
                        )
                        navController.setResult(
                            "select_type",
                            2
                        )
                    }

                    Reason.Option1 -> {
                        trackPopupClick("如果价格优惠一些，我会更乐于订阅")
                        navController.setResult(
                            "select_type",
                            1
                        )
                    }

                    Reason.Option2 -> {
                        trackPopupClick("我点错了，实际上无意订阅")
                        navController.setResult(
                            "select_type",
                            1
                        )
                    }

                    Reason.Option3 -> {
                        trackPopupClick("支付存在问题，我无法成功付费")
                        navController.setResult(
                            "select_type",
                            4
                        )
                    }

                    Reason.OptionOther -> {
                        // With empty text, only the click is logged and no result is set, so the
                        // caller falls back to 0, the same as close.
                        if (otherContent.isNotEmpty()) {
                            trackPopupClick("其他_1")
                            navController.setResult(
                                "select_type",
                                1
                            )
                        } else {
                            trackPopupClick("其他_0")
                        }
                    }

                    Reason.Option5 -> {
                        trackPopupClick("我更喜欢终生付费")
                        navController.setResult(
                            "select_type",
                            3
                        )
                    }

                    else -> {}
                }
                navController.navigateUp()
            }
        )
    }

    override fun onViewCreated(view: View, savedViewState: Bundle?) {
        super.onViewCreated(view, savedViewState)

        // This is logged on each view creation, not once per navigation.
        AnalyticsGetter.get().logEvent("PopupImpression") {
            putString("popup_name", "支付挽留问卷弹窗")
        }

        // The read-then-write runs as one coroutine in the state holder's scope, so it continues
        // independently of this view's lifecycle.
        stateHolder.viewModelScope.launch {
            with(stateHolder.repository) {
                val time = System.currentTimeMillis()
                val lastPopTime = getSubscriptionDetainmentInterval()
                setSubscriptionDetainmentInterval(lastPopTime + time)
            }
        }
    }
}
