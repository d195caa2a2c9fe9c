/*
 * Starts a purchase flow for one product offer described by a PurchaseRequest. run turns the
 * request into product and flow parameter objects and then checks billingClient's capability flags
 * in a fixed order. The first unsupported feature is logged with its reason code and the failure
 * goes to billingClient.w. When every check passes, it fills a Bundle of flow extras and submits a
 * callable through billingClient.z. It waits up to 5 seconds for the answer and, on response code
 * 0, starts ProxyBillingActivity with the returned BUY_INTENT.
 */
package app.billing;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.compose.ui.l_2;

import com.android.billingclient.api.ProxyBillingActivity;
import com.android.billingclient.api.SkuDetails;
import com.google.android.gms.internal.play_billing.p_2;
import com.google.android.gms.internal.play_billing.zzu;

import app.util.EditorTab;
import f3.a0_2;
import f3.e_2;
import f3.g_2;
import f3.h;
import network.AppInfo;
import purchase.PurchaseRequest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class LaunchBillingFlowTask implements BillingCallbackTask {
    public final Activity activity;
    public final BillingManager manager;
    /**
     * Supplies the product details, the optional offer, and the profile id that run reads.
     */
    public final PurchaseRequest request;

    public LaunchBillingFlowTask(BillingManager billingManager, Activity activity, PurchaseRequest purchaseRequest) {
        this.manager = billingManager;
        this.activity = activity;
        this.request = purchaseRequest;
    }

    /**
     * The argument is ignored; run passes every failure straight to billingClient.w.
     */
    @Override // app.billing.BillingCallbackTask
    public final void onResult(h result) {
    }

    @Override // java.lang.Runnable
    public final void run() {
        // A finishing activity gets no flow and no result at all, not even a failure passed to w.
        if (!this.activity.isFinishing()) {
            BillingManager billingManager = this.manager;
            Objects.requireNonNull(this.request);
            PurchaseRequest purchaseRequest = this.request;
            f3.j_2 productDetails = purchaseRequest.productDetails;
            f3.j_2.d_2 offerDetails = purchaseRequest.offerDetails;
            String profileId = purchaseRequest.profileId;
            Objects.requireNonNull(billingManager);
            g_2.a_2.a_3 paramsBuilder = new g_2.a_2.a_3();
            paramsBuilder.a = productDetails;
            // The offer token is taken from productDetails.a() when that exists and is then
            // overwritten by offerDetails.c, so an explicit offer always wins over the product's
            // own.
            if (productDetails.a() != null) {
                Objects.requireNonNull(productDetails.a());
                paramsBuilder.b = productDetails.a().d;
            }
            if (offerDetails != null) {
                paramsBuilder.b = offerDetails.c;
            }
            l_2.q(paramsBuilder.a, "ProductDetails is required for constructing ProductDetailsParams.");
            l_2.q(paramsBuilder.b, "offerToken is required for constructing ProductDetailsParams.");
            g_2.a_2 productParams = new g_2.a_2(paramsBuilder);
            ArrayList arrayList = new ArrayList();
            arrayList.add(productParams);
            ArrayList productParamsList = new ArrayList(arrayList);
            String accountId = androidx.compose.foundation.gestures.snapping.h.d(AppInfo.getInstance().appUserId);
            String obfuscatedProfileId = !TextUtils.isEmpty(profileId)
                    ? androidx.compose.foundation.gestures.snapping.h.d(profileId) : null;
            // The list built just above always holds exactly one entry. The type and package
            // checks therefore compare that entry with itself and cannot throw here; they matter
            // only if more products are added.
            boolean hasProducts = !productParamsList.isEmpty();
            if (!hasProducts) {
                throw new IllegalArgumentException("Details of the products must be provided.");
            }
            g_2.a_2 firstParams = (g_2.a_2) productParamsList.get(0);
            for (int index = 0; index < productParamsList.size(); index++) {
                g_2.a_2 params = (g_2.a_2) productParamsList.get(index);
                if (params == null) {
                    throw new IllegalArgumentException("ProductDetailsParams cannot be null.");
                }
                // Products of type play_pass_subs are exempt from the same-type rule, and so is
                // the first entry, which is the reference.
                if (index != 0 && !params.a.d.equals(firstParams.a.d) && !params.a.d.equals("play_pass_subs")) {
                    throw new IllegalArgumentException("All products should have same ProductType.");
                }
            }
            String packageName = firstParams.a.b();
            for (g_2.a_2 params : (ArrayList<g_2.a_2>) productParamsList) {
                if (!firstParams.a.d.equals("play_pass_subs") && !params.a.d.equals("play_pass_subs") && !packageName.equals(params.a.b())) {
                    throw new IllegalArgumentException("All products must have the same package name.");
                }
            }
            g_2 flowParams = new g_2();
            // hasProducts is always true at this point, because an empty list has already thrown,
            // so flag a depends only on whether the first product's b() is non-empty.
            flowParams.a = hasProducts && !((g_2.a_2) productParamsList.get(0)).a.b().isEmpty();
            flowParams.b = accountId;
            flowParams.c = obfuscatedProfileId;
            // TextUtils.isEmpty(null) is true, so both flags are false and the mutual-exclusion
            // exception never fires with these arguments.
            boolean hasOldPurchase = !(TextUtils.isEmpty(null) && TextUtils.isEmpty(null));
            boolean hasExternalTransactionId = !TextUtils.isEmpty(null);
            if (hasOldPurchase && hasExternalTransactionId) {
                throw new IllegalArgumentException("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.");
            }
            // No old purchase token, no external transaction id, and mode 0. As a result, the
            // later prorationMode, oldSkuPurchaseToken and originalExternalTransactionId extras
            // are all left out.
            g_2.b_2 updateParams = new g_2.b_2();
            updateParams.a = null;
            updateParams.c = 0;
            updateParams.b = null;
            flowParams.d = updateParams;
            // f starts as an empty list, so the copy below is empty, skuDetails is null, and the
            // throw null branches that depend on it are not reached.
            flowParams.f = new ArrayList();
            flowParams.g = false;
            flowParams.e = zzu.zzj(productParamsList);
            e_2 billingClient = this.manager.billingClient;
            Activity launchActivity = this.activity;
            h result;
            // When t() is false, the result a0_2.j is logged with reason 2, and the final w call
            // below receives it.
            if (!billingClient.t()) {
                result = a0_2.j;
                EditorTab.logResult(2, 2, result);
            } else {
                ArrayList skuDetailsList = new ArrayList();
                skuDetailsList.addAll(flowParams.f);
                zzu paramsSequence = flowParams.e;
                Iterator skuIterator = skuDetailsList.iterator();
                SkuDetails skuDetails = (SkuDetails) (skuIterator.hasNext() ? skuIterator.next() : null);
                Iterator paramsIterator = paramsSequence.iterator();
                // This is the single product built from the request; its id and type are what the
                // callable is built with.
                g_2.a_2 firstProduct = (g_2.a_2) (paramsIterator.hasNext() ? paramsIterator.next() : null);
                if (skuDetails != null) {
                    throw null;
                }
                f3.j_2 firstDetails = firstProduct.a;
                String productId = firstDetails.c;
                String productType = firstDetails.d;
                // Subscriptions go ahead only when flag h is set; a non-subscription product skips
                // this check. Otherwise control drops to the subscription failure with reason 9.
                if (!productType.equals("subs") || billingClient.h) {
                    g_2.b_2 subscriptionUpdate;
                    boolean hasExtraParams;
                    // The flow counts as having extra parameters if it has an account id, a
                    // profile id, a transaction id, a nonzero mode, flag a, or flag g. For
                    // example, a non-null accountId alone makes hasExtraParams true, which then
                    // requires flag j.
                    if (flowParams.b == null && flowParams.c == null && (subscriptionUpdate = flowParams.d).b == null
                            && subscriptionUpdate.c == 0 && !flowParams.a && !flowParams.g) {
                        hasExtraParams = false;
                    } else {
                        hasExtraParams = true;
                    }
                    h failure;
                    // Each capability failure sets failure, logs its own reason code (18 here, 19
                    // and 20 below), and is passed to w after the chain.
                    if (hasExtraParams && !billingClient.j) {
                        p_2.g("BillingClient", "Current client doesn't support extra params for buy intent.");
                        failure = a0_2.f;
                        EditorTab.logResult(18, 2, failure);
                    } else if (skuDetailsList.size() > 1 && !billingClient.n) {
                        p_2.g("BillingClient", "Current client doesn't support multi-item purchases.");
                        failure = a0_2.n;
                        EditorTab.logResult(19, 2, failure);
                    } else if (paramsSequence.isEmpty() || billingClient.o) {
                        int errorReason;
                        h errorResult;
                        // Every failure inside this block breaks out with errorReason and
                        // errorResult set and is logged and passed to w after the block. A
                        // non-zero response and a successful launch instead return from inside.
                        launch:
                        {
                            Callable callable;
                            // With flag j the callable gets the full extras bundle and an API
                            // version. Without it, the callable gets only the product id and type,
                            // and the bundle is not built.
                            if (billingClient.j) {
                                boolean pendingPurchasesSupported = billingClient.k;
                                boolean subsPendingSupported = billingClient.p;
                                boolean pendingPurchasesEnabled = billingClient.q;
                                boolean subsPendingEnabled = billingClient.r;
                                boolean alternativeBillingEnabled = billingClient.s;
                                String libraryVersion = billingClient.b;
                                Bundle bundle = new Bundle();
                                bundle.putString("playBillingLibraryVersion", libraryVersion);
                                int prorationMode = flowParams.d.c;
                                if (prorationMode != 0) {
                                    bundle.putInt("prorationMode", prorationMode);
                                }
                                if (!TextUtils.isEmpty(flowParams.b)) {
                                    bundle.putString("accountId", flowParams.b);
                                }
                                if (!TextUtils.isEmpty(flowParams.c)) {
                                    bundle.putString("obfuscatedProfileId", flowParams.c);
                                }
                                if (flowParams.g) {
                                    bundle.putBoolean("isOfferPersonalizedByDeveloper", true);
                                }
                                // Because TextUtils.isEmpty(null) is true, this check and the
                                // similar ones for oldSkuPurchaseId, paymentsPurchaseParams and
                                // accountName never add their keys.
                                if (!TextUtils.isEmpty(null)) {
                                    bundle.putStringArrayList("skusToReplace",
                                            new ArrayList<>(Arrays.asList(new String[]{null})));
                                }
                                if (!TextUtils.isEmpty(flowParams.d.a)) {
                                    bundle.putString("oldSkuPurchaseToken", flowParams.d.a);
                                }
                                if (!TextUtils.isEmpty(null)) {
                                    bundle.putString("oldSkuPurchaseId", null);
                                }
                                if (!TextUtils.isEmpty(flowParams.d.b)) {
                                    bundle.putString("originalExternalTransactionId", flowParams.d.b);
                                }
                                if (!TextUtils.isEmpty(null)) {
                                    bundle.putString("paymentsPurchaseParams", null);
                                }
                                // Each pending-purchase extra needs both the supported flag and
                                // the enabled flag; one of the two alone adds nothing.
                                if (pendingPurchasesSupported && pendingPurchasesEnabled) {
                                    bundle.putBoolean("enablePendingPurchases", true);
                                }
                                if (subsPendingSupported && subsPendingEnabled) {
                                    bundle.putBoolean("enablePendingPurchaseForSubscriptions", true);
                                }
                                if (alternativeBillingEnabled) {
                                    bundle.putBoolean("enableAlternativeBilling", true);
                                }
                                // The legacy sku list is empty here, so the else branch, which is
                                // driven by the product parameters, is the one that runs.
                                if (!skuDetailsList.isEmpty()) {
                                    ArrayList<String> skuDetailsTokens = new ArrayList<>();
                                    new ArrayList<>();
                                    new ArrayList<>();
                                    new ArrayList<>();
                                    new ArrayList<>();
                                    Iterator skuDetailsIterator = skuDetailsList.iterator();
                                    if (skuDetailsIterator.hasNext()) {
                                        Objects.requireNonNull((SkuDetails) skuDetailsIterator.next());
                                        throw null;
                                    }
                                    if (!skuDetailsTokens.isEmpty()) {
                                        bundle.putStringArrayList("skuDetailsTokens", skuDetailsTokens);
                                    }
                                    if (skuDetailsList.size() > 1) {
                                        ArrayList<String> additionalSkus = new ArrayList<>(skuDetailsList.size() - 1);
                                        ArrayList<String> additionalSkuTypes = new ArrayList<>(skuDetailsList.size() - 1);
                                        if (1 < skuDetailsList.size()) {
                                            Objects.requireNonNull((SkuDetails) skuDetailsList.get(1));
                                            throw null;
                                        }
                                        bundle.putStringArrayList("additionalSkus", additionalSkus);
                                        bundle.putStringArrayList("additionalSkuTypes", additionalSkuTypes);
                                    }
                                } else {
                                    // Lists are sized one below the product count because the
                                    // first product is sent as the main item. Example: with three
                                    // products, offerTokens holds three tokens, while
                                    // additionalSkus and additionalSkuTypes hold the ids and types
                                    // of the second and third.
                                    ArrayList<String> additionalSkus = new ArrayList<>(paramsSequence.size() - 1);
                                    ArrayList<String> additionalSkuTypes = new ArrayList<>(paramsSequence.size() - 1);
                                    ArrayList<String> skuDetailsTokens = new ArrayList<>();
                                    ArrayList<String> offerTokens = new ArrayList<>();
                                    ArrayList<String> serializedDocIds = new ArrayList<>();
                                    for (int index = 0; index < paramsSequence.size(); index++) {
                                        g_2.a_2 params = (g_2.a_2) paramsSequence.get(index);
                                        f3.j_2 paramsDetails = params.a;
                                        // Empty g values and empty h values are skipped, so those
                                        // lists can be shorter than offerTokens, and an empty list
                                        // is not written to the bundle.
                                        if (!paramsDetails.g.isEmpty()) {
                                            skuDetailsTokens.add(paramsDetails.g);
                                        }
                                        // Offer tokens are added unconditionally, even when null,
                                        // so the token list is always written.
                                        offerTokens.add(params.b);
                                        if (!TextUtils.isEmpty(paramsDetails.h)) {
                                            serializedDocIds.add(paramsDetails.h);
                                        }
                                        if (index > 0) {
                                            additionalSkus.add(((g_2.a_2) paramsSequence.get(index)).a.c);
                                            additionalSkuTypes.add(((g_2.a_2) paramsSequence.get(index)).a.d);
                                        }
                                    }
                                    bundle.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerTokens);
                                    if (!skuDetailsTokens.isEmpty()) {
                                        bundle.putStringArrayList("skuDetailsTokens", skuDetailsTokens);
                                    }
                                    if (!serializedDocIds.isEmpty()) {
                                        bundle.putStringArrayList("SKU_SERIALIZED_DOCID_LIST", serializedDocIds);
                                    }
                                    if (!additionalSkus.isEmpty()) {
                                        bundle.putStringArrayList("additionalSkus", additionalSkus);
                                        bundle.putStringArrayList("additionalSkuTypes", additionalSkuTypes);
                                    }
                                }
                                // SKU_OFFER_ID_TOKEN_LIST is always present on this path, so a
                                // client without flag l always fails here with reason 21.
                                if (bundle.containsKey("SKU_OFFER_ID_TOKEN_LIST") && !billingClient.l) {
                                    errorReason = 21;
                                    errorResult = a0_2.o;
                                    break launch;
                                }
                                if (skuDetails != null) {
                                    throw null;
                                }
                                boolean hasPackageName;
                                // Whether a package name is present decides between API versions
                                // 15 and 9 below.
                                if (!TextUtils.isEmpty(firstProduct.a.b())) {
                                    bundle.putString("skuPackageName", firstProduct.a.b());
                                    hasPackageName = true;
                                } else {
                                    hasPackageName = false;
                                }
                                if (!TextUtils.isEmpty(null)) {
                                    bundle.putString("accountName", null);
                                }
                                // A proxy package is forwarded only when the launching activity's
                                // intent carries a non-empty PROXY_PACKAGE extra. A null intent is
                                // logged and skipped, and an unknown package records "package not
                                // found" instead of failing.
                                Intent activityIntent = launchActivity.getIntent();
                                if (activityIntent == null) {
                                    p_2.g("BillingClient", "Activity's intent is null.");
                                } else if (!TextUtils.isEmpty(activityIntent.getStringExtra("PROXY_PACKAGE"))) {
                                    String proxyPackage = activityIntent.getStringExtra("PROXY_PACKAGE");
                                    bundle.putString("proxyPackage", proxyPackage);
                                    try {
                                        bundle.putString("proxyPackageVersion",
                                                billingClient.e.getPackageManager().getPackageInfo(proxyPackage, 0).versionName);
                                    } catch (PackageManager.NameNotFoundException e) {
                                        bundle.putString("proxyPackageVersion", "package not found");
                                    }
                                }
                                // Versions are tried from highest to lowest: 17, then 15, then 9,
                                // then 6. On this path paramsSequence is non-empty and flag o was
                                // already required, so the result is always 17.
                                int apiVersion = billingClient.o && !paramsSequence.isEmpty() ? 17
                                        : billingClient.m && hasPackageName ? 15 : billingClient.k ? 9 : 6;
                                callable = new f3.o_2(billingClient, apiVersion, productId, productType, flowParams, bundle);
                            } else {
                                callable = new f3.p_2(billingClient, productId, productType);
                            }
                            // The same 5000 ms limit is passed to z and used for the wait below. A
                            // timeout or cancellation becomes reason 4, and any other exception
                            // becomes reason 5.
                            Future future = billingClient.z(callable, 5000L, null, billingClient.c);
                            try {
                                Bundle response = (Bundle) future.get(5000L, TimeUnit.MILLISECONDS);
                                int responseCode = p_2.a(response, "BillingClient");
                                String debugMessage = p_2.d(response, "BillingClient");
                                // A non-zero code is wrapped in a new result with the debug
                                // message, logged with reason 3, and passed to w. The method then
                                // returns, so that failure is not logged a second time at the
                                // shared exit.
                                if (responseCode != 0) {
                                    p_2.g("BillingClient", "Unable to buy item, Error response code: " + responseCode);
                                    h failureResult = new h();
                                    failureResult.a = responseCode;
                                    failureResult.b = debugMessage;
                                    EditorTab.logResult(3, 2, failureResult);
                                    billingClient.w(failureResult);
                                    return;
                                }
                                // The purchase screen is started from the caller's activity,
                                // carrying the BUY_INTENT pending intent from the response.
                                Intent intent = new Intent(launchActivity, ProxyBillingActivity.class);
                                intent.putExtra("BUY_INTENT", (PendingIntent) response.getParcelable("BUY_INTENT"));
                                launchActivity.startActivity(intent);
                            } catch (TimeoutException | CancellationException e) {
                                p_2.h("BillingClient", "Time out while launching billing flow. Try to reconnect", e);
                                errorReason = 4;
                                errorResult = a0_2.k;
                                break launch;
                            } catch (Exception e) {
                                p_2.h("BillingClient", "Exception while launching billing flow. Try to reconnect", e);
                                errorReason = 5;
                                errorResult = a0_2.j;
                                break launch;
                            }
                            h okResult = a0_2.i;
                            // A successful launch returns here without passing anything to w.
                            return;
                        }
                        // Common exit for the three labeled breaks: unsupported offer tokens,
                        // timeout, and other exceptions.
                        EditorTab.logResult(errorReason, 2, errorResult);
                        failure = errorResult;
                    } else {
                        p_2.g("BillingClient", "Current client doesn't support purchases with ProductDetails.");
                        failure = a0_2.p;
                        EditorTab.logResult(20, 2, failure);
                    }
                    billingClient.w(failure);
                    return;
                }
                p_2.g("BillingClient", "Current client doesn't support subscriptions.");
                result = a0_2.l;
                EditorTab.logResult(9, 2, result);
            }
            // Reached only by the t() check and the unsupported-subscription case; every other
            // outcome has already returned.
            billingClient.w(result);
        }
    }
}
