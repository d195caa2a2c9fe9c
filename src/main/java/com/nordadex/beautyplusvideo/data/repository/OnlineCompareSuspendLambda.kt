/*
 * Reconciles a server response with the local entity list. Nothing happens unless the response is
 * a Success whose update key differs from localUpdate. In that case the online list is first
 * converted in place, then diffed against the local list by compareEntities. The diff reaches the
 * callback together with the server's update key, so the caller can store that key. Every other
 * case only logs and returns Unit.
 */
package com.nordadex.beautyplusvideo.data.repository

import com.nordadex.androidx.arch.core.App
import com.nordadex.beautyplusvideo.data.datasource.api.duffle.DuffleResponseData
import com.nordadex.uikit.rv.ex.OnlineCompareEntity
import com.nordadex.uikit.rv.ex.OnlineLocalIntegrationUtils

/**
 * 用于将数据转换成对应的目标数据，再和本地进行比较
 *
 * @param localUpdate 目前本地更新的标识，只有服务器标识和本地不一样的时候才会进行
 * @param onlineConvert 将接口接收到的数据转换成对应的目标数据
 * @param callback 比较结果回调：新增、更新、移除列表及服务器更新标识
 */
class OnlineCompareSuspendLambda(
    private val localUpdate: String?,
    private val onlineConvert: ((MutableList<OnlineCompareEntity<*>>) -> Unit)?,
    private val callback: (MutableList<OnlineCompareEntity<*>>?, MutableList<OnlineCompareEntity<*>>?, MutableList<OnlineCompareEntity<*>>?, String) -> Unit,
) : suspend (DuffleResponseData<MutableList<OnlineCompareEntity<*>>>, MutableList<OnlineCompareEntity<*>>?) -> Any? {
    override suspend fun invoke(online: DuffleResponseData<MutableList<OnlineCompareEntity<*>>>, local: MutableList<OnlineCompareEntity<*>>?): Any? {
        // A matching key skips all work, for example when both keys are the same string. A null
        // localUpdate always compares unless the server key is also null.
        return if (online is DuffleResponseData.Success && online.update != localUpdate) {
            val data = online.data
            // The conversion mutates the same list that compareEntities reads, so it has to run
            // first.
            onlineConvert?.invoke(data)
            OnlineLocalIntegrationUtils.compareEntities(data, local, object : OnlineLocalIntegrationUtils.CallBack {
                override fun onCallback(
                    inserts: MutableList<*>?,
                    updates: MutableList<*>?,
                    removes: MutableList<*>?
                ) {
                    // These casts are unchecked. They give back the element type the callback
                    // declares, and nothing verifies it at runtime.
                    @Suppress("UNCHECKED_CAST")
                    callback.invoke(
                        inserts as MutableList<OnlineCompareEntity<*>>?,
                        updates as MutableList<OnlineCompareEntity<*>>?,
                        removes as MutableList<OnlineCompareEntity<*>>?,
                        online.update
                    )
                    // Runs after the callback and records the server key that was passed to it.
                    App.logger().debug(
                        tag = "onlineCompare",
                        message = { "insertSize:${inserts?.size},updateSize:${updates?.size},removeSize:${removes?.size},updateKey:${online.update}" }
                    )

                }
            })
        } else {
            // Error responses and unchanged keys both land here. The log shows the local key and
            // the response message.
            App.logger().debug(
                tag = "onlineCompare",
                message = { "不更新updateKey:${localUpdate},msg:${online.message}" }
            )
            // Unit means no comparison ran. Otherwise the result of compareEntities is returned.
            Unit
        }
    }

}
