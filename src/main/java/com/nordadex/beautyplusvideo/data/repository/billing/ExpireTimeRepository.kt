/*
 * Supplies the subscription offer time limits and sets the related deadline values. Each duration
 * getter returns a fixed value in milliseconds and shortens it only when isDebug is true and
 * readSubscribeDebug returns true. onLoadInitialData sets the first deadline once. reset passes
 * zero for all four keys.
 */
package com.nordadex.beautyplusvideo.data.repository.billing

import androidx.compose.foundation.text.selection.i_2
import androidx.datastore.preferences.protobuf.d1_2
import com.nordadex.androidx.arch.core.App
import com.nordadex.androidx.arch.core.data.repository.Repository
import com.nordadex.beautyplusvideo.business.devil.debugenv.DebugEnvPreferences
import com.nordadex.beautyplusvideo.data.datasource.preferences.BillingExpireTimePreferences
import com.nordadex.beautyplusvideo.data.datasource.preferences.SubscriptionPreferences
import kotlinx.coroutines.launch

class ExpireTimeRepository(
    val preferences: BillingExpireTimePreferences,
    private val debugEnvPreferences: DebugEnvPreferences,
) :
    Repository("expire_time", 1) {

    override suspend fun onLoadInitialData() {
        // The work is launched in App.scope, so onLoadInitialData returns before the check and the
        // write finish.
        App.scope.launch {
            val lastShowTime = preferences.getNewUserSubscriptionDetainmentTime()
            // A nonzero value means a deadline was already set, so it is not pushed forward on
            // later loads.
            if (lastShowTime != 0L) {
                return@launch
            }
            val currentTime = System.currentTimeMillis()
            // 3 天, 调试模式下为 1 分钟
            val remainTime = if (!i_2.d().isDebug) {
                3 * 24 * 60 * 60 * 1000L
            } else {
                if (debugEnvPreferences.readSubscribeDebug()) {
                    60 * 1000L
                } else {
                    3 * 24 * 60 * 60 * 1000L
                }
            }
            // Stores an absolute deadline, not a duration: with a current time T outside the debug
            // case the value is T + 259,200,000.
            setYearlyDiscountRemainingTime(currentTime + remainTime)
        }
    }

    /**
     * 获取优惠界面的剩余时间
     */
    suspend fun getYearlyDiscountRemainingTime(): Long {
        // Gives 1,200,000 ms (20 minutes), or 30,000 ms in the debug case, and reads no stored
        // value.
        return if (!i_2.d().isDebug) {
            20 * 60 * 1000L
        } else {
            if (debugEnvPreferences.readSubscribeDebug()) {
                30 * 1000L
            } else {
                20 * 60 * 1000L
            }
        }
    }

    /**
     * 获取lifetime sku的剩余时间
     */
    suspend fun getLifetimeSkuRemainingTime(): Long {
        return if (!i_2.d().isDebug) {
            20 * 60 * 1000L
        } else {
            if (debugEnvPreferences.readSubscribeDebug()) {
                30 * 1000L
            } else {
                20 * 60 * 1000L
            }
        }
    }

    /**
     * 获取订阅挽留的时间间隔
     */
    suspend fun getSubscriptionDetainmentInterval(): Long {
        // Gives 604,800,000 ms (7 days), or 600,000 ms (10 minutes) in the debug case.
        return if (!i_2.d().isDebug) {
            7 * 24 * 60 * 60 * 1000L
        } else {
            if (debugEnvPreferences.readSubscribeDebug()) {
                10 * 60 * 1000L
            } else {
                7 * 24 * 60 * 60 * 1000L
            }
        }
    }

    /**
     * 清空所有剩余时间
     */
    suspend fun reset() {
        // Calls the four setters in turn, passing zero to each key.
        setYearlyDiscountRemainingTime(0L)
        setLifetimeSkuRemainingTime(0L)
        setYearlyDiscountExpireTimeMs(0L)
        setSubscriptionDetainmentInterval(0L)
    }

    private suspend fun setYearlyDiscountRemainingTime(time: Long) {
        // Each setter passes preferences.dataStore, a key from SubscriptionPreferences and the
        // time to d1_2.f; this one alone is private and is called only from onLoadInitialData and
        // reset.
        d1_2.f(preferences.dataStore, SubscriptionPreferences.newUserShowDetainmentTime, time)
    }

    suspend fun setLifetimeSkuRemainingTime(time: Long) {
        d1_2.f(preferences.dataStore, SubscriptionPreferences.lifetimeExpireTimeMs, time)
    }

    suspend fun setSubscriptionDetainmentInterval(time: Long) {
        d1_2.f(preferences.dataStore, SubscriptionPreferences.subscriptionDetainmentNextTime, time)
    }

    suspend fun setYearlyDiscountExpireTimeMs(time: Long) {
        d1_2.f(preferences.dataStore, SubscriptionPreferences.yearlyDiscountExpireTimeMs, time)
    }
}
