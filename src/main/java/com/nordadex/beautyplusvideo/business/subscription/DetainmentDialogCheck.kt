/*
 * Decides whether both expiry timestamps are at or before the current wall-clock time.
 */
package com.nordadex.beautyplusvideo.business.subscription

// 辅助函数：是否需要展示挽留弹窗
suspend fun needShowDetainmentDialog(
    firstExpireTimeMillis: Long,
    secondExpireTimeMillis: Long
): Boolean {
    val now = System.currentTimeMillis()
    // An expiry equal to now counts as expired: an expiry of 1000 when now is 1000 gives 0, which
    // is expired.
    val firstAlarmExpired = firstExpireTimeMillis - now <= 0
    val secondAlarmExpired = secondExpireTimeMillis - now <= 0
    return firstAlarmExpired && secondAlarmExpired
}
