/*
 * Opens the detainment screen and forwards its popped result to onPopBack.
 */
@file:JvmName("SubscriptionDetainmentScreenKt")

package com.nordadex.beautyplusvideo.business.subscription.detain

import androidx.compose.animation.core.j_2
import com.nordadex.androidx.navigation.fragment.NavController
import kotlinx.coroutines.CoroutineScope

fun NavController.startSubscriptionDetainmentScreen(
    scope: CoroutineScope,
    onPopBack: (result: Int) -> Unit
) {
    navigateScreen(SubscriptionDetainmentScreen)
        .onPopBack(scope) {
            // Falls back to 0, the close code, when the "select_type" lookup yields null, for
            // example when no result was set.
            val result = j_2.l(args, "select_type") ?: 0
            onPopBack(result)
        }
}
