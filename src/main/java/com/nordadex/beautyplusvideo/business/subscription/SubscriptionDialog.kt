package com.nordadex.beautyplusvideo.business.subscription

import android.os.Bundle
import android.view.View
import androidx.compose.animation.core.j_2
import androidx.compose.foundation.text.x_2
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.l_2
import androidx.lifecycle.lifecycleScope
import billing.Product
import billing.SubscriptionProduct
import com.nordadex.androidx.core.extension.repeatOnCreated
import com.nordadex.androidx.navigation.fragment.dialog.DialogDestination
import com.nordadex.beautyplusvideo.basic.BasicDialog
import kotlinx.coroutines.launch
import navargs.ArgType
import navargs.NavArgBuilder

class SubscriptionDialog : BasicDialog() {

    // Resolved from the enum name stored in the arguments, ignoring case
    val subAnalyticsSource: SubAnalyticsSource by lazy {
        // The safe cast yields null for a missing or non-String value, so either case fails here
        // with IllegalStateException on first access.
        val name = requireArguments().get("arg_analytics_source") as? String
            ?: error("Required enum name must not be null.")
        SubAnalyticsSource::class.java.enumConstants?.firstOrNull { it.name.equals(name, ignoreCase = true) }
            ?: error("Enum name $name not found for type ${SubAnalyticsSource::class.java}.")
    }

    private val materialId: String? by lazy { j_2.n(requireArguments(), "arg_material_id") }

    private val hintTag: String? by lazy { j_2.n(requireArguments(), "arg_hint_tag") }

    private val oriProArray: String? by lazy { requireArguments().getString("arg_analytics_array1_string") }

    private val userAddedProArray: String? by lazy { requireArguments().getString("arg_analytics_array2_string") }

    private val oriProMixArray: String? by lazy { requireArguments().getString("arg_analytics_mix_array1_string") }

    private val userAddedProMixArray: String? by lazy { requireArguments().getString("arg_analytics_mix_array2_string") }

    private val taskId: String? by lazy { j_2.n(requireArguments(), "arg_task_id") }

    /**
     * FORMULA reports the original pro array; every other source reports a value derived from the
     * source itself.
     */
    fun getAnalyticsProArray() = if (subAnalyticsSource == SubAnalyticsSource.FORMULA) oriProArray else x_2.c(subAnalyticsSource)

    fun getAnalyticsSourceName() = if (subAnalyticsSource == SubAnalyticsSource.FORMULA) x_2.c(subAnalyticsSource) else x_2.b(subAnalyticsSource)

    fun getAnalyticsMaterial() = if (subAnalyticsSource == SubAnalyticsSource.FORMULA) oriProMixArray else materialId

    val stateHolder: SubscriptionStateHolder by stateHolder()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        stateHolder.setTaskId(taskId)

