/*
 * Previews the view for a subscriber with no products and an expiry time set to now.
 */
package com.nordadex.beautyplusvideo.business.subscription

import androidx.compose.runtime.Composable

@Composable
private fun SubscriptionScreenView_Subscribed_LightPreview() {
    SubscriptionScreenView(
        products = emptyList(),
        isSubscribedUser = true,
        lastSubscriptionExpiredTime = System.currentTimeMillis()
    )
}
