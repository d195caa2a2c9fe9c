/*
 * Shows the subscription purchase screen, reads its analytics arguments from the fragment bundle,
 * and drives purchases through SubscriptionStateHolder. onCreate records a page impression, and
 * onCreateView collects the holder's state flows into the composable and wires up its callbacks.
 * Every purchase goes through subscribe, which logs a click and asks the holder to buy. On success
 * it logs the purchase and leaves the screen; when a non-subscriber gets no result, it runs a
 * failure callback. From the main subscribe button, that callback can open a detainment screen
 * whose numeric result picks one of three offer dialogs or a feedback email.
 */
package com.nordadex.beautyplusvideo.business.subscription

import android.os.Bundle
import android.widget.Toast
import kotlinx.coroutines.isActive
import androidx.compose.animation.core.j_2
import androidx.compose.foundation.text.x_2
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.l_2
import androidx.lifecycle.lifecycleScope
import com.nordadex.androidx.core.extension.repeatOnCreated
import com.nordadex.androidx.navigation.fragment.screen.ScreenRoute
import com.nordadex.beautyplusvideo.R
import com.nordadex.beautyplusvideo.basic.BasicScreen
import com.nordadex.beautyplusvideo.business.subscription.detain.startSubscriptionDetainmentScreen
import com.nordadex.beautyplusvideo.business.subscription.dialog.showExclusiveDialog
import com.nordadex.beautyplusvideo.business.subscription.dialog.showIntroductionDialog
import com.nordadex.beautyplusvideo.business.subscription.dialog.showLifetimeDialog
import com.nordadex.beautyplusvideo.business.web.WebScreenStateHolder
import com.nordadex.beautyplusvideo.business.web.startWebScreen
import navargs.ArgType
import ke.NavArgBuilder
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import pf.Product
import pf.SubscriptionProduct

class SubscriptionScreen : BasicScreen() {
    /**
     * Matches the source argument against the enum constant names, ignoring case. It is lazy, so
     * it is resolved on first use. It throws IllegalStateException if the argument is missing, is
     * not a String, or matches no constant.
     */
    private val subAnalyticsSource1: SubAnalyticsSource by lazy {
        val name = requireArguments().get("arg_analytics_source1") as? String
            ?: error("Required enum name must not be null.")
        SubAnalyticsSource::class.java.enumConstants?.firstOrNull { it.name.equals(name, ignoreCase = true) }
            ?: error("Enum name $name not found for type ${SubAnalyticsSource::class.java}.")
    }
    /**
     * These lazy string arguments are optional, and getString returns null for a missing key, so
     * each of them may be null.
     */
    private val subAnalyticsTag by lazy {
        requireArguments().getString("arg_analytics_tag")
    }
    private val oriProArray by lazy {
        requireArguments().getString("arg_analytics_array1_string")
    }
    private val userAddedProArray by lazy {
        requireArguments().getString("arg_analytics_array2_string")
    }
    private val oriProMixArray by lazy {
        requireArguments().getString("arg_analytics_mix_array1_string")
    }
    private val userAddedProMixArray by lazy {
        requireArguments().getString("arg_analytics_mix_array2_string")
    }

    /**
     * Both holders come from the Koin viewModel delegate and live as long as this fragment's
     * view-model scope.
     */
    private val stateHolder: SubscriptionStateHolder by viewModel()

    private val webStateHolder: WebScreenStateHolder by viewModel()

