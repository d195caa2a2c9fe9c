/*
 * Picks from each emitted subscription map the first product that passes l_2.j and carries a fixed
 * id, emitting null for an empty map or no match.
 */
package com.nordadex.beautyplusvideo.business.subscription

import androidx.compose.ui.l_2
import billing.SubscriptionProduct
import kotlinx.coroutines.flow.FlowCollector

class MonthlyProductCollector(
    private val downstream: FlowCollector<SubscriptionProduct?>
) : FlowCollector<HashMap<*, SubscriptionProduct>> {
    override suspend fun emit(value: HashMap<*, SubscriptionProduct>) {
        val product = if (value.isEmpty()) {
            null
        } else {
            val values = value.values
            // Both conditions must hold, and the first qualifying value in the map's iteration
            // order wins.
            values.firstOrNull { l_2.j(it) && it.productId == "vmake.subs.month12.func00.lev0.ver3" }
        }

        downstream.emit(product)
    }
}
