/*
 * Calls LifetimeOfferContent again with the modifier, product wrapper and default flags captured
 * at construction, plus the composer it receives.
 */
package com.nordadex.beautyplusvideo.business.subscription.dialog

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

import com.nordadex.beautyplusvideo.business.subscription.ProductWrapper

internal class LifetimeOfferContentLambda(
    private val modifier: Modifier,
    private val lifetimeYearlyProductWrapper: ProductWrapper?,
    private val changed: Int,
    private val default: Int
) : Function2<Composer?, Int, Unit> {
    override fun invoke(p1: Composer?, p2: Int) {
        LifetimeOfferContent(
            modifier,
            lifetimeYearlyProductWrapper,
            p1,
            changed or 0x1,
            default
        )
    }
}
