/*
 * Shows a Compose dialog that offers a lifetime product and reports the user's choice as the
 * boolean result "isPositive". On view creation it asks the lifetime state holder to set an expiry
 * time, then observes lifetimeActive and closes with a false result once it becomes true. The
 * composable collects the product wrapper flow and passes it to the view together with two
 * callbacks that close the dialog.
 */
package com.nordadex.beautyplusvideo.business.subscription.dialog

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.lifecycle.Observer
import com.nordadex.androidx.navigation.fragment.dialog.DialogDestination
import com.nordadex.beautyplusvideo.basic.BasicDialog
import com.nordadex.beautyplusvideo.business.subscription.SubscriptionStateHolder
import org.koin.androidx.viewmodel.ext.android.viewModel

class LifetimeOfferDialog : BasicDialog() {
    private val subscriptionStateHolder: SubscriptionStateHolder by viewModel()
    private val lifetimeStateHolder: LifetimeStateHolder by viewModel()

    /**
     * The companion doubles as the navigation destination, so showDialog(LifetimeOfferDialog)
     * opens this dialog under that route name.
     */
    companion object : DialogDestination<LifetimeOfferDialog>("lifetime_offer_dialog")

    // Cancelling the dialog reports a negative result
    override suspend fun canCancel(): Boolean {
        setResult("isPositive", false)
        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        lifetimeStateHolder.setLifetimeExpireTimeMs()

        lifetimeStateHolder.lifetimeActive.observe(viewLifecycleOwner, Observer {
            if (it) {
                popWithResults("isPositive" to false)
            }
        })
    }

    override fun onCreateView(): @Composable () -> Unit {
        return {
            val lifetimeProductWrapper by lifetimeStateHolder.lifetimeProductWrapper.collectAsState()
            // The first callback closes with false and the second with true, so swapping them
            // would invert what callers receive.
            LifetimeOfferView(lifetimeProductWrapper, {
                popWithResults("isPositive" to false)
            }, {
                popWithResults("isPositive" to true)
            })
        }
    }
}
