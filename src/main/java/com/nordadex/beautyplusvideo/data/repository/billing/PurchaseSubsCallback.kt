/*
 * Receives purchase results and reports each one to a suspended caller through
 * orderIdContinuation, resuming it with an order id, or with null on error. Success and
 * owned-goods events are split by purchase type: a SubsPurchase goes to a block that stores its
 * expiry time, and any other purchase goes to a block that stores -1. Each block is launched in
 * App.scope. Every event is also logged under the BillingRepository tag.
 */
package com.nordadex.beautyplusvideo.data.repository.billing

import com.nordadex.konnect.logger.Logger
import callback.PurchaseCallback
import com.nordadex.androidx.arch.core.App
import com.nordadex.purchases.purchase.data.MTGPurchase
import com.nordadex.purchases.purchase.data.SubsPurchase
import kotlin.coroutines.Continuation
import kotlinx.coroutines.launch
import product.Product

/// 购买回调监听
class PurchaseSubsCallback(
    private val repository: BillingRepository,
    private val product: Product,
    private val orderIdContinuation: Continuation<String?>
) : PurchaseCallback {

    override fun onPurchaseError(errorCode: Int) {
        Logger.debug("BillingRepository") {
            PurchaseErrorMessage(errorCode).invoke()
        }

        // The caller is resumed with null before the state query is launched, so it does not wait
        // for that query.
        orderIdContinuation.resumeWith(Result.success(null))

        // 购买失败,需要去主动查询一次
        App.scope.launch { repository.querySubState() }
    }

    override fun onPurchaseSuccess(purchase: MTGPurchase?) {
        Logger.debug("BillingRepository") { PurchaseSuccessMessage(purchase).invoke() }

        when (purchase) {
            is SubsPurchase -> {
                App.scope.launch(
                    block = PurchaseSuccessSubsBlock(
                        repository, product, purchase, orderIdContinuation
                    )
                )
            }
            else -> {
                App.scope.launch(
                    block = PurchaseSuccessInAppBlock(
                        repository, orderIdContinuation, purchase ?: return
                    )
                )
            }
        }
    }

    override fun onOwnedGoods(purchase: MTGPurchase?) {
        Logger.debug("BillingRepository") { AlreadyBoughtMessage(purchase).invoke() }

        when (purchase) {
            is SubsPurchase -> {
                App.scope.launch(
                    block = OwnedSubsBlock(
                        repository, purchase, orderIdContinuation
                    )
                )
            }
            else -> {
                App.scope.launch(
                    block = OwnedInAppBlock(
                        repository, orderIdContinuation, purchase ?: return
                    )
                )
            }
        }
    }

    override fun onVerifying(isVerifying: Boolean) {
        // 验证中
        Logger.debug("BillingRepository") { VerifyingMessage(isVerifying).invoke() }
    }
}
