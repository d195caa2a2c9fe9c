/*
 * Shows a bottom-anchored subscription offer for a single subscription product, run by a
 * navigation dialog fragment whose arguments carry an analytics source plus optional tracking
 * strings. The fragment reads those arguments lazily, reports an impression on creation, and turns
 * state-holder flows into Compose state for the stateless views below. A tap on the subscribe
 * button goes through subscribeInDialog, which records the click, runs the purchase, records
 * success, and then closes the dialog or hands off to a detainment handler. Callers open the
 * dialog with one of the two NavController extensions at the end, which read the "isPositive"
 * result when it is dismissed.
 */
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
import com.nordadex.beautyplusvideo.basic.stateHolder
import kotlinx.coroutines.launch
import navargs.ArgType
import navargs.NavArgBuilder
import com.nordadex.beautyplusvideo.business.web.WebScreenStateHolder
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import android.view.Gravity
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.animate
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.ScrollableState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.DialogProperties
import com.nordadex.androidx.navigation.fragment.NavController
import com.nordadex.androidx.ui.compose.icon.IconFontButton
import com.nordadex.androidx.ui.compose.layout.verticalSpacer
import com.nordadex.androidx.ui.compose.text.Text
import com.nordadex.beautyplusvideo.R
import com.nordadex.beautyplusvideo.composable.CommonSwitch
import com.nordadex.beautyplusvideo.composable.DialogScaffold
import com.nordadex.beautyplusvideo.composable.primaryButton
import com.nordadex.beautyplusvideo.style.AppTheme
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.channels.ticker

/**
 * Dialog fragment that links SubscriptionStateHolder to the Compose views. Its argument keys must
 * match the names registered in the companion's configure and written by the
 * showSubscriptionDialog extensions.
 */
class SubscriptionDialog : BasicDialog() {

    // Resolved from the enum name stored in the arguments, ignoring case
    val subAnalyticsSource: SubAnalyticsSource by lazy {
        // Fails with IllegalStateException when the argument is missing or is not a String, so the
        // dialog cannot run without a source.
        val name = requireArguments().get("arg_analytics_source") as? String
            ?: error("Required enum name must not be null.")
        // enumConstants comes from Java reflection. firstOrNull makes a name with no matching
        // constant fall through to the second error, for example "formula" matches FORMULA but
        // "unknown" throws.
        SubAnalyticsSource::class.java.enumConstants?.firstOrNull { it.name.equals(name, ignoreCase = true) }
            ?: error("Enum name $name not found for type ${SubAnalyticsSource::class.java}.")
    }

    /**
     * The material id, hint tag and task id are read through j_2.n, while the four array strings
     * use Bundle.getString directly. Each yields null when its key was never put.
     */
    private val materialId: String? by lazy { j_2.n(requireArguments(), "arg_material_id") }

    private val hintTag: String? by lazy { j_2.n(requireArguments(), "arg_hint_tag") }

    private val oriProArray: String? by lazy { requireArguments().getString("arg_analytics_array1_string") }

    private val userAddedProArray: String? by lazy { requireArguments().getString("arg_analytics_array2_string") }

    private val oriProMixArray: String? by lazy { requireArguments().getString("arg_analytics_mix_array1_string") }

    private val userAddedProMixArray: String? by lazy { requireArguments().getString("arg_analytics_mix_array2_string") }

    private val taskId: String? by lazy { j_2.n(requireArguments(), "arg_task_id") }

    /**
     * For FORMULA the caller-supplied array string is reported. Every other source is reported
     * through x_2.c of the enum, so the array arguments are ignored outside FORMULA.
     */
    fun getAnalyticsProArray() = if (subAnalyticsSource == SubAnalyticsSource.FORMULA) oriProArray else x_2.c(subAnalyticsSource)

    /**
     * The two branches swap roles: FORMULA reports x_2.c of the source as its name, and the other
     * sources report x_2.b.
     */
    fun getAnalyticsSourceName() = if (subAnalyticsSource == SubAnalyticsSource.FORMULA) x_2.c(subAnalyticsSource) else x_2.b(subAnalyticsSource)

