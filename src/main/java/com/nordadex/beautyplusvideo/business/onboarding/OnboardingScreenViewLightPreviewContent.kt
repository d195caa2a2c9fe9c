/*
 * Compose preview content that feeds OnboardingScreenView two sample subscription products and two
 * description strings paired with empty video slots. Its callbacks ignore page changes and switch
 * the subscription content on.
 */
package com.nordadex.beautyplusvideo.business.onboarding

import androidx.compose.foundation.text.b0_2
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import billing.Product
import billing.SubscriptionProduct
import com.nordadex.beautyplusvideo.R

internal class OnboardingScreenViewLightPreviewContent {
    @Composable
    operator fun invoke() {
        val showSubsContent = remember {
            mutableStateOf(false)
        }
        // A Boolean snapshot of showSubsContent passed as the first argument. Reading .value here
        // makes the preview recompose when the state flips.
        val subsVideoContent = showSubsContent.value
        // Trial and billing periods are ISO 8601 durations: a 7-day trial with monthly billing
        // here, yearly billing below, each with a fixed display price.
        val monthlySubsProductWrapper = b0_2.d(SubscriptionProduct(Product.ProductBuilder().also {
            it.trialPeriod = "P7D"
            it.billingPeriod = "P1M"
            it.formattedPrice = "$3.99"
        }))
        val yearlySubsProductWrapper = b0_2.d(SubscriptionProduct(Product.ProductBuilder().also {
            it.trialPeriod = "P7D"
            it.billingPeriod = "P1Y"
            it.formattedPrice = "$20.99"
        }))
        val pagerDescriptionResIds = arrayListOf(
            R.string.copy_onborading_remover_content,
            R.string.copy_onborading_enhance_content,
        )
        val pagerVideoContents = listOf<@Composable () -> Unit>(
            {},
            {}
        )
        val onPagerChange = LightPreviewIndexLambda
        // Keyed on the state object, so the same callback instance survives recompositions. Its
        // first call sets showSubsContent to true, and nothing resets it.
        val onShowSubsContent = remember(showSubsContent) {
            ShowSubsContentOnChange(showSubsContent)
        }
        OnboardingScreenView(
            subsVideoContent,
            true,
            true,
            monthlySubsProductWrapper,
            yearlySubsProductWrapper,
            pagerDescriptionResIds,
            onPagerChange,
            onShowSubsContent,
            pagerVideoContents = pagerVideoContents,
            subsVideoContent = {}
        )
    }
}
