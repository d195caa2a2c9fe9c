/*
 * Keeps the paywall's state and actions together: the product prices on offer, the campaign
 * deadlines, whether the user subscribes, which dialogs are open, and the purchase, restore, share
 * and analytics calls. Billing and preference data flows come in from the repositories. They are
 * turned into eagerly started StateFlows in viewModelScope, so each one holds a current value
 * before the UI reads it. Purchase and restore wrap callback-based store calls in
 * suspendCoroutine, and the call resumes only when the callback handed to the store flow reports
 * back. The tracking methods share one join key, so trackSubPageImpression should run before the
 * click and success events it is meant to pair with.
 */
package com.nordadex.beautyplusvideo.business.subscription

import android.app.Activity
import android.text.TextUtils
import androidx.compose.animation.core.u0_2
import androidx.compose.ui.l_2
import androidx.compose.ui.text.input.AnalyticsGetter
import androidx.lifecycle.viewModelScope
import com.google.android.gms.measurement.internal.v0_2
import com.nordadex.beautyplusvideo.R
import com.nordadex.beautyplusvideo.basic.BasicStateHolder
import com.nordadex.beautyplusvideo.business.devil.DevilRepository
import com.nordadex.beautyplusvideo.business.save.SharePlatform
import com.nordadex.beautyplusvideo.data.datasource.preferences.BillingPreferences2
import com.nordadex.beautyplusvideo.data.datasource.preferences.SubscriptionPreferences
import com.nordadex.beautyplusvideo.data.repository.billing.BillingRepository
import com.nordadex.beautyplusvideo.data.repository.billing.ExpireTimeRepository
import com.nordadex.beautyplusvideo.data.repository.billing.PurchaseSubsCallback
import com.nordadex.beautyplusvideo.data.repository.billing.RestorePurchaseCallback
import com.nordadex.beautyplusvideo.utils.LocationUtils
import com.nordadex.beautyplusvideo.utils.ShareUtils
import com.nordadex.beautyplusvideo.utils.resString
import com.nordadex.konnect.analytics.core.EventBuilder
import store.StoreHolder
import analytics2.EventTracker
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlin.coroutines.suspendCoroutine
import network.ApiClient
import purchase.Product
import purchase.PurchaseRequest
import purchase.SubscriptionProduct
import app.purchase.PurchaseFlow
import app.purchase.RestoreCallback
import app.purchase.RestoreManager
import androidx.datastore.preferences.core.edit

/**
 * Each exposed StateFlow starts from a fixed value (0L, false, null or an empty map) and holds it
 * until its source first emits.
 */
