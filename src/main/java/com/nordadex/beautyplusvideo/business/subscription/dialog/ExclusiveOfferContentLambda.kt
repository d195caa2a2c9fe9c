/*
 * Captures a modifier and two ProductWrapper values, the old and the exclusive yearly product, and
 * returns a composable lambda that renders ExclusiveOfferContent with them unchanged each time it
 * composes.
 */
package com.nordadex.beautyplusvideo.business.subscription.dialog

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.nordadex.beautyplusvideo.business.subscription.ProductWrapper

internal fun exclusiveOfferContentLambda(
    modifier: Modifier,
    oldYearlyProductWrapper: ProductWrapper,
    exclusiveYearlyProductWrapper: ProductWrapper
): @Composable () -> Unit = {
    ExclusiveOfferContent(
        modifier = modifier,
        oldYearlyProductWrapper = oldYearlyProductWrapper,
        exclusiveYearlyProductWrapper = exclusiveYearlyProductWrapper
    )
}
