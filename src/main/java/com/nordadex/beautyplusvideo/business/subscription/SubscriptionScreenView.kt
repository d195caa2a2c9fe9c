/*
 * Builds a Compose subscription page in two layers. SubscriptionScreenView draws the page from a
 * product list and owns one piece of state: the selected product, which starts at the first entry
 * and changes when a row is tapped. subscriptionScreenView turns four separately held, nullable
 * products into that list. It also wraps the subscribe callback so the free-trial switch's value
 * is reported just before the product. The caller controls the switch: the page shows the value it
 * is given and reports toggles without changing it.
 */
package com.nordadex.beautyplusvideo.business.subscription

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.nordadex.beautyplusvideo.R
import com.nordadex.beautyplusvideo.style.AppTheme
import purchase.Product
import java.text.DateFormat
import java.util.Date

/**
 * The subscription page. A subscriber sees the membership message and, when known, the date the
 * subscription ends; anyone else sees the banners' titles, one row per product (the first is
 * selected), the free-trial switch and the subscribe button, which hands the selected product to
 * [onSubscribeButtonTap]. With no products the list is empty and the button does nothing.
 * Restore, terms, privacy and contact sit at the bottom; [onCloseButtonTap] closes the page.
 */
@Composable
fun SubscriptionScreenView(
    products: List<ProductWrapper>,
    isSubscribedUser: Boolean,
    lastSubscriptionExpiredTime: Long? = null,
    banners: List<SubBanner> = emptyList(),
    onCloseButtonTap: () -> Unit = noOpAction,
    onSubscribeButtonTap: (Product) -> Unit = {},
    onRestorePurchaseTap: () -> Unit = noOpAction,
    onTapTermsOfUse: () -> Unit = noOpAction,
    onTapPrivacyPolicy: () -> Unit = noOpAction,
    onContactTap: () -> Unit = noOpAction,
    freeTrialSwitchBtnSelected: Boolean = false,
    onFreeTrialSwitchSelectChanged: (Boolean) -> Unit = {},
) {
    val colors = AppTheme.colors
    // Keyed on products, so the selection resets to the first entry only when the new list
    // compares unequal to the old one. Lists compare by content, so a freshly built list with the
    // same items keeps the current choice. An empty list leaves the selection null.
    var selected by remember(products) { mutableStateOf(products.firstOrNull()) }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(colors.background)
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        // clickable comes before padding, so the 8dp padding is part of the tap area.
        Text(
            text = "✕",
            modifier = Modifier.clickable(onClick = onCloseButtonTap).padding(8.dp),
            color = colors.blackToWhite,
            fontSize = 18.sp
        )
        // Subscribers get no product rows, switch or subscribe button. The footer row below still
        // shows in both branches.
        if (isSubscribedUser) {
            Text(
                text = stringResource(R.string.copy_sub_page_membership_message),
                color = colors.blackToWhite,
                fontSize = 18.sp,
                fontWeight = FontWeight.SemiBold
            )
            // Zero and negative values hide the date, just as null does. The value is read as
            // milliseconds since the epoch and formatted in the default locale's date style.
            if (lastSubscriptionExpiredTime != null && lastSubscriptionExpiredTime > 0L) {
                Text(
                    text = DateFormat.getDateInstance().format(Date(lastSubscriptionExpiredTime)),
                    color = colors.grayA,
                    fontSize = 14.sp
                )
            }
        } else {
            banners.forEach { banner ->
                Text(text = banner.title, color = colors.blackToWhite, fontSize = 16.sp)
            }
            // Rows keep the list's order. isYearly is true only for the exact ISO 8601 period P1Y,
            // so a period written as P12M does not count as yearly. Tapping a row only moves the
            // local selection; nothing is reported until the subscribe button is tapped.
            products.forEach { wrapper ->
                SubsPriceItem(
                    productWrapper = wrapper,
                    selected = wrapper == selected,
                    isYearly = wrapper.product.billingPeriod == "P1Y",
                    discount = null,
                    onClick = { selected = wrapper }
                )
            }
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    text = stringResource(R.string.copy_enable_trial_button),
                    modifier = Modifier.weight(1f),
                    color = colors.blackToWhite
                )
                // This is a controlled switch. It shows freeTrialSwitchBtnSelected and only calls
                // the handler, so it stays put unless the caller feeds the new value back.
                Switch(checked = freeTrialSwitchBtnSelected, onCheckedChange = onFreeTrialSwitchSelectChanged)
            }
            // Clip comes before background, so the fill is rounded. The 26dp radius is half of the
            // 52dp height, which gives fully round ends. With no selection, a tap does nothing.
            Text(
                text = stringResource(R.string.copy_sub_now),
                modifier = Modifier
                    .fillMaxWidth()
                    .height(52.dp)
                    .clip(RoundedCornerShape(26.dp))
                    .background(colors.highlightA)
                    .clickable { selected?.let { onSubscribeButtonTap(it.product) } }
                    .padding(14.dp),
                color = colors.white,
                fontWeight = FontWeight.Bold
            )
        }
        Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
            // Each pair links a string resource id to its handler and is destructured below, so
            // adding a footer link means adding one pair.
            listOf(
                R.string.copy_restore_purchase_button to onRestorePurchaseTap,
                R.string.copy_about_term_of_service to onTapTermsOfUse,
                R.string.copy_about_privacy_policy to onTapPrivacyPolicy,
                R.string.billing4_contact_us to onContactTap,
            ).forEach { (text, onTap) ->
                Text(
                    text = stringResource(text),
                    modifier = Modifier.clickable(onClick = onTap),
                    color = colors.grayA,
                    fontSize = 12.sp
                )
            }
        }
    }
}

