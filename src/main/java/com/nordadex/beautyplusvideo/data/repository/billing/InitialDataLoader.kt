/*
 * On first use, it records the first-use time and flags that the install event still needs
 * tracking.
 */
package com.nordadex.beautyplusvideo.data.repository.billing

import androidx.datastore.preferences.core.edit
import com.nordadex.beautyplusvideo.data.datasource.preferences.BillingPreferences2

internal class InitialDataLoader(
    private val repository: BillingRepository
) {

    suspend operator fun invoke() {
        // 如果首次使用
        if (repository.billingPreferences.getFirstUseTime() == 0L) {
            repository.adjustRepository.needTrackInstallEvent = true
            // 保存首次使用时间
            repository.billingPreferences.dataStore.edit {
                it[BillingPreferences2.firstUseTime] = System.currentTimeMillis()
            }
        }
    }
}
