/*
 * Shows a subscription offer dialog that compares an existing product with an exclusive yearly
 * product, both read as flows from a state holder. Every way out of the dialog reports one boolean
 * under the key "isPositive": confirming sends true, while cancelling, dismissing and discount
 * expiry send false. The navigation extension at the end opens the dialog and passes that boolean
 * to the caller's callback.
 */
package com.nordadex.beautyplusvideo.business.subscription.dialog

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import com.nordadex.androidx.navigation.fragment.NavController
import com.nordadex.androidx.navigation.fragment.dialog.DialogDestination
import com.nordadex.beautyplusvideo.basic.BasicDialog
import com.nordadex.beautyplusvideo.business.subscription.SubscriptionStateHolder
import kotlinx.coroutines.CoroutineScope
import org.koin.androidx.viewmodel.ext.android.viewModel

class ExclusiveOfferDialog : BasicDialog() {

    companion object {
        val descriptor = Descriptor()
    }

    class Descriptor : DialogDestination<ExclusiveOfferDialog>("exclusive_offer_dialog")

    private val subscriptionHolder by viewModel<SubscriptionStateHolder>()

    private val exclusiveStateHolder by viewModel<ExclusiveOfferStateHolder>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        exclusiveStateHolder.setYearlyDiscountExpireTimeMs()
        /**
         * Observed with the view lifecycle owner, so updates stop once the dialog's view is
         * destroyed; a true value closes the dialog as declined.
         */
        exclusiveStateHolder.yearlyDiscountExpired.observe(viewLifecycleOwner) {
            if (it) {
                popWithResults("isPositive" to false)
            }
        }
    }

    override suspend fun canCancel(): Boolean {
        // Storing false before allowing cancellation means a dismissal outside the buttons still
        // yields a negative result rather than none.
        setResult("isPositive", false)
        return true
    }

    override fun onCreateView() = @Composable {
        // collectAsState recomposes the view whenever either product flow emits.
        val smartVideoProduct by exclusiveStateHolder.smartVideoProductState.collectAsState()
        val yearlyProduct by exclusiveStateHolder.exclusiveYearlyProductWrapper.collectAsState()

        ExclusiveOfferView(
            oldYearlyProductWrapper = smartVideoProduct,
            exclusiveYearlyProductWrapper = yearlyProduct,
            onCancel = {
                popWithResults("isPositive" to false)
            },
            onConfirm = {
                popWithResults("isPositive" to true)
            }
        )
    }
}

fun NavController.showExclusiveDialog(scope: CoroutineScope, onDismiss: (isPositive: Boolean) -> Unit) {
    showDialog(ExclusiveOfferDialog.descriptor) {
        animated = false
    }?.onDismiss(scope) {
        // A missing or null "isPositive" entry is treated as false.
        onDismiss(it.getBoolean("isPositive") ?: false)
    }
}
