/*
 * Tracks a lifetime subscription product and its stored expire time for a dialog. The product is
 * picked by SKU from the billing repository's restore map and combined with the expire time into a
 * ProductWrapper, which stays null while no product matches. The wrapper's callback zeroes the
 * stored remaining time and then sets lifetimeActive to true. Every flow here starts eagerly in
 * viewModelScope, so it collects as soon as the holder is created.
 */
package com.nordadex.beautyplusvideo.business.subscription.dialog

import androidx.compose.ui.text.platform.f
import androidx.datastore.preferences.protobuf.d1_2
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import base.BaseViewModel
import billing.Product
import com.nordadex.beautyplusvideo.business.subscription.ProductWrapper
import com.nordadex.beautyplusvideo.data.datasource.preferences.SubscriptionPreferences
import com.nordadex.beautyplusvideo.data.repository.billing.BillingRepository
import com.nordadex.beautyplusvideo.data.repository.billing.ExpireTimeRepository
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

private const val LIFETIME_SKU = "vmake.subs.lifetime.func00.lev0.ver3"

class LifetimeStateHolder(
    billingRepository: BillingRepository,
    private val expireTimeRepository: ExpireTimeRepository
) : BaseViewModel() {

    /**
     * Holds 0 until the first stored value arrives; eager sharing keeps it current even when
     * nothing collects it.
     */
    val lifetimeExpireTime: StateFlow<Long> = d1_2.d(
        expireTimeRepository.preferences.dataStore,
        SubscriptionPreferences.lifetimeExpireTimeMs
    ).stateIn(viewModelScope, SharingStarted.Eagerly, 0L)

    val lifetimeActive = MutableLiveData(false)

    // Lifetime product picked from the product map by its SKU
    private val lifetimeProduct: StateFlow<Product?> =
        billingRepository.restoreFlow.map {
            // Yields null when no product in the map has this id.
            it.values.find { product -> product.id == LIFETIME_SKU }
        }.stateIn(viewModelScope, SharingStarted.Eagerly, null)

    val lifetimeProductWrapper: StateFlow<ProductWrapper?> =
        combine(
            lifetimeProduct,
            lifetimeExpireTime
        ) { product, expireTime ->
            product ?: return@combine null
            // A new wrapper is built whenever either the product or the expire time changes.
            ProductWrapper(product, expireTime) {
                f.a(this@LifetimeStateHolder).launch {
                    expireTimeRepository.setLifetimeSkuRemainingTime(0L)
                    lifetimeActive.value = true
                }
            }
        }.stateIn(viewModelScope, SharingStarted.Eagerly, null)

    fun setLifetimeExpireTimeMs() {
        f.a(this).launch {
            val now = System.currentTimeMillis()

            // Adds the stored remaining time to the current time, for example 1000 plus 500 gives
            // 1500, which is then written back through the same remaining-time setter.
            val new = now + expireTimeRepository.getLifetimeSkuRemainingTime()

            expireTimeRepository.setLifetimeSkuRemainingTime(new)
        }
    }
}
