/*
 * Subscription-dialog callback that ignores the result it receives.
 */
package com.nordadex.beautyplusvideo.business.album

/**
 * 订阅弹窗结果回调，不做任何处理。
 */
internal object AlbumScreenSubscriptionResult : (@ParameterName("it") Boolean) -> Unit {
    override fun invoke(it: Boolean) {}
}
