/*
 * Previews the subscription view for a non-subscriber with an empty product list.
 */
package com.nordadex.beautyplusvideo.business.subscription

import androidx.compose.runtime.Composable

@Composable
private fun SubscriptionScreenView_NotSubscribed_LightPreview() {
    SubscriptionScreenView(
        products = emptyList(),
        isSubscribedUser = false
    )
}
