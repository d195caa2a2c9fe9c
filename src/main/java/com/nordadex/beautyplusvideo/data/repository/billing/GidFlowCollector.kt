/*
 * On every gid the flow emits, null included, it logs the value and asks the repository to
 * initialise the payment SDK.
 */
package com.nordadex.beautyplusvideo.data.repository.billing

import com.nordadex.konnect.logger.Logger
import kotlinx.coroutines.flow.FlowCollector

class GidFlowCollector(
    private val repository: BillingRepository
): FlowCollector<String?> {

    override suspend fun emit(value: String?) {
        Logger.debug("BillingRepository") { "onGidFlowChanged gid = $value" }
        // 初始化完gid之后支付SDK
        repository.initAwsSdk()
    }
}