class SubscriptionStateHolder(
    private val billingRepository: BillingRepository,
    internal val expireTimeRepository: ExpireTimeRepository,
    private val devilRepository: DevilRepository
) : BasicStateHolder() {
    // 调试时强制印度、俄罗斯地区
    internal var isDebugForceIndia = false
    internal var isDebugForceRussia = false

    // 页面标志（统计用）
    var taskId: String? = null

    // 订阅pop页的封面列表
    val subBanners: List<SubBanner> by lazy(SubBannersProvider)

    // 总运营活动结束时间
    val exclusiveYearlyExpireTimeMs = expireTimeRepository.preferences.dataStore.data.map {
        // A missing preference becomes 0L, which always lies in the past, so yearlyProductWrapper
        // then falls back to the plain yearly product.
        it[SubscriptionPreferences.yearlyDiscountExpireTimeMs]
    }.map { it ?: 0L }.stateIn(viewModelScope, SharingStarted.Eagerly, 0L)
    /**
     * Unlike the yearly deadline, a missing value (0L) here means no lifetime offer at all,
     * because lifetimeProductWrapper then emits null.
     */
    val exclusiveLifetimeExpireTimeMs = expireTimeRepository.preferences.dataStore.data.map {
        it[SubscriptionPreferences.lifetimeExpireTimeMs] ?: 0L
    }.stateIn(viewModelScope, SharingStarted.Eagerly, 0L)


    // 分享平台
    val sharePlatforms: ArrayList<SharePlatform> by lazy(SharePlatformsProvider)

    // 订阅商品数据
    val subProducts: StateFlow<HashMap<String, SubscriptionProduct>> =
        billingRepository.purchaseFlow.stateIn(
            viewModelScope,
            SharingStarted.Eagerly, hashMapOf()
        )

    // 月订阅无过期策略
    val monthlySubProduct: StateFlow<SubscriptionProduct?> = billingRepository.purchaseFlow.map {
        // Emits null until the purchase map holds this ID, and again if a later map lacks it.
        it[VMK_MONTHLY_SUBSCRIPTION_PRODUCT_ID]
    }.stateIn(viewModelScope, SharingStarted.Eagerly, null)
    /**
     * An expire time of 0L marks a wrapper with no countdown; monthly never gets a deadline or a
     * dismiss action.
     */
    val monthlyProductWrapper: StateFlow<ProductWrapper?> =
        monthlySubProduct.map { it?.let { product -> ProductWrapper(product, 0L) } }
            .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    // 年订阅无过期策略
    val yearlySubProduct: StateFlow<SubscriptionProduct?> = billingRepository.purchaseFlow.map {
        it[VMK_YEARLY_SUBSCRIPTION_PRODUCT_ID]
    }.stateIn(viewModelScope, SharingStarted.Eagerly, null)
    /**
     * Same shape as monthlyProductWrapper; yearlyProductWrapper uses the raw yearlySubProduct
     * directly, not this flow.
     */
    val oldYearlyProductWrapper: StateFlow<ProductWrapper?> =
        yearlySubProduct.map { it?.let { product -> ProductWrapper(product, 0L) } }
            .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    // 年订阅 限时优惠
    val exclusiveYearlySubProduct: StateFlow<SubscriptionProduct?> = billingRepository.purchaseFlow.map {
        it[VMK_EXCLUSIVE_YEARLY_SUBSCRIPTION_PRODUCT_ID]
    }.stateIn(viewModelScope, SharingStarted.Eagerly, null)
    // 年订阅最终包装
    val yearlyProductWrapper: StateFlow<ProductWrapper?> =
        combine(
            yearlySubProduct,
            exclusiveYearlySubProduct,
            exclusiveYearlyExpireTimeMs
        ) { oldYearly, exclusiveYearly, exclusiveYearlyExpireTime ->
            val restTime = exclusiveYearlyExpireTime - System.currentTimeMillis()
            // restTime is computed only when one of the three inputs emits, so the choice does not
            // flip by itself when the clock passes the deadline. Example: a deadline 5000 ms ahead
            // gives restTime 5000 and picks the exclusive product; a stored 0L gives a negative
            // value and picks the old one.
            if (restTime >= 0) {
                // While the campaign runs, a missing exclusive product yields null rather than the
                // old yearly product. The wrapper's action closes the subscription dialog.
                exclusiveYearly?.let { product ->
                    ProductWrapper(product, exclusiveYearlyExpireTime) { setSubDialogVisibility(false) }
                }
            } else {
                // No deadline is passed here, so the UI gets 0L, as for monthly.
                oldYearly?.let { product -> ProductWrapper(product, 0L) }
            }
        }.stateIn(viewModelScope, SharingStarted.Eagerly, null)

    // 终身订阅
    val lifetimeProduct: StateFlow<Product?> = billingRepository.inAppProductsFlow.map {
        // Lifetime comes from the in-app product map, not the subscription map, so it is a Product
        // and not a SubscriptionProduct.
        it[VMK_PRODUCT_ID]
    }.stateIn(viewModelScope, SharingStarted.Eagerly, null)
    val lifetimeProductWrapper: StateFlow<ProductWrapper?> =
        combine(lifetimeProduct, exclusiveLifetimeExpireTimeMs) { subLifetime, expireTimeMs ->
            val restTime = expireTimeMs - System.currentTimeMillis()
            // Both conditions must hold. With no active deadline, lifetime is hidden even when the
            // product is loaded.
            if (restTime >= 0 && subLifetime != null) {
                ProductWrapper(subLifetime, expireTimeMs) { setSubDialogVisibility(false) }
            } else {
                null
            }
        }.stateIn(viewModelScope, SharingStarted.Eagerly, null)

    // 订阅状态
    val isSubscriber: StateFlow<Boolean> = billingRepository.mappedTimeFlow
        .stateIn(viewModelScope, SharingStarted.Eagerly, false)
    // 过期时间
    val subExpireTimeMs = billingRepository.expireTimeFlow.stateIn(viewModelScope, SharingStarted.Eagerly, 0L)

    //关联在是否弹过分享挽留起调的逻辑
    val isShareToExportDialogShowed: StateFlow<Boolean> = billingRepository.subscriptionActiveFlow.map {
        // Counts as already shown while a subscription is active, or in India or Russia. The
        // region check runs only when the billing flow emits, so a later change of the forced
        // flags is not seen until then.
        it || isIndia() || isRussia()
    }.stateIn(viewModelScope, SharingStarted.Eagerly, false)

    // 分享至导出
    private val _shareToExportResult = MutableStateFlow(false)
    /**
     * Each read-only view below exposes its private MutableStateFlow, so only this class changes
     * these values.
     */
    val shareToExportResult: StateFlow<Boolean> = _shareToExportResult
    private val _shareToExportDialogVisible = MutableStateFlow(false)
    val shareToExportDialogVisible: StateFlow<Boolean> = _shareToExportDialogVisible

    // 推荐页弹窗
    private val _recommendDialogVisible = MutableStateFlow(false)
    val recommendDialogVisible: StateFlow<Boolean> = _recommendDialogVisible

    // 订阅 Pop 弹窗
    private val _subDialogVisible = MutableStateFlow(false)
    val subDialogVisible: StateFlow<Boolean> = _subDialogVisible

    /**
     * Reset at every impression and copied into click and success events, which links them to the
     * most recent impression.
     */
    private var analyticsJoinKey = System.currentTimeMillis()
    /**
     * Set only through switchFreeTrailRatioBtn, so every change is also logged as a trail_button
     * event.
     */
    private val _freeTrailSwitchBtnSelected = MutableStateFlow(false)
    val freeTrailSwitchBtnSelected: StateFlow<Boolean> = _freeTrailSwitchBtnSelected

    /**
     * Public and mutable, so any caller may change it; nothing in this class writes it.
     */
    val isFreeTrailEnable = MutableStateFlow(false)

    // 挽留弹窗: once the new-user time the start stored has passed, and not before the next time the questionnaire stored
    val needShowDetainmentDialog: StateFlow<Boolean> = combine(
        expireTimeRepository.preferences.dataStore.data.map { it[SubscriptionPreferences.newUserShowDetainmentTime] },
        expireTimeRepository.preferences.dataStore.data.map { it[SubscriptionPreferences.subscriptionDetainmentNextTime] }
    ) { enabled, showed ->
        enabled != null && enabled in 1..System.currentTimeMillis() && (showed ?: 0L) <= System.currentTimeMillis()
    }.stateIn(viewModelScope, SharingStarted.Eagerly, false)

    /**
     * When u0_2.l().isEnabled is true, the flag fed from devilRepository replaces the real
     * location check entirely, so a forced false means not India even on an Indian device.
     */
    fun isIndia(): Boolean {
        return if (u0_2.l().isEnabled) {
            isDebugForceIndia
        } else {
            LocationUtils.isIndia()
        }
    }

    /**
     * Same switch as isIndia, using the Russia flag from devilRepository.
     */
    fun isRussia(): Boolean {
        return if (u0_2.l().isEnabled) {
            isDebugForceRussia
        } else {
            LocationUtils.isRussia()
        }
    }
  
    /**
     * The three collectors live as long as viewModelScope. The first one closes the subscription
     * dialog as soon as billing reports a subscription, whatever opened it.
     */
    init {
        //监听订阅状态、印度开关、俄罗斯开关
        viewModelScope.launch {
            billingRepository.mappedTimeFlow
                .collect { subscribed -> if (subscribed) setSubDialogVisibility(false) }
        }
        viewModelScope.launch {
            devilRepository.indiaFlow
                .collect { isDebugForceIndia = it }
        }
        viewModelScope.launch {
            devilRepository.russiaFlow
                .collect { isDebugForceRussia = it }
        }
    }

    /**
     * Unlike isIndia, with the switch on this ORs the stored override with the real location, so
     * the override can only add JP/US, never remove it.
     */
    internal suspend fun isJPorUs(): Boolean {
        return if (u0_2.l().isEnabled) {
            devilRepository.jpOrUsFlow.first() || LocationUtils.isJPorUs()
        } else {
            LocationUtils.isJPorUs()
        }
    }

    /**
     * Suspends until PurchaseSubsCallback resumes the continuation; the returned String? is
     * whatever that callback passes back. useOfferId=false asks for the second subscription offer
     * when the store data has one.
     */
    suspend fun purchaseSubsProduct(activity: Activity, product: Product, useOfferId: Boolean = true): String? {
        return suspendCoroutine { continuation ->
            val productDetails = billingRepository.productDetailsMap[product.productId]
            // The request takes its details from the product, while the offer choice below reads
            // the repository's productDetailsMap entry for the same ID.
            val purchaseRequest = PurchaseRequest()
            purchaseRequest.productDetails = product.productDetails
            // 不使用 offerId 时优先取订阅商品的第二个方案
            val offerDetails = if (!useOfferId && productDetails != null) {
                // Example: a "subs" product with three offers picks offerList[1]. With one offer,
                // a null list or a non-subs type, secondOffer is null and product.offerDetails is
                // used.
                val offerList = productDetails.subscriptionOfferDetails
                val secondOffer = if (TextUtils.equals(productDetails.productType, "subs")
                    && offerList != null && offerList.size > 1
                ) {
                    offerList[1]
                } else {
                    null
                }
                secondOffer ?: product.offerDetails
            } else {
                product.offerDetails
            }
            purchaseRequest.offerDetails = offerDetails
            // Obtained through StoreHolder.getInstance(); the rest of the flow runs only when
            // storeClient is non-null.
            val storeHolder = StoreHolder.getInstance()
            val purchaseSubsProductCallback =
                PurchaseSubsCallback(
                    billingRepository,
                    product,
                    continuation
                )
            val storeClient = storeHolder.client
            if (storeClient != null) {
                val requestDetails = purchaseRequest.productDetails
                // Missing product details fail at once with code 5 through the same callback, so
                // the caller still gets a result.
                if (requestDetails == null) {
                    purchaseSubsProductCallback.onPurchaseError(5)
                } else if ("subs" != requestDetails.productType || purchaseRequest.offerDetails != null) {
                    // A subscription may only go ahead with a chosen offer. In-app products go
                    // ahead without one; a subscription with no offer falls to the code 107
                    // branch.
                    val purchaseFlow = storeClient.obtainPurchaseFlow()
                    // The purchasing flag on the shared purchase flow stops a second order from
                    // starting while one is in progress. It is set before the order request goes
                    // out.
                    if (!purchaseFlow.purchasing) {
                        purchaseFlow.purchasing = true
                        // The product ID is stored as the flow's orderId here; the server order
                        // itself is created by the /v1/order request below.
                        purchaseFlow.orderId = purchaseRequest.productDetails.productId
                        EventTracker.getInstance()
                            .recordPurchase("purchaseStart", purchaseRequest.productDetails.productId, null, null)
                        val orderCallback =
                            PurchaseFlow(purchaseFlow, purchaseRequest, purchaseSubsProductCallback, activity)
                        val orderDetails = purchaseRequest.productDetails
                        val params = HashMap<String, Any>()
                        params["productId"] = orderDetails.productId
                        val isInApp = "inapp" == orderDetails.productType
                        // Stays 0 for "inapp" products. For subscriptions it is 3 when the first
                        // pricing phase has recurrenceMode 3, and 2 otherwise.
                        var productType = 0
                        if (!isInApp) {
                            // The non-null assertion relies on the branch condition above: a
                            // non-inapp product only reaches here with offerDetails set.
                            val pricingPhases = purchaseRequest.offerDetails!!.pricingPhases.pricingPhaseList
                            productType = if (pricingPhases[0].recurrenceMode == 3) 3 else 2
                            // Later phases overwrite earlier ones, so productPeriod is the billing
                            // period of the last phase whose recurrenceMode is 1 or 3. It is
                            // absent when no phase matches.
                            for (phase in pricingPhases) {
                                val recurrenceMode = phase.recurrenceMode
                                if (recurrenceMode != 1 && recurrenceMode != 3) {
                                    continue
                                }
                                params["productPeriod"] = phase.billingPeriod
                            }
                        }
                        params["productType"] = productType
                        params["isUpgraded"] = false
                        // PurchaseFlow is the callback for this order request, and it carries the
                        // activity and the purchase callback on into the store purchase.
                        ApiClient.getInstance().request("/v1/order", null, params, orderCallback)
                    }
                } else {
                    // A subscription with no offer is rejected with code 107 without contacting
                    // the server.
                    purchaseSubsProductCallback.onPurchaseError(107)
                }
            }
        }
    }

    /**
     * Suspends until RestorePurchaseCallback resumes with the restore result.
     */
    suspend fun restorePurchase(): Boolean {
        return suspendCoroutine { continuation ->
            val storeHolder = StoreHolder.getInstance()
            val restorePurchaseCallback = RestorePurchaseCallback(continuation, billingRepository)
            val storeClient = storeHolder.client
            if (storeClient != null) {
                // Double-checked creation under a class-wide lock, so concurrent callers share one
                // RestoreManager for the store client.
                if (storeClient.restoreManager == null) {
                    synchronized(RestoreManager::class.java) {
                        if (storeClient.restoreManager == null) {
                            storeClient.restoreManager = RestoreManager(storeClient.billingClient)
                        }
                    }
                }
                val restoreManager = storeClient.restoreManager!!
                v0_2.c("restorePurchaseFlow")
                // The callback is replaced on every call, even when a restore is already running,
                // so the newest caller's callback is the one in place when the results arrive.
                restoreManager.callback = restorePurchaseCallback
                // The restoring flag keeps a second call from starting another history query; that
                // call only swaps the callback.
                if (!restoreManager.restoring) {
                    EventTracker.getInstance().recordEvent("restore", "restoreStart", null, null)
                    restoreManager.restoring = true
                    restoreManager.subsQuery.querySubsHistory(RestoreCallback(restoreManager))
                }
            }
        }
    }

    fun setShareToExportDialogVisibility(isVisible: Boolean) {
        // The early return keeps repeated calls with the same value from writing the preference
        // again.
        if (_shareToExportDialogVisible.value == isVisible) return
        _shareToExportDialogVisible.value = isVisible
        // 表示已经弹出过
        if (isVisible && !isIndia() && !isRussia()) {
            viewModelScope.launch {
                billingRepository.billingPreferences.dataStore.edit {
                    it[BillingPreferences2.shareToExportDialogShowed] = true
                }
            }
        }
    }

    /**
     * Returns a string resource to report when the share fails, or null when it succeeds or the
     * platform has no message.
     */
    fun shareRecommendTo(activity: Activity, platform: SharePlatform): Int? {
        // 打点
        AnalyticsGetter.get().logEvent("videoSharePageClick") {
            taskId?.apply { putString("task_id", this) }
            putString("from_page", "分享保存")
            putString("btn_name", platform.analyticsName)
        }
        // The app link is appended straight after the localized text, with no separator added
        // here.
        val content = R.string.copy_share_app_content.resString() + "https://share-link.example/app"
        // 跳转到目标平台
        val isSuccess = ShareUtils.shareLink(
            activity,
            platform,
            content
        )
        // Published before the error mapping, so observers see false for every failed share. It
        // stays set until resetShareToExportResult clears it.
        _shareToExportResult.value = isSuccess
        // 当分享平台是已安装且该平台可支持分享的情况下才算成功
        if (!isSuccess) {
            // Only Instagram, Facebook, Twitter and WhatsApp have a not-installed message; any
            // other platform fails silently with null.
            return when (platform) {
                SharePlatform.INS -> R.string.copy_no_ig
                SharePlatform.FACEBOOK -> R.string.copy_no_fb
                SharePlatform.TWITTER -> R.string.copy_no_twitter
                SharePlatform.WHATSAPP -> R.string.copy_whatsapp_not_installed
                    else -> null
            }
        }
        return null
    }

    private fun analyticsTrailButton(value: Boolean) {
        AnalyticsGetter.get().logEvent("trail_button") {
            // The logged value is the Chinese word for open or closed, matching the switch state.
            val localFreeTrail = if (value) "打开" else "关闭"
            putString("value", localFreeTrail)
        }
    }

    fun resetShareToExportResult() { _shareToExportResult.value = false }

    fun setRecommendDialogVisibility(isVisible: Boolean) {
        _recommendDialogVisible.value = isVisible
    }

    /**
     * Also called by the time-limited wrappers' actions and by the subscription collector in init.
     */
    fun setSubDialogVisibility(isVisible: Boolean) {
        _subDialogVisible.value = isVisible
    }

    /**
     * Updates the state before logging, so the event always matches the stored value.
     */
    fun switchFreeTrailRatioBtn(value: Boolean) {
        _freeTrailSwitchBtnSelected.value = value
        analyticsTrailButton(value)
    }

    /** The paywall's terms link: the page the subscription screen opens, in the browser. */
    fun openTermsOfUse(activity: Activity) = ShareUtils.browser(activity, "https://h5.company.example/agreement/app/#/agreement")

    /** The paywall's privacy link, as openTermsOfUse. */
    fun openPrivacyPolicy(activity: Activity) = ShareUtils.browser(activity, "https://h5.company.example/agreement/app/#/privacy")

    /**
     * isDetainmentDialog takes priority over isDialogSubPage when page_type is chosen. Each
     * optional parameter adds its key only when it is non-null or true.
     */
    fun trackSubPageImpression(
        isDialogSubPage: Boolean = true,
        source: String? = null,
        source1: String? = null,
        temSource: String? = null,
        cidcSource: String? = null,
        cidcTemSource: String? = null,
        tag: String? = null,
        isDelayTrack: Boolean = false,
        isDetainmentDialog: Boolean = false,
        isTimeLimited: Boolean = false
    ) {
        // Must come before the builder runs, because the builder reads the field when it is
        // invoked, not when it is created.
        analyticsJoinKey = System.currentTimeMillis()
        // 打点
        val builder: EventBuilder.() -> Unit = {
            putLong("join_key", analyticsJoinKey)
            putString(
                "page_type",
                if (isDetainmentDialog) "retention_popup" else if (isDialogSubPage) "popup" else "full_screen"
            )

            source?.let {
                putString("source", it)
            }
            source1?.let {
                putString("source1", it)
            }
            temSource?.let {
                putString("tem_source", it)
            }
            cidcSource?.let {
                putString("cidc_source_0", it)
            }
            cidcTemSource?.let {
                putString("cidc_tem_source_0", it)
            }
            tag?.let {
                putString("tag", it)
            }

            if (isTimeLimited) {
                putString("time_limit", "限时优惠")
            }

            taskId?.apply { putString("task_id", this) }
        }
        // With isDelayTrack the builder is handed to billingRepository instead of being logged
        // now; both paths use the same event name.
        if (isDelayTrack) {
            billingRepository.addAnalyticsEvent("ig_enter_subs_page", builder)
        } else {
            AnalyticsGetter.get().logEvent("ig_enter_subs_page", builder)
        }
    }

    /**
     * Shares page_type and source rules with trackSubPageImpression and reuses the join key set
     * there. is_open_trail is omitted only when isOpenTrail is null; its default, false, logs 0.
     */
    fun trackSubPageSubsProductClick(
        isDialogSubPage: Boolean,
        product: Product,
        source: String? = null,
        source1: String? = null,
        temSource: String? = null,
        cidcSource: String? = null,
        cidcTemSource: String? = null,
        tag: String? = null,
        isDetainmentDialog: Boolean = false,
        isDelayTrack: Boolean = false,
        isOpenTrail: Boolean? = false
    ) {
        // plan is lifetime for any non-subscription product. For subscriptions it is the monthly
        // label when l_2.i returns true, and yearly otherwise.
        val builder: EventBuilder.() -> Unit = {
            putLong("join_key", analyticsJoinKey)
            putString(
                "page_type",
                if (isDetainmentDialog) "retention_popup" else if (isDialogSubPage) "popup" else "full_screen"
            )

            source?.let {
                putString("source", it)
            }
            source1?.let {
                putString("source1", it)
            }
            temSource?.let {
                putString("tem_source", it)
            }
            cidcSource?.let {
                putString("cidc_source_0", it)
            }
            cidcTemSource?.let {
                putString("cidc_tem_source_0", it)
            }
            tag?.let {
                putString("tag", it)
            }
            isOpenTrail?.let {
                putInt("is_open_trail", if (it) 1 else 0)
            }

            val plan = if (product is SubscriptionProduct) {
                if (l_2.i(product)) {
                    "月订阅"
                } else {
                    "年订阅"
                }
            } else {
                "lifetime"
            }
            putString("plan", plan)

            val sku = product.productId
            putString("SKU", sku)

            if (product.productId == "vmake.subs.month12.func00.lev0.ver3"
                || product.productId == "vmake.subs.lifetime.func00.lev0.ver3"
            ) {
                // Here time_limit depends only on the two fixed product IDs, not on a parameter as
                // in trackSubPageImpression.
                putString("time_limit", "限时优惠")
            }

            taskId?.apply { putString("task_id", this) }
        }
        if (isDelayTrack) {
            billingRepository.addAnalyticsEvent("ig_subs_page_btn_click", builder)
        } else {
            AnalyticsGetter.get().logEvent("ig_subs_page_btn_click", builder)
        }
    }

    /**
     * Same fields as trackSubPageSubsProductClick plus order_id. It shares that method's join key,
     * so a success event links to the same impression as its click.
     */
    fun trackSubscribeSuccess(
        isDialogSubPage: Boolean,
        product: Product,
        orderId: String,
        source: String? = null,
        source1: String? = null,
        temSource: String? = null,
        cidcSource: String? = null,
        cidcTemSource: String? = null,
        tag: String? = null,
        isDetainmentDialog: Boolean = false,
        isDelayTrack: Boolean = false,
        isOpenTrail: Boolean? = false
    ) {
        // The time_limit check and the plan mapping repeat those of the click event, so a change
        // to either needs to be made in both builders.
        val builder: EventBuilder.() -> Unit = {
            putLong("join_key", analyticsJoinKey)
            putString(
                "page_type",
                if (isDetainmentDialog) "retention_popup" else if (isDialogSubPage) "popup" else "full_screen"
            )

            source?.let {
                putString("source", it)
            }
            source1?.let {
                putString("source1", it)
            }
            temSource?.let {
                putString("tem_source", it)
            }
            cidcSource?.let {
                putString("cidc_source_0", it)
            }
            cidcTemSource?.let {
                putString("cidc_tem_source_0", it)
            }
            tag?.let {
                putString("tag", it)
            }
            isOpenTrail?.let {
                putInt("is_open_trail", if (it) 1 else 0)
            }

            val plan = if (product is SubscriptionProduct) {
                if (l_2.i(product)) {
                    "月订阅"
                } else {
                    "年订阅"
                }
            } else {
                "lifetime"
            }
            putString("plan", plan)

            putString("order_id", orderId)

            val sku = product.productId
            putString("SKU", sku)

            if (product.productId == "vmake.subs.month12.func00.lev0.ver3"
                || product.productId == "vmake.subs.lifetime.func00.lev0.ver3"
            ) {
                putString("time_limit", "限时优惠")
            }

            taskId?.apply { putString("task_id", this) }
        }
        // A delayed success event goes through billingRepository.addAnalyticsEvent like the other
        // delayed events, under its own name.
        if (isDelayTrack) {
            billingRepository.addAnalyticsEvent("ig_subs_page_subscribe_suc", builder)
        } else {
            AnalyticsGetter.get().logEvent("ig_subs_page_subscribe_suc", builder)
        }
    }
}
