/*
 * Implementers override only the four app-named methods; each of the flow's callbacks forwards its
 * argument unchanged to one of them.
 */
package callback

import com.nordadex.purchases.purchase.data.MTGPurchase

/**
 * The app's purchase callback: the purchase flow's calls (callbacks.PurchaseCallback) under the
 * app's names.
 */
interface PurchaseCallback : callbacks.PurchaseCallback {
    fun onPurchaseError(errorCode: Int)

    fun onPurchaseSuccess(purchase: MTGPurchase?)

    fun onOwnedGoods(purchase: MTGPurchase?)

    fun onVerifying(isVerifying: Boolean)

    override fun onFailed(code: Int) = onPurchaseError(code)

    override fun onPurchased(purchase: MTGPurchase?) = onPurchaseSuccess(purchase)

    override fun onAlreadyOwned(purchase: MTGPurchase?) = onOwnedGoods(purchase)

    /**
     * setLoading(true), sent while the receipt is verified, arrives as onVerifying(true).
     */
    override fun setLoading(loading: Boolean) = onVerifying(loading)
}
