/*
 * Opens the lifetime offer dialog without animation and, when it closes, passes its "isPositive"
 * result to onDismiss in the given scope.
 */
package com.nordadex.beautyplusvideo.business.subscription.dialog

import com.nordadex.androidx.navigation.fragment.NavController
import kotlinx.coroutines.CoroutineScope

fun NavController.showLifetimeDialog(
    scope: CoroutineScope,
    onDismiss: (Boolean) -> Unit,
) {
    showDialog(LifetimeOfferDialog) {
        animated = false
    }?.onDismiss(scope) { result ->
        val isPositive = result.getBoolean("isPositive") ?: false
        onDismiss(isPositive)
    }
}