        repeatOnCreated {
            // The user-added arrays are only sent for FORMULA and are null for every other source.
            stateHolder.trackSubPageImpression(
                proArray = getAnalyticsProArray(),
                sourceName = getAnalyticsSourceName(),
                userAddedProArray = if (subAnalyticsSource == SubAnalyticsSource.FORMULA) userAddedProArray else null,
                material = getAnalyticsMaterial(),
                userAddedProMixArray = if (subAnalyticsSource == SubAnalyticsSource.FORMULA) userAddedProMixArray else null,
                hintTag = hintTag
            )
        }
    }

    override suspend fun onBackPressed(): Boolean {
        // Both back paths report isPositive = false to the caller.
        setResult("isPositive", false)
        return true
    }

    override fun onCreateView(): @Composable () -> Unit {
        return {
            val needShowDetainmentDialog = stateHolder.needShowDetainmentDialog.collectAsState()
            val yearlyProductWrapper = stateHolder.yearlyProductWrapper.collectAsState()
            val isSubscriber = stateHolder.isSubscriber.collectAsState()
            val freeTrialSwitchBtn = stateHolder.freeTrailSwitchBtnSelected.collectAsState()

            SubscriptionDialog(
                subBanners = stateHolder.subBanners,
                freeTrailSwitchBtnSelected = freeTrialSwitchBtn.value,
                yearlyProductWrapper = yearlyProductWrapper.value,
                onBackAction = {
                    popWithResults(
                        "isPositive" to false
                    )
                },
                onClickSubscribe = { product ->
                    if (!isSubscriber.value) {
                        lifecycleScope.launch {
                            subscribeInDialog(
                                product,
                                isNewUser = !needShowDetainmentDialog.value || yearlyProductWrapper.value == null
                            )
                        }
                    }
                },
                onFreeTrailSwitchChanged = {
                    stateHolder.setFreeTrailSwitchBtnSelected(it)
                },
                onClickRestore = {
                    lifecycleScope.launch {
                        stateHolder.restorePurchase(requireActivity())
                    }
                },
                onClickTermsOfUse = {
                    stateHolder.openTermsOfUse(requireActivity())
                },
                onClickPrivacyPolicy = {
                    stateHolder.openPrivacyPolicy(requireActivity())
                },
                onBannerShow = {
                    stateHolder.trackBannerShow(it)
                }
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    suspend fun subscribeInDialog(
        skuDetails: Product,
        isNewUser: Boolean = false,
        toUseMethod: String? = null,
        fullScreen: Boolean = false,
        source: SubAnalyticsSource = subAnalyticsSource,
        offerToken: String? = null,
        onError: () -> Unit = {},
    ) {
        // Only reported while the free trial feature is enabled
        val hasFreeTrial = if (stateHolder.isFreeTrailEnable.value) {
            val sub = skuDetails as? SubscriptionProduct
            (if (sub != null) l_2.e(sub) else 0) > 0 && stateHolder.freeTrailSwitchBtnSelected.value
        } else {
            null
        }

        // Tracked before the purchase starts, so the click is recorded even when the purchase
        // fails or is cancelled.
        stateHolder.trackSubPageSubsProductClick(
            true, skuDetails, getAnalyticsProArray(), getAnalyticsSourceName(), if (subAnalyticsSource == SubAnalyticsSource.FORMULA) userAddedProArray else null, getAnalyticsMaterial(),
            if (subAnalyticsSource == SubAnalyticsSource.FORMULA) userAddedProMixArray else null, offerToken, fullScreen, hasFreeTrial = hasFreeTrial
        )

        // A null token means the purchase did not complete; success is tracked and the dialog
        // popped only for a non-null token.
        val token = stateHolder.purchaseSubsProduct(requireActivity(), skuDetails, stateHolder.freeTrailSwitchBtnSelected.value)
        if (token != null) {
            // The source name here comes from the source parameter, which defaults to
            // subAnalyticsSource but can be overridden by the caller.
            stateHolder.trackSubscribeSuccess(
                true, skuDetails, token, getAnalyticsProArray(), x_2.b(source),
                toUseMethod = toUseMethod, offerToken = offerToken, fullScreen = fullScreen, hasFreeTrial = hasFreeTrial
            )
            navController.pop()
        } else {
            // New users leave the dialog after a failed purchase; others stay on it and get
            // onError, which does nothing by default.
            if (isNewUser) {
                navController.pop()
            } else {
                onError()
            }
        }
    }

    companion object : DialogDestination<SubscriptionDialog>("subscription_dialog") {

        override fun NavArgBuilder.buildArguments() {
            argument("arg_analytics_source", object : ArgType<SubAnalyticsSource?>() {

                override fun parseValue(value: String): SubAnalyticsSource {
                    return SubAnalyticsSource::class.java.enumConstants!!.firstOrNull { it.name.equals(value, ignoreCase = true) }
                        ?: throw IllegalArgumentException("Enum value $value not found for type ${SubAnalyticsSource::class.java.name}.")
                }

                override fun get(bundle: Bundle, key: String): SubAnalyticsSource? {
                    val name = j_2.n(bundle, key) ?: return null
                    // Unlike parseValue, an unknown name here throws NoSuchElementException from
                    // first; an absent key returns null.
                    return SubAnalyticsSource::class.java.enumConstants!!.first { it.name.equals(name, ignoreCase = true) }
                }

                override fun put(bundle: Bundle, key: String, value: SubAnalyticsSource?) {
                    // The enum is stored by name and read back ignoring case; a null source stores
                    // a null string.
                    bundle.putString(key, value?.name)
                }
            }, false, null)
            argument("arg_material_id", ArgType.StringType, true, null)
            argument("arg_hint_tag", ArgType.StringType, true, null)
            argument("arg_analytics_array1_string", ArgType.StringType, true, null)
            argument("arg_analytics_array2_string", ArgType.StringType, true, null)
            argument("arg_analytics_mix_array1_string", ArgType.StringType, true, null)
            argument("arg_analytics_mix_array2_string", ArgType.StringType, true, null)
            argument("arg_task_id", ArgType.StringType, true, null)
        }
    }

}