    /**
     * The mix array string stands in for the material id only under FORMULA. Otherwise the
     * arg_material_id value is used, and it is null when the caller used the overload that does
     * not put it.
     */
    fun getAnalyticsMaterial() = if (subAnalyticsSource == SubAnalyticsSource.FORMULA) oriProMixArray else materialId

    /**
     * Obtained through the project's stateHolder delegate. It supplies all flows, tracking calls
     * and purchase logic used in this fragment.
     */
    val stateHolder: SubscriptionStateHolder by stateHolder()

    /** The feedback mail of the detainment's fourth answer. */
    val activityStateHolder: Lazy<WebScreenStateHolder> = activityViewModel()

    /**
     * Copies the task id into the state holder before any tracking runs, so the impression and
     * later purchase calls can see it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        stateHolder.taskId = taskId

        // The impression takes the same argument set as the click tracking in subscribeInDialog.
        // The two user-added strings are passed only for FORMULA and are null for other sources.
        repeatOnCreated {
            stateHolder.trackSubPageImpression(
                source = getAnalyticsProArray(),
                source1 = getAnalyticsSourceName(),
                temSource = if (subAnalyticsSource == SubAnalyticsSource.FORMULA) userAddedProArray else null,
                cidcSource = getAnalyticsMaterial(),
                cidcTemSource = if (subAnalyticsSource == SubAnalyticsSource.FORMULA) userAddedProMixArray else null,
                tag = hintTag
            )
        }
    }

    /**
     * Cancelling always succeeds, but it first records "isPositive" as false so the dismiss
     * listener in showSubscriptionDialog reports a non-purchase.
     */
    override suspend fun canCancel(): Boolean {
        setResult("isPositive", false)
        return true
    }

