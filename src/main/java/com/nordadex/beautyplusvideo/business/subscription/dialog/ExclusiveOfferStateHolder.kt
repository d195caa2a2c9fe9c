/*
 * Builds the state for a yearly subscription offer dialog from stored discount-expiry preferences
 * and the billing repository's product map. Every flow starts eagerly in viewModelScope, so each
 * one has a value before any collector attaches. Two yearly products are picked from the same
 * product map, and each is wrapped in a ProductWrapper. The exclusive wrapper is rebuilt whenever
 * its product or the stored expiry changes, and its callback resets the expiry to 0 and raises
 * yearlyDiscountExpired.
 */
package com.nordadex.beautyplusvideo.business.subscription.dialog

import androidx.compose.ui.l_2
import androidx.datastore.preferences.protobuf.d1_2
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import base.BaseViewModel
import com.nordadex.beautyplusvideo.business.subscription.ProductWrapper
import com.nordadex.beautyplusvideo.data.datasource.preferences.SubscriptionPreferences
import com.nordadex.beautyplusvideo.data.repository.billing.BillingRepository
import com.nordadex.beautyplusvideo.data.repository.billing.ExpireTimeRepository
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class ExclusiveOfferStateHolder(
    billingRepository: BillingRepository,
    val expireTimeRepository: ExpireTimeRepository,
) : BaseViewModel() {

    /**
     * Reads 0L until the data store emits, and 0 is also the value written once the offer ends.
     */
    val yearlyDiscountExpireTimeMs =
        d1_2.d(expireTimeRepository.preferences.dataStore, SubscriptionPreferences.yearlyDiscountExpireTimeMs)
            .stateIn(viewModelScope, SharingStarted.Eagerly, 0L)

    val yearlyDiscountExpired = MutableLiveData(false)

    val smartVideoYearlyProduct =
        billingRepository.purchaseFlow.map { productMap ->
            productMap.values.firstOrNull {
                // Both the l_2.j check and the exact id must hold, and the first matching value
                // wins.
                l_2.j(it) && it.productId == "smartvideo.subs.month12.func00.lev0.ver3"
            }
        }.stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /**
     * A null product gives null state, and otherwise 0L is passed as the wrapper's second
     * argument.
     */
    val smartVideoProductState =
        smartVideoYearlyProduct.map { product ->
            ProductWrapper(product ?: return@map null, 0L)
        }.stateIn(viewModelScope, SharingStarted.Eagerly, null)

    val vmakeYearlyProduct =
        billingRepository.purchaseFlow.map { productMap ->
            productMap.values.firstOrNull {
                it.productId == "vmake.subs.month12.func00.lev0.ver3"
            }
        }.stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /**
     * Stays null until a vmake yearly product appears in the map.
     */
    val exclusiveYearlyProductWrapper =
        vmakeYearlyProduct.combine(yearlyDiscountExpireTimeMs) { product, expireTimeMs ->
            ProductWrapper(product ?: return@combine null, expireTimeMs) {
                // Once the offer runs out, clear the stored expiry and mark the discount as expired
                viewModelScope.launch {
                    expireTimeRepository.setYearlyDiscountExpireTimeMs(0)
                    yearlyDiscountExpired.value = true
                }
            }
        }.stateIn(
            viewModelScope,
            SharingStarted.Eagerly,
            null
        )

    fun setYearlyDiscountExpireTimeMs() {
        viewModelScope.launch {
            // For example, at time T with 3,600,000 ms remaining, T+3,600,000 is stored, which
            // then flows back through yearlyDiscountExpireTimeMs into the exclusive wrapper.
            expireTimeRepository.setYearlyDiscountExpireTimeMs(System.currentTimeMillis() + expireTimeRepository.getYearlyDiscountRemainingTime())
        }
    }
}
