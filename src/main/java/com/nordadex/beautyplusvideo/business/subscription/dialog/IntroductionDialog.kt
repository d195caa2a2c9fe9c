/*
 * Shows a subscription introduction dialog drawn in Compose from the yearly product of a
 * SubscriptionStateHolder, and closes it with an "isPositive" boolean result: true on activate,
 * false on cancel or back.
 */
package com.nordadex.beautyplusvideo.business.subscription.dialog

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import com.nordadex.androidx.navigation.fragment.dialog.DialogDestination
import com.nordadex.beautyplusvideo.basic.BasicDialog
import com.nordadex.beautyplusvideo.business.subscription.SubscriptionStateHolder
import org.koin.androidx.viewmodel.ext.android.viewModel

class IntroductionDialog : BasicDialog() {

    companion object : DialogDestination<IntroductionDialog>("introduction_dialog")

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * Recomposes whenever the yearly product flow emits; the price display is turned off here.
     */
    override fun onCreateView(): @Composable () -> Unit = {
        val productWrapper by stateHolder.yearlyProductWrapper.collectAsState()
        showIntroductionDialogView(productWrapper = productWrapper, onCancel = {
            popWithResults("isPositive" to false)
        }, onActive = {
            popWithResults("isPositive" to true)
        }, showPrice = false)

    }

    /**
     * dispatch back button
     */
    override suspend fun canCancel(): Boolean {
        // Stores false before letting the back press close the dialog, so callers see back the
        // same as cancel.
        setResult("isPositive", false)
        return true
    }

    private val stateHolder: SubscriptionStateHolder by viewModel()
}