    /**
     * Returns the dialog content as a composable lambda. The four collectAsState calls make the
     * view recompose when the holder's values change.
     */
    override fun onCreateView(): @Composable () -> Unit {
        return {
            val needShowDetainmentDialog = stateHolder.needShowDetainmentDialog.collectAsState()
            val yearlyProductWrapper = stateHolder.yearlyProductWrapper.collectAsState()
            val isSubscriber = stateHolder.isSubscriber.collectAsState()
            val freeTrialSwitchBtn = stateHolder.freeTrailSwitchBtnSelected.collectAsState()

            // Only the banners are read directly, not collected, so a later change to subBanners
            // is not observed by this composition.
            SubscriptionDialog(
                banners = stateHolder.subBanners,
                freeTrailSwitchBtn = freeTrialSwitchBtn.value,
                yearlyProductWrapper = yearlyProductWrapper.value,
                onClickCancel = {
                    popWithResults(
                        "isPositive" to false
                    )
                },
                onClickSubBtn = { product ->
                    if (!isSubscriber.value) {
                        // The purchase runs in lifecycleScope, so it is tied to the fragment's
                        // lifecycle and is cancelled when that lifecycle is destroyed. Taps from
                        // users already marked as subscribers are ignored by the guard above.
                        lifecycleScope.launch {
                            // isNewUser is true when the detainment dialog is not needed or no
                            // yearly product is loaded, and in that case a failed purchase just
                            // closes the dialog. Otherwise the failure is handed to
                            // SubscriptionDetainmentHandler, which receives the same state
                            // objects.
                            subscribeInDialog(
                                product,
                                isNewUser = !needShowDetainmentDialog.value || yearlyProductWrapper.value == null,
                                onError = SubscriptionDetainmentHandler(this@SubscriptionDialog, isSubscriber, needShowDetainmentDialog, yearlyProductWrapper)
                            )
                        }
                    }
                },
                onFreeTrailRatioBtnClick = {
                    stateHolder.switchFreeTrailRatioBtn(it)
                },
                onClickRestore = {
                    lifecycleScope.launch {
                        // Restore is fire-and-forget: its result is not read here and the dialog
                        // stays open.
                        stateHolder.restorePurchase()
                    }
                },
                onClickTermOfService = {
                    stateHolder.openTermsOfUse(requireActivity())
                },
                onClickPrivacyPolicy = {
                    stateHolder.openPrivacyPolicy(requireActivity())
                }
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * Shared purchase path. It tracks the click, suspends on purchaseSubsProduct, then either
     * tracks success and navigates up or picks between closing and onError. fullScreen is
     * forwarded to tracking as isDetainmentDialog, and offerToken is forwarded as the success tag.
     */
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
            // hasFreeTrial is true only for a SubscriptionProduct whose l_2.e value is above 0
            // while the switch is on. Other Product types count as 0 and give false. It stays null
            // rather than false when the feature is disabled, so analytics can tell those cases
            // apart.
            val sub = skuDetails as? SubscriptionProduct
            (if (sub != null) l_2.e(sub) else 0) > 0 && stateHolder.freeTrailSwitchBtnSelected.value
        } else {
            null
        }

        // The leading true and the FORMULA-only user-added strings mirror the impression call in
        // onCreate.
        stateHolder.trackSubPageSubsProductClick(
            true, skuDetails, getAnalyticsProArray(), getAnalyticsSourceName(), if (subAnalyticsSource == SubAnalyticsSource.FORMULA) userAddedProArray else null, getAnalyticsMaterial(),
            if (subAnalyticsSource == SubAnalyticsSource.FORMULA) userAddedProMixArray else null, offerToken, fullScreen, isOpenTrail = hasFreeTrial
        )

        // The switch value is read again at purchase time, not captured at tap time, so a toggle
        // during the click tracking call is still honoured.
        val token = stateHolder.purchaseSubsProduct(requireActivity(), skuDetails, stateHolder.freeTrailSwitchBtnSelected.value)
        // A non-null token is treated as success. Success tracking reports the source name through
        // x_2.b of the source parameter, which defaults to this dialog's own source.
        if (token != null) {
            stateHolder.trackSubscribeSuccess(
                true, skuDetails, token, getAnalyticsProArray(), x_2.b(source),
                tag = offerToken, isDetainmentDialog = fullScreen, isOpenTrail = hasFreeTrial
            )
            navController.navigateUp()
        } else {
            // On failure a new user just leaves the dialog. A returning user with a loaded yearly
            // offer gets onError instead, which the compose caller supplies as the detainment
            // handler.
            if (isNewUser) {
                navController.navigateUp()
            } else {
                onError()
            }
        }
    }

    /**
     * Registers the route "subscription_dialog" and its argument schema, which the
     * showSubscriptionDialog extensions fill in by the same keys.
     */
    companion object : DialogDestination<SubscriptionDialog>("subscription_dialog") {

        override fun NavArgBuilder.configure() {
            // Custom ArgType that stores the enum as its name string and matches names without
            // regard to case, in the same way as subAnalyticsSource. It is the only argument
            // registered with false; the string arguments pass true.
            argument("arg_analytics_source", object : ArgType<SubAnalyticsSource?>() {

                // parse throws IllegalArgumentException for an unknown name instead of returning
                // null.
                override fun parse(value: String): SubAnalyticsSource {
                    return SubAnalyticsSource::class.java.enumConstants!!.firstOrNull { it.name.equals(value, ignoreCase = true) }
                        ?: throw IllegalArgumentException("Enum value $value not found for type ${SubAnalyticsSource::class.java.name}.")
                }

                // A missing key yields null, but a present name with no matching constant makes
                // first throw NoSuchElementException.
                override fun get(bundle: Bundle, key: String): SubAnalyticsSource? {
                    val name = j_2.n(bundle, key) ?: return null
                    return SubAnalyticsSource::class.java.enumConstants!!.first { it.name.equals(name, ignoreCase = true) }
                }

                // A null value is stored as a null string, which get later reads back as null.
                override fun put(bundle: Bundle, key: String, value: SubAnalyticsSource?) {
                    bundle.putString(key, value?.name)
                }
            }, false, null)
            // All seven string arguments are optional and default to null, so the lazy readers in
            // the fragment must handle null.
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

/**
 * Stateless entry point that watches the offer's expiry and unwraps the product for
 * SubscriptionDialogView. A wrapper whose product is not a SubscriptionProduct is shown as still
 * loading.
 */
@Composable
fun SubscriptionDialog(
    banners: List<SubBanner>,
    freeTrailSwitchBtn: Boolean = false,
    yearlyProductWrapper: ProductWrapper? = null,
    onClickCancel: (() -> Unit)? = null,
    onClickSubBtn: ((SubscriptionProduct) -> Unit)? = null,
    onClickRestore: (() -> Unit)? = null,
    onClickTermOfService: (() -> Unit)? = null,
    onClickPrivacyPolicy: (() -> Unit)? = null,
    onFreeTrailRatioBtnClick: ((Boolean) -> Unit)? = null,
    onFreeTrailEnableStateChanged: ((Boolean) -> Unit)? = null,
) {
    // Expiry polling is set up only when a wrapper exists. With no wrapper no effect is launched.
    if (yearlyProductWrapper != null) {
        // Keyed on the wrapper, so a new wrapper cancels the old polling and starts a fresh one.
        LaunchedEffect(yearlyProductWrapper) {
            // An offer that has already expired when the effect starts gets no ticker and no
            // onExpire call.
            if (yearlyProductWrapper.expireTime > System.currentTimeMillis()) {
                // ticker delays its first tick by delayMillis too. For expireTime = now + 1200 ms,
                // ticks come at about 500, 1000 and 1500 ms, and only the 1500 ms tick sees a
                // negative duration.
                val ticker = ticker(delayMillis = 500)
                ticker.consumeEach {
                    val duration = (yearlyProductWrapper.expireTime - System.currentTimeMillis())
                    // The strict comparison means a remaining time of exactly 0 waits one more
                    // tick. Returning from the effect ends consumeEach, which cancels the ticker
                    // channel.
                    if (duration < 0) {
                        yearlyProductWrapper.onExpire()
                        return@LaunchedEffect
                    }
                }
            }
        }
    }

    // The fragment does not supply onFreeTrailEnableStateChanged, so it reaches the view as null
    // from the default.
    SubscriptionDialogView(
        freeTrailSwitchBtn,
        yearlySubProduct = yearlyProductWrapper?.let { it.product as? SubscriptionProduct },
        banners = banners,
        onClickCancel = onClickCancel,
        onClickSubBtn = onClickSubBtn,
        onClickRestore = onClickRestore,
        onClickTermOfService = onClickTermOfService,
        onClickPrivacyPolicy = onClickPrivacyPolicy,
        onFreeTrailRatioBtnClick = onFreeTrailRatioBtnClick,
        onFreeTrailEnableStateChanged = onFreeTrailEnableStateChanged
    )
}

/**
 * Preview with every banner and a product built with a seven-day ISO-8601 trial period and a
 * formatted price, so the loaded state can be inspected.
 */
@Composable
fun SubscriptionDialogPreview() {
    SubscriptionDialogView(
        isPreviewOnly = true,
        banners = SubBanner.values().toList(),
        yearlySubProduct = SubscriptionProduct(
            Product.ProductBuilder().apply {
                trialPeriod = "P7D"
                formattedPrice = "$20.99"
            }
        )
    )
}

/**
 * With no product this preview shows the loading state: the spinner in place of the price and the
 * dimmed subscribe button.
 */
@Composable
fun SubscriptionDialogView_LightPreview() {
    SubscriptionDialogView(banners = emptyList())
}

/**
 * Draws the whole sheet from plain values and callbacks with no state of its own except the
 * measured root size. A null yearlySubProduct is the loading state throughout.
 */
@Composable
fun SubscriptionDialogView(
    freeTrailSwitchBtn: Boolean = false,
    isPreviewOnly: Boolean = false,
    banners: List<SubBanner>,
    yearlySubProduct: SubscriptionProduct? = null,
    onClickCancel: (() -> Unit)? = null,
    onClickSubBtn: ((SubscriptionProduct) -> Unit)? = null,
    onClickRestore: (() -> Unit)? = null,
    onClickTermOfService: (() -> Unit)? = null,
    onClickPrivacyPolicy: (() -> Unit)? = null,
    onFreeTrailRatioBtnClick: ((Boolean) -> Unit)? = null,
    onFreeTrailEnableStateChanged: ((Boolean) -> Unit)? = null
) {
    // Back press dismisses but an outside tap does not. onDismissRequest goes to onClickCancel, so
    // a back press in the fragment ends in the same popWithResults(false) path as the close icon.
    DialogScaffold(
        isPreviewOnly = isPreviewOnly,
        windowAnimationResId = R.style.Dialog_BottomAnimation,
        windowGravity = Gravity.BOTTOM,
        properties = DialogProperties(
            dismissOnBackPress = true,
            dismissOnClickOutside = false,
            usePlatformDefaultWidth = false
        ),
        onDismissRequest = { onClickCancel?.invoke() }
    ) {
        // Starts at IntSize.Zero and is filled after the first layout pass, so SubBannerList
        // receives a width of 0 on the first frame and then recomposes with the real one.
        var rootSize by remember { mutableStateOf(IntSize.Zero) }
        Box(
            modifier = Modifier
                .fillMaxSize()
                .onGloballyPositioned { rootSize = it.size }
        ) {
            // The content column sits at the bottom of a full-size box with rounded top corners,
            // which matches the bottom gravity and animation set on the window.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.BottomCenter)
                    .background(
                        color = AppTheme.colors.background,
                        shape = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp)
                    )
            ) {
                verticalSpacer(20.dp)
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(33.dp)
                        .padding(start = 20.dp, end = 20.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Image(
                        painter = painterResource(R.drawable.ic_sub_page_logo),
                        contentDescription = null,
                        modifier = Modifier
                            .width(231.dp)
                            .height(33.dp)
                    )
                    Spacer(
                        modifier = Modifier
                            .fillMaxHeight()
                            .weight(1f)
                    )
                    IconFontButton(
                        R.string.ic_all_wrong,
                        modifier = Modifier.size(24.dp),
                        color = AppTheme.colors.textPrimary,
                        fontSize = 24.sp,
                        onClick = { onClickCancel?.invoke() }
                    )
                }
                verticalSpacer(2.dp)
                Text(
                    R.string.copy_sub_page_membership_message,
                    modifier = Modifier
                        .wrapContentHeight()
                        .fillMaxWidth()
                        .padding(start = 20.dp, end = 20.dp),
                    color = AppTheme.colors.textPrimary,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Medium
                )
                verticalSpacer(16.dp)


                // The banners get the measured root width passed in as screenWidth.
                SubBannerList(
                    banners = banners,
                    screenWidth = rootSize.width
                )
                verticalSpacer(16.dp)


                // The trial row and the trial copy both depend on freeTrialDays. A missing product
                // counts as 0 days, which hides the switch and selects the plain texts.
                val isFreeTrail = (yearlySubProduct?.freeTrialDays ?: 0) > 0
                val freeTrailRatio = yearlySubProduct?.freeTrialDays ?: 0
                // This is called directly during composition, so it fires on every recomposition
                // of this block, not only when the value changes.
                onFreeTrailEnableStateChanged?.invoke(isFreeTrail)
                if (isFreeTrail) {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(56.dp)
                            .padding(horizontal = 20.dp)
                            .border(BorderStroke(0.5.dp, AppTheme.colors.border), RoundedCornerShape(8.dp))
                            .padding(horizontal = 16.dp, vertical = 8.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            R.string.copy_enable_trial_button,
                            color = AppTheme.colors.textPrimary,
                            fontSize = 15.sp,
                            fontWeight = FontWeight.Bold,
                            textAlign = TextAlign.Center,
                            lineHeight = 18.sp,
                            maxLines = 1
                        )
                        Spacer(modifier = Modifier.weight(1f))
                        CommonSwitch(
                            1f,
                            40.dp,
                            24.dp,
                            0.dp,
                            4.dp,
                            checked = freeTrailSwitchBtn,
                            onCheckedChange = {
                                onFreeTrailRatioBtnClick?.invoke(it)
                            }
                        )
                    }
                    verticalSpacer(8.dp)
                }
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 20.dp, end = 20.dp)
                        .align(Alignment.CenterHorizontally)
                ) {
                    // Trial wording needs both a positive day count and the switch on. For
                    // example, 7 days with the switch off still shows copy_sub_now.
                    val btnText = if (freeTrailRatio > 0 && freeTrailSwitchBtn) {
                        stringResource(
                            R.string.copy_sub_free_trial_button,
                            freeTrailRatio
                        )
                    } else {
                        stringResource(R.string.copy_sub_now)
                    }
                    // onClick does nothing while the product is null, so a tap during loading
                    // starts no purchase.
                    primaryButton(
                        text = btnText,
                        textColor = AppTheme.colors.onPrimary,
                        background = Brush.horizontalGradient(AppTheme.colors.primaryGradient),
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(48.dp),
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold,
                        cornerRadius = 8.dp,
                        onClick = { yearlySubProduct?.let { onClickSubBtn?.invoke(it) } }
                    )
                    // dims the button while the product is still loading
                    if (yearlySubProduct == null) {
                        // Drawn after the button inside the same Box, so this translucent layer
                        // sits on top of the button at the same 48dp height.
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(48.dp)
                                .background(AppTheme.colors.onPrimary.copy(alpha = 0.4f))
                        ) {}
                    }
                }
                verticalSpacer(8.dp)
                // Fixed 44dp slot that holds either the price line or the spinner, so the layout
                // height does not change when the product arrives.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(44.dp),
                    contentAlignment = Alignment.Center
                ) {
                    if (yearlySubProduct != null) {
                        val priceText = buildAnnotatedString {
                            // Uses the same condition as the button text. The trial string gets
                            // the day count as a string plus the product price.
                            if (freeTrailRatio > 0 && freeTrailSwitchBtn) {
                                withStyle(
                                    SpanStyle(
                                        color = AppTheme.colors.onPrimary,
                                        fontSize = 12.sp,
                                        fontWeight = FontWeight.Normal
                                    )
                                ) {
                                    append(
                                        stringResource(
                                            R.string.copy_sub_half_screen,
                                            freeTrailRatio.toString(),
                                            yearlySubProduct.price
                                        )
                                    )
                                }
                            } else {
                                withStyle(
                                    SpanStyle(
                                        color = AppTheme.colors.onPrimary,
                                        fontSize = 12.sp,
                                        fontWeight = FontWeight.Normal
                                    )
                                ) {
                                    // The price is joined to the copy_year text with any "$xxx/"
                                    // substring removed. For example, a price of "$20.99" produces
                                    // "$20.99/" followed by what is left of that resource.
                                    append(
                                        yearlySubProduct.price + "/" +
                                            stringResource(R.string.copy_year).replace("\$xxx/", "")
                                    )
                                }
                            }
                        }
                        androidx.compose.material3.Text(
                            text = priceText,
                            modifier = Modifier
                                .fillMaxWidth()
                                .wrapContentHeight()
                                .padding(start = 20.dp, end = 20.dp),
                            textAlign = TextAlign.Center
                        )
                    } else {
                        CircularProgressIndicator(
                            modifier = Modifier.size(24.dp),
                            color = AppTheme.colors.primary.copy(alpha = 0.4f),
                            strokeWidth = 2.4.dp
                        )
                    }
                }
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight(),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Literal English text passed to the project's Text, capped at two lines, with
                    // autoFitText set and a minTextSize of 0.5sp.
                    val copyBenefitOfLegal =
                        "Auto-renewable, cancel anytime. Cancellation applies to the next billing cycle."
                    Text(
                        copyBenefitOfLegal,
                        modifier = Modifier.padding(start = 4.dp, end = 4.dp),
                        color = AppTheme.colors.textSecondary.copy(alpha = 0.7f),
                        fontSize = 10.sp,
                        fontWeight = FontWeight.Normal,
                        textAlign = TextAlign.Center,
                        lineHeight = 10.sp,
                        maxLines = 2,
                        autoFitText = true,
                        minTextSize = 0.5.sp
                    )
                    //restore, terms of service and privacy policy links
                    Row(
                        Modifier
                            .fillMaxWidth()
                            .height(28.dp),
                        horizontalArrangement = Arrangement.SpaceEvenly,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            R.string.copy_restore_purchase_button,
                            modifier = Modifier
                                .padding(start = 4.dp, end = 4.dp)
                                .clickable(onClick = {
                                    onClickRestore?.invoke()
                                })
                                .weight(1f),
                            color = AppTheme.colors.textSecondary,
                            fontSize = 10.sp,
                            fontWeight = FontWeight.Normal,
                            textAlign = TextAlign.Center,
                            lineHeight = 10.sp,
                            maxLines = 2
                        )
                        Spacer(
                            modifier = Modifier
                                .width(1.dp)
                                .height(10.dp)
                                .background(AppTheme.colors.textSecondary)
                        )
                        Text(
                            R.string.copy_tos,
                            modifier = Modifier
                                .padding(start = 4.dp, end = 4.dp)
                                .clickable(onClick = {
                                    onClickTermOfService?.invoke()
                                })
                                .weight(1f),
                            color = AppTheme.colors.textSecondary,
                            fontSize = 10.sp,
                            fontWeight = FontWeight.Normal,
                            textAlign = TextAlign.Center,
                            lineHeight = 10.sp,
                            maxLines = 2
                        )
                        Spacer(
                            modifier = Modifier
                                .width(1.dp)
                                .height(10.dp)
                                .background(AppTheme.colors.textSecondary)
                        )
                        Text(
                            R.string.copy_pp,
                            modifier = Modifier
                                .padding(start = 4.dp, end = 4.dp)
                                .clickable(onClick = {
                                    onClickPrivacyPolicy?.invoke()
                                })
                                .weight(1f),
                            color = AppTheme.colors.textSecondary,
                            fontSize = 10.sp,
                            fontWeight = FontWeight.Normal,
                            textAlign = TextAlign.Center,
                            lineHeight = 10.sp,
                            maxLines = 2
                        )
                    }
                }
                verticalSpacer(8.dp)
            }

        }
    }

}