/**
 * The page as SubscriptionScreen fills it from its state holder: the products that are there, in
 * the order monthly, yearly, old yearly, lifetime. A subscribe tap first hands the free-trial
 * switch's state to [onSubscribeFreeTrialSwitchTapped], then the product to [onSubscribeButtonTap].
 */
@Composable
fun subscriptionScreenView(
    banners: List<SubBanner>,
    isSubscriber: Boolean,
    subscriptionEndDate: Long,
    monthlySubProduct: ProductWrapper?,
    yearlySubProduct: ProductWrapper?,
    lifetimeSubProduct: ProductWrapper?,
    oldYearlySubProduct: ProductWrapper?,
    onCloseButtonTap: () -> Unit,
    onSubscribeButtonTap: (Product) -> Unit,
    onRestorePurchaseTap: () -> Unit,
    onTapTermsOfUse: () -> Unit,
    onTapPrivacyPolicy: () -> Unit,
    onContactTap: () -> Unit,
    freeTrialSwitchBtnSelected: Boolean,
    onFreeTrialSwitchSelectChanged: (Boolean) -> Unit,
    onSubscribeFreeTrialSwitchTapped: (Boolean) -> Unit,
) {
    // listOfNotNull drops missing products, and distinctBy then keeps the first wrapper for each
    // product. For example, if yearly and old yearly hold the same product, only the yearly row
    // appears, in second place after monthly. subscriptionEndDate is always passed, so 0 hides the
    // date line. The subscribe wrapper reports the switch value from this composition before it
    // calls the purchase callback.
    SubscriptionScreenView(
        products = listOfNotNull(monthlySubProduct, yearlySubProduct, oldYearlySubProduct, lifetimeSubProduct).distinctBy { it.product },
        isSubscribedUser = isSubscriber,
        lastSubscriptionExpiredTime = subscriptionEndDate,
        banners = banners,
        onCloseButtonTap = onCloseButtonTap,
        onSubscribeButtonTap = {
            onSubscribeFreeTrialSwitchTapped(freeTrialSwitchBtnSelected)
            onSubscribeButtonTap(it)
        },
        onRestorePurchaseTap = onRestorePurchaseTap,
        onTapTermsOfUse = onTapTermsOfUse,
        onTapPrivacyPolicy = onTapPrivacyPolicy,
        onContactTap = onContactTap,
        freeTrialSwitchBtnSelected = freeTrialSwitchBtnSelected,
        onFreeTrialSwitchSelectChanged = onFreeTrialSwitchSelectChanged,
    )
}