    /**
     * For a FORMULA source this is the first array string argument, which may be null. For every
     * other source it is always SETTINGS.analyticsName, whatever the real source is. For example,
     * a HESITATE_DIALOG source still reports SETTINGS.analyticsName here.
     */
    private val analyticsSourceName: String?
        get() = if (subAnalyticsSource1 == SubAnalyticsSource.FORMULA) {
            oriProArray
        } else {
            SubAnalyticsSource.SETTINGS.analyticsName
        }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // The holder gets taskId before the repeat block is registered, so it is already set when
        // the impression inside that block is tracked.
        stateHolder.taskId = taskId
        // Apart from FORMULA, every source sends the fixed fallback label as the second source and
        // null for the three array fields; only the tag is always forwarded.
        repeatOnCreated {
            stateHolder.trackSubPageImpression(
                false,
                analyticsSourceName,
                if (subAnalyticsSource1 == SubAnalyticsSource.FORMULA) subAnalyticsSource1.analyticsName else "其他",
                if (subAnalyticsSource1 == SubAnalyticsSource.FORMULA) userAddedProArray else null,
                if (subAnalyticsSource1 == SubAnalyticsSource.FORMULA) oriProMixArray else null,
                if (subAnalyticsSource1 == SubAnalyticsSource.FORMULA) userAddedProMixArray else null,
                subAnalyticsTag
            )
        }
    }

    /**
     * Each collectAsState recomposes this lambda when its flow emits. The callbacks below capture
     * the values from the latest composition, so isSubscriber and the yearly wrapper are snapshots
     * taken at that point.
     */
    override fun onCreateView(): @Composable () -> Unit = {
        val needShowDetainmentDialog by stateHolder.needShowDetainmentDialog.collectAsState()
        val isSubscriber by stateHolder.isSubscriber.collectAsState()
        val monthlySubsProductWrapper by stateHolder.monthlyProductWrapper.collectAsState()
        val yearlySubsProductWrapper by stateHolder.yearlyProductWrapper.collectAsState()
        val lifetimeSubsProductWrapper by stateHolder.lifetimeProductWrapper.collectAsState()
        val subExpireTimeMs by stateHolder.subExpireTimeMs.collectAsState()
        val oldYearlySubsProductWrapper by stateHolder.oldYearlyProductWrapper.collectAsState()
        val freeTrailSwitchBtnSelected by stateHolder.freeTrailSwitchBtnSelected.collectAsState()

        subscriptionScreenView(
            banners = stateHolder.subBanners,
            isSubscriber = isSubscriber,
            subscriptionEndDate = subExpireTimeMs,
            monthlySubProduct = monthlySubsProductWrapper,
            yearlySubProduct = yearlySubsProductWrapper,
            lifetimeSubProduct = lifetimeSubsProductWrapper,
            oldYearlySubProduct = oldYearlySubsProductWrapper,
            onCloseButtonTap = { navController.navigateUp() },
            onSubscribeButtonTap = {
                subscribe(
                    product = it,
                    isSubscriber = isSubscriber,
                    source = analyticsSourceName,
                    source1 = if (subAnalyticsSource1 == SubAnalyticsSource.FORMULA) subAnalyticsSource1.analyticsName else "其他",
                    temSource = if (subAnalyticsSource1 == SubAnalyticsSource.FORMULA) userAddedProArray else null,
                    cidcSource = if (subAnalyticsSource1 == SubAnalyticsSource.FORMULA) oriProMixArray else null,
                    cidcTemSource = if (subAnalyticsSource1 == SubAnalyticsSource.FORMULA) userAddedProMixArray else null,
                    hintTag = subAnalyticsTag,
                    isDetainmentDialog = false,
                    onSubscribeFailed = {
                        if (!isSubscriber && needShowDetainmentDialog) {
                            // Result of the detainment screen: 1 low price offer, 2 introduction, 3 lifetime offer, 4 contact
                            navController.startSubscriptionDetainmentScreen(lifecycleScope) {
                                // The detainment screen opens only for a non-subscriber whose
                                // holder flag is true. Any result other than 1 to 4 does nothing.
                                when (it) {
                                    1 -> {
                                        val analyticsSubSource = SubAnalyticsSource.LOW_PRICE_DIALOG
                                        // The impression is tracked before the dialog shows, with
                                        // the detainment flag set. The time-limited flag is true
                                        // for the low-price and lifetime offers and false for the
                                        // introduction.
                                        stateHolder.trackSubPageImpression(
                                            true,
                                            analyticsSubSource.analyticsName,
                                            x_2.b(analyticsSubSource),
                                            isDetainmentDialog = true,
                                            isTimeLimited = true
                                        )
                                        navController.showExclusiveDialog(lifecycleScope) {
                                            if (it) {
                                                lifecycleScope.launch {
                                                    // This suspends until the exclusive yearly product
                                                    // flow emits a non-null value, so the purchase waits
                                                    // for the product to load. The wait ends without
                                                    // purchasing if lifecycleScope is cancelled first.
                                                    val product = stateHolder.exclusiveYearlySubProduct
                                                        .filterNotNull()
                                                        .first()
                                                    // No onSubscribeFailed is passed, so the empty
                                                    // default applies. A failed purchase from an offer
                                                    // dialog therefore never reopens the detainment
                                                    // screen.
                                                    subscribe(
                                                        product,
                                                        isSubscriber,
                                                        analyticsSubSource.analyticsName,
                                                        x_2.b(analyticsSubSource),
                                                        isDetainmentDialog = true
                                                    )
                                                }
                                            }
                                        }
                                    }

                                    2 -> {
                                        val analyticsSubSource = SubAnalyticsSource.HESITATE_DIALOG
                                        stateHolder.trackSubPageImpression(
                                            true,
                                            analyticsSubSource.analyticsName,
                                            x_2.b(analyticsSubSource),
                                            isDetainmentDialog = true,
                                            isTimeLimited = false
                                        )
                                        navController.showIntroductionDialog(lifecycleScope) {
                                            if (it) {
                                                // This uses the yearly wrapper captured at
                                                // composition. If it was still null, the tap does
                                                // nothing, whereas cases 1 and 3 wait for their
                                                // product.
                                                yearlySubsProductWrapper?.product?.let {
                                                    subscribe(
                                                        it,
                                                        isSubscriber,
                                                        analyticsSubSource.analyticsName,
                                                        x_2.b(analyticsSubSource),
                                                        isDetainmentDialog = true
                                                    )
                                                }
                                            }
                                        }
                                    }

                                    3 -> {
                                        val analyticsSubSource = SubAnalyticsSource.LIFETIME_DIALOG
                                        stateHolder.trackSubPageImpression(
                                            true,
                                            analyticsSubSource.analyticsName,
                                            x_2.b(analyticsSubSource),
                                            isDetainmentDialog = true,
                                            isTimeLimited = true
                                        )
                                        navController.showLifetimeDialog(lifecycleScope) {
                                            if (it) {
                                                lifecycleScope.launch {
                                                    // This waits for the lifetime wrapper flow to emit a
                                                    // non-null value, then buys the product held inside
                                                    // that wrapper.
                                                    val product = stateHolder.lifetimeProductWrapper
                                                        .filterNotNull().first()
                                                    subscribe(
                                                        product.product,
                                                        isSubscriber,
                                                        analyticsSubSource.analyticsName,
                                                        x_2.b(analyticsSubSource),
                                                        isDetainmentDialog = true
                                                    )
                                                }
                                            }
                                        }
                                    }

                                    4 -> {
                                        // This result does the same thing as the contact button
                                        // below.
                                        webStateHolder.sendFeedbackEmail(requireActivity())
                                    }
                                }
                            }
                        }
                    },
                )
            },
            onRestorePurchaseTap = {
                lifecycleScope.launch {
                    // restorePurchase suspends. The isActive check that follows makes sure the
                    // toasts and navigation run only while the coroutine is still active.
                    val restored = stateHolder.restorePurchase()
                    if (isActive) {
                        if (restored) {
                            Toast.makeText(
                                requireContext(),
                                R.string.copy_restore_purchase_success,
                                Toast.LENGTH_LONG
                            ).show()
                            // The screen closes only after a successful restore; on failure it
                            // shows the failure toast and stays open.
                            navController.navigateUp()
                        } else {
                            Toast.makeText(
                                requireContext(),
                                R.string.copy_restore_purchase_failed_1,
                                Toast.LENGTH_LONG
                            ).show()
                        }
                    }
                }

            },
            onTapTermsOfUse = {
                navController.startWebScreen(
                    title = null,
                    url = "https://h5.company.example/agreement/app/#/agreement"
                )
            },
            onTapPrivacyPolicy = {
                navController.startWebScreen(
                    title = null,
                    url = "https://h5.company.example/agreement/app/#/privacy"
                )
            },
            onContactTap = {
                webStateHolder.sendFeedbackEmail(requireActivity())
            },
            freeTrialSwitchBtnSelected = freeTrailSwitchBtnSelected,
            onFreeTrialSwitchSelectChanged = {
                stateHolder.switchFreeTrailRatioBtn(it)
            },
            onSubscribeFreeTrialSwitchTapped = {
                stateHolder.isFreeTrailEnable.value = it
            }
        )
    }

    /**
     * The defaults let the offer dialogs pass only product, subscriber state, source labels and
     * the detainment flag. The array fields and tag then arrive as null, and failure falls back to
     * a no-op.
     */
    private fun subscribe(
        product: Product,
        isSubscriber: Boolean = false,
        source: String? = null,
        source1: String? = null,
        temSource: String? = null,
        cidcSource: String? = null,
        cidcTemSource: String? = null,
        hintTag: String? = null,
        isDetainmentDialog: Boolean = false,
        onSubscribeFailed: () -> Unit = {},
    ) {
        // The purchase runs in lifecycleScope, so the whole click, purchase and tracking sequence
        // is cancelled together with the fragment's lifecycle.
        lifecycleScope.launch {
            // The value is null when the free trial is disabled. Otherwise it is true only if the
            // product is a SubscriptionProduct, l_2.e gives more than zero, and the switch is
            // selected. A product that is not a SubscriptionProduct counts as 0, and 0 > 0 is
            // false, so the result is false.
            val isTrailSwitchBtnSelected: Boolean? =
                if (stateHolder.isFreeTrailEnable.value) {
                    val subscriptionProduct = product as? SubscriptionProduct
                    (if (subscriptionProduct != null) l_2.e(subscriptionProduct) else 0) > 0
                            && stateHolder.freeTrailSwitchBtnSelected.value
                } else {
                    null
                }

            // The click is logged before the purchase starts, so it is recorded even when the
            // purchase later fails or is cancelled.
            stateHolder.trackSubPageSubsProductClick(
                false,
                product,
                source,
                source1,
                temSource,
                cidcSource,
                cidcTemSource,
                hintTag,
                isDetainmentDialog,
                isOpenTrail = isTrailSwitchBtnSelected,
            )

            // The purchase receives the raw switch state, not the computed trial flag above, so it
            // does not depend on isFreeTrailEnable.
            val purchaseRsp = stateHolder.purchaseSubsProduct(
                requireActivity(), product, stateHolder.freeTrailSwitchBtnSelected.value
            )

            // A non-null response counts as success. A null response closes the screen for a
            // subscriber and otherwise calls onSubscribeFailed, so only a non-subscriber can reach
            // the detainment path.
            if (purchaseRsp != null) {
                stateHolder.trackSubscribeSuccess(
                    false,
                    product,
                    purchaseRsp,
                    source,
                    source1,
                    temSource,
                    cidcSource,
                    cidcTemSource,
                    hintTag,
                    isDetainmentDialog,
                    isOpenTrail = isTrailSwitchBtnSelected
                )
                navController.navigateUp()

            } else if (isSubscriber) {
                navController.navigateUp()
            } else {
                onSubscribeFailed.invoke()
            }

        }
    }

    /**
     * The companion object names the route "Subscription" and declares the argument keys that the
     * lazy properties above read back.
     */
    companion object : ScreenRoute<SubscriptionScreen>("Subscription") {
        override fun NavArgBuilder.configure() {
            // The enum argument uses a custom ArgType that stores the constant's name as a string.
            // It is declared with false and SETTINGS, while the string arguments are declared with
            // true and null.
            argument(
                "arg_analytics_source1",
                object : ArgType<SubAnalyticsSource?>() {
                    // Parsing ignores case, so "settings" resolves to SETTINGS. An unknown name
                    // throws IllegalArgumentException.
                    override fun parse(value: String): SubAnalyticsSource {
                        return SubAnalyticsSource::class.java.enumConstants!!
                            .firstOrNull { it.name.equals(value, ignoreCase = true) }
                            ?: throw IllegalArgumentException(
                                "Enum value $value not found for type ${SubAnalyticsSource::class.java.name}."
                            )
                    }

                    // This returns null when j_2.n yields null. Otherwise first throws
                    // NoSuchElementException if no constant matches the stored name.
                    override fun get(bundle: Bundle, key: String): SubAnalyticsSource? {
                        val name = j_2.n(bundle, key) ?: return null
                        return SubAnalyticsSource::class.java.enumConstants!!
                            .first { it.name.equals(name, ignoreCase = true) }
                    }

                    override fun put(bundle: Bundle, key: String, value: SubAnalyticsSource?) {
                        // Only the constant's name is stored, so the value reaches the screen as a
                        // string. That is why the lazy property above looks it up by name, and a
                        // null value is stored as a null string.
                        bundle.putString(key, value?.name)
                    }
                },
                false,
                SubAnalyticsSource.SETTINGS
            )

            // These optional string arguments default to null. The lazy properties read the same
            // keys, so renaming a key here breaks those properties.
            argument("arg_analytics_tag", ArgType.StringType, true, null)
            argument("arg_analytics_array1_string", ArgType.StringType, true, null)
            argument("arg_analytics_array2_string", ArgType.StringType, true, null)
            argument("arg_analytics_mix_array1_string", ArgType.StringType, true, null)
            argument("arg_analytics_mix_array2_string", ArgType.StringType, true, null)
            // task_id is declared as an optional string, but this screen never reads it from its
            // arguments; onCreate hands the holder the taskId property instead.
            argument("task_id", ArgType.StringType, true, null)
        }
    }
}
