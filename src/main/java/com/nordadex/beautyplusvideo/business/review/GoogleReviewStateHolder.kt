/*
 * Decides whether the review prompt is due and tracks how many shares have occurred. The share
 * count lives both in memory and in DataStore, and the check uses the larger of the two. The
 * prompt also needs more than 60 days since the stored last-show timestamp.
 * setLastShowGoogleReviewTime updates that timestamp asynchronously.
 */
package com.nordadex.beautyplusvideo.business.review

import androidx.lifecycle.viewModelScope
import base.BaseViewModel
import com.nordadex.androidx.data.preferences.getFlow
import com.nordadex.androidx.data.preferences.setValue
import com.nordadex.beautyplusvideo.data.datasource.preferences.GoogleReviewPreferenceKeys
import com.nordadex.beautyplusvideo.data.repository.GoogleReviewRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlin.math.max
import kotlin.time.Duration.Companion.days

class GoogleReviewStateHolder(
    val repository: GoogleReviewRepository
) : BaseViewModel() {

    // 分享次数
    private val shareTimes = MutableStateFlow(0)

    // 存在持久化分享次数
    private val persistedShareTimes: Flow<Int> =
        repository.preferences.dataStore.getFlow(GoogleReviewPreferenceKeys.showShareTimes, 0)

    // 是否需要弹框拉取google review
    suspend fun isNeedShowGoogleReview(): Boolean {
        // 取内存或者持久化最大值，确保最新
        val realTimes = max(persistedShareTimes.first(), shareTimes.value)
        val currentTime = System.currentTimeMillis()
        // 如果六十天没有显示过google review 弹框且 realTimes <= 9, 且 realTime % 3 == 0
        val lastShowTime = repository.preferences.dataStore.getFlow(
            GoogleReviewPreferenceKeys.lastShowGoogleReviewTime, 0L
        ).first()
        // With no stored show time (0), counts 0, 3, 6 and 9 pass; 1, 2 and 4 fail, and any count
        // of 10 or more never passes.
        return currentTime - lastShowTime > 60.days.inWholeMilliseconds && realTimes <= 9 && (realTimes % 3 == 0)
    }

    // 增加分享次数
    suspend fun increaseShareTimes() {
        // A stored count of 2 becomes 3. That value is mirrored into shareTimes, so the max in
        // isNeedShowGoogleReview sees it even if the persisted flow still reports 2.
        val value = persistedShareTimes.first() + 1
        shareTimes.value = value
        repository.saveReviewCount(value)
    }

    // 存储最后显示 google review 时间戳
    fun setLastShowGoogleReviewTime(time: Long) {
        // The call returns at once, and the DataStore write completes later inside viewModelScope.
        viewModelScope.launch {
            repository.preferences.dataStore.setValue(
                GoogleReviewPreferenceKeys.lastShowGoogleReviewTime,
                time
            )
        }
    }
}
