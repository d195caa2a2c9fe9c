/*
 * Drives whether a pro-tips banner is shown, exposed as a StateFlow, and logs impression and click
 * analytics. onClickEntity stores the page name and then, in viewModelScope, checks the clicked
 * entity and the subscription flag. reportClick reads that stored name, so it logs nothing until
 * onClickEntity has run at least once. impressionActive limits the banner to one showing for each
 * value of the flag.
 */
package com.nordadex.beautyplusvideo.business.editor

import analytics.AnalyticsSource
import androidx.compose.ui.text.input.AnalyticsGetter
import androidx.lifecycle.viewModelScope
import base.BaseViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import com.nordadex.beautyplusvideo.data.database.entity.formula.BaseFormulaEntity
import com.nordadex.beautyplusvideo.data.repository.billing.BillingRepository
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.o0_2

class FreeTrialTipsStateHolder(
    val billingRepository: BillingRepository
) : BaseViewModel() {

    private val proTipsVisible = MutableStateFlow(false)
    /**
     * Read-only view of proTipsVisible for observers.
     */
    val proTipsVisibleState: StateFlow<Boolean> = proTipsVisible

    internal var pageName: String? = null

    /**
     * Set to true once, so the banner is shown at most once until a tab page resets it on show.
     */
    internal var impressionActive = false

    // Shows the pro tips banner for 3 seconds, once, when a non-free entity is clicked without a subscription.
    fun onClickEntity(entity: BaseFormulaEntity, analyticsPageName: String) {
        this.pageName = analyticsPageName
        viewModelScope.launch(o0_2.b) {
            if (!entity.isFree() && !impressionActive) {
                // first() suspends until the flow emits a value, so the banner may appear after a
                // delay.
                val hasSubs = billingRepository.mappedTimeFlow.first()
                if (!hasSubs) {
                    proTipsVisible.value = true
                    AnalyticsGetter.get().logEvent("hint_impression") {
                        putString("page_name", analyticsPageName)
                        putString("task_id", AnalyticsSource.taskId)
                    }
                    // Set to true here and never reset to false in this class.
                    impressionActive = true
                    // After 3000 ms the banner is hidden even if hideProTipsBanner already hid it.
                    delay(3000)
                    proTipsVisible.value = false
                    return@launch
                }
            }
            // Runs for a free entity, and also after a paid click when a subscription exists or
            // the impression was already shown; only a free entity hides a banner that is visible.
            if (entity.isFree() && proTipsVisible.value) {
                proTipsVisible.value = false
            }
        }
    }

    fun hideProTipsBanner() {
        proTipsVisible.value = false
    }

    companion object {
        fun reportClick(freeTrialTipsViewModel: FreeTrialTipsStateHolder) {
            // With no stored page name, the method returns without logging.
            val pageName = freeTrialTipsViewModel.pageName ?: return
            AnalyticsGetter.get().logEvent("hint_click") {
                putString("page_name", pageName)
                putString("task_id", AnalyticsSource.taskId)
            }
        }
    }
}