/**
 * Scrolls forward by 24 pixels in total along animationSpec, inside one scroll block so the scroll
 * counts as a single gesture of the state.
 */
suspend fun ScrollableState.autoScroll(animationSpec: AnimationSpec<Float>) {
    // Holds how much has actually been consumed so far, so each frame asks only for the remaining
    // difference.
    var previousValue = 0f
    scroll {
        // Each frame scrolls by the gap between the animated value and what has been consumed. If
        // values arrive as 6 and then 15, the requests are 6 and then 9. When scrollBy consumes
        // less, for example at an edge, the shortfall is added to the next frame's request.
        animate(0f, 24f, animationSpec = animationSpec) { currentValue, _ ->
            previousValue += scrollBy(currentValue - previousValue)
        }
    }
}

/**
 * Overload for callers with analytics array strings. It never puts arg_material_id, so
 * getAnalyticsMaterial falls back to null outside FORMULA.
 */
fun NavController.showSubscriptionDialog(
    scope: CoroutineScope,
    analyticsSource: SubAnalyticsSource,
    taskId: String? = null,
    hintTag: String? = null,
    oriProString: String? = null,
    userAddedProString: String? = null,
    oriProMixString: String? = null,
    userAddedProMixString: String? = null,
    onDismiss: (Boolean) -> Unit
) {
    // showDialog can return null, and in that case no dismiss listener is registered and onDismiss
    // is never called.
    this.showDialog(SubscriptionDialog) {
        arguments {
            put("arg_analytics_source", analyticsSource)
            put("arg_hint_tag", hintTag)
            put("arg_analytics_array1_string", oriProString)
            put("arg_analytics_array2_string", userAddedProString)
            put("arg_analytics_mix_array1_string", oriProMixString)
            put("arg_analytics_mix_array2_string", userAddedProMixString)
            put("arg_task_id", taskId)
        }
    }?.onDismiss(scope) {
        // A missing "isPositive" entry is read as false, so only an explicit true result is
        // reported as success.
        val isSuccess = it.getBoolean("isPositive") ?: false
        onDismiss(isSuccess)
    }
}

/**
 * Overload for callers with a material id. It puts none of the four array strings, so those
 * analytics values read as null.
 */
fun NavController.showSubscriptionDialog(
    scope: CoroutineScope,
    analyticsSource: SubAnalyticsSource,
    materialId: String? = null,
    hintTag: String? = null,
    taskId: String? = null,
    onDismiss: (Boolean) -> Unit
) {
    // Uses the same route and keys as the other overload. The dismiss result is read in the same
    // way, with missing treated as false.
    this.showDialog(SubscriptionDialog) {
        arguments {
            put("arg_analytics_source", analyticsSource)
            put("arg_material_id", materialId)
            put("arg_hint_tag", hintTag)
            put("arg_task_id", taskId)
        }
    }?.onDismiss(scope) {
        val isSuccess = it.getBoolean("isPositive") ?: false
        onDismiss(isSuccess)
    }
}
