package com.nordadex.beautyplusvideo.data.repository.billing

import androidx.datastore.preferences.protobuf.d1_2
import com.nordadex.beautyplusvideo.data.datasource.preferences.BillingPreferenceKeys

internal class InitialDataLoader(
    private val repository: BillingRepository
) {

    suspend operator fun invoke() {
        // 如果首次使用
        if (repository.billingPreferences.getFirstUseTime() == 0L) {
            repository.adjustRepository.needTrackInstallEvent = true
            // 保存首次使用时间
            d1_2.f(
                repository.billingPreferences.dataStore,
                BillingPreferenceKeys.FIRST_USE_TIME,
                System.currentTimeMillis()
            )
        }
    }
}
