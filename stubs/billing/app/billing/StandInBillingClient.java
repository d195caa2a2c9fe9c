/*
 * Stand-in for the Google Play Store's billing service, which is not on this host.
 *
 * BillingManager builds its Play Billing client here (newClient). With the Play Store present that
 * is BillingClient.newBuilder(context).setListener(listener).enablePendingPurchases(...).build();
 * here it is this plain client, which answers as a Play Store with nothing bought:
 * the connection succeeds, product queries return only the products of the asked type that a test
 * has set (none by default), owned purchases and purchase history return only what a test has set
 * (none by default), and a billing flow takes no payment: it ends with BILLING_UNAVAILABLE unless a test
 * has set the purchase that the flow returns. Consuming an owned in-app purchase removes it from
 * what the user owns (ITEM_NOT_OWNED when no owned in-app purchase has the token). A test may drop
 * the service connection (dropConnections).
 */
package app.billing;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.AlternativeBillingOnlyAvailabilityListener;
import com.android.billingclient.api.AlternativeBillingOnlyInformationDialogListener;
import com.android.billingclient.api.AlternativeBillingOnlyReportingDetailsListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingConfigResponseListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.ExternalOfferAvailabilityListener;
import com.android.billingclient.api.ExternalOfferInformationDialogListener;
import com.android.billingclient.api.ExternalOfferReportingDetailsListener;
import com.android.billingclient.api.GetBillingConfigParams;
import com.android.billingclient.api.InAppMessageParams;
import com.android.billingclient.api.InAppMessageResponseListener;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchaseHistoryParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.ArrayList;
import java.util.List;

public final class StandInBillingClient extends BillingClient {

    /** Products the service knows; empty unless a test sets them. */
    public static final List<ProductDetails> products = new ArrayList<>();
    /** Subscriptions and in-app products the user owns; empty unless a test sets them. */
    public static final List<Purchase> ownedSubs = new ArrayList<>();
    public static final List<Purchase> ownedInApp = new ArrayList<>();
    /** What the next billing flow returns; null (no payment taken) unless a test sets it. */
    public static Purchase flowPurchase;

    /** Forgets what a test has set. */
    public static void reset() {
        products.clear();
        ownedSubs.clear();
        ownedInApp.clear();
        flowPurchase = null;
    }

    public static BillingClient newClient(Context context, PurchasesUpdatedListener listener) {
        return new StandInBillingClient(listener);
    }

    /** Every client made, so that their service connections can drop together. */
    private static final List<StandInBillingClient> clients = new ArrayList<>();

    /**
     * The Play service connection drops (as when the Play Store app updates itself): each connected
     * client is DISCONNECTED and its connection listener hears onBillingServiceDisconnected.
     */
    public static void dropConnections() {
        for (StandInBillingClient client : new ArrayList<>(clients)) {
            if (client.state == ConnectionState.CONNECTED) {
                client.state = ConnectionState.DISCONNECTED;
                client.connectionListener.onBillingServiceDisconnected();
            }
        }
    }

    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int state = ConnectionState.DISCONNECTED;
    private BillingClientStateListener connectionListener;

    public StandInBillingClient(PurchasesUpdatedListener listener) {
        this.purchasesUpdatedListener = listener;
        clients.add(this);
    }

    private static BillingResult result(int code) {
        return BillingResult.newBuilder().setResponseCode(code).build();
    }

    private static List<Purchase> owned(String productType) {
        return ProductType.SUBS.equals(productType) ? ownedSubs : ownedInApp;
    }

    private BillingResult notReady() {
        return result(BillingResponseCode.SERVICE_DISCONNECTED);
    }

    @Override
    public int getConnectionState() {
        return state;
    }

    @Override
    public boolean isReady() {
        return state == ConnectionState.CONNECTED;
    }

    @Override
    public void startConnection(BillingClientStateListener listener) {
        connectionListener = listener;
        state = ConnectionState.CONNECTED;
        handler.post(() -> listener.onBillingSetupFinished(result(BillingResponseCode.OK)));
    }

    @Override
    public void endConnection() {
        state = ConnectionState.CLOSED;
    }

    @Override
    public BillingResult isFeatureSupported(String feature) {
        if (!isReady()) {
            return notReady();
        }
        return result(FeatureType.SUBSCRIPTIONS.equals(feature)
                ? BillingResponseCode.OK : BillingResponseCode.FEATURE_NOT_SUPPORTED);
    }

    @Override
    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener) {
        // zza() is the params' product list and zzb() each one's type (no public getters): every product
        // set by a test is answered whose type is asked for, as Play answers a query of one type.
        List<String> types = new ArrayList<>();
        for (Object asked : params.zza()) {
            types.add(((QueryProductDetailsParams.Product) asked).zzb());
        }
        List<ProductDetails> found = new ArrayList<>();
        if (isReady()) {
            for (ProductDetails product : products) {
                if (types.contains(product.getProductType())) {
                    found.add(product);
                }
            }
        }
        BillingResult answer = isReady() ? result(BillingResponseCode.OK) : notReady();
        handler.post(() -> listener.onProductDetailsResponse(answer, found));
    }

    @Override
    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener) {
        // zza() is the params' product type (the class has no public getter).
        queryPurchasesAsync(params.zza(), listener);
    }

    @Override
    public void queryPurchasesAsync(String productType, PurchasesResponseListener listener) {
        List<Purchase> found = new ArrayList<>();
        if (isReady()) {
            found.addAll(owned(productType));
        }
        BillingResult answer = isReady() ? result(BillingResponseCode.OK) : notReady();
        handler.post(() -> listener.onQueryPurchasesResponse(answer, found));
    }

    @Override
    public void queryPurchaseHistoryAsync(QueryPurchaseHistoryParams params, PurchaseHistoryResponseListener listener) {
        queryPurchaseHistoryAsync(params.zza(), listener);
    }

    @Override
    public void queryPurchaseHistoryAsync(String productType, PurchaseHistoryResponseListener listener) {
        List<PurchaseHistoryRecord> found = new ArrayList<>();
        if (isReady()) {
            for (Purchase purchase : owned(productType)) {
                try {
                    found.add(new PurchaseHistoryRecord(purchase.getOriginalJson(), purchase.getSignature()));
                } catch (org.json.JSONException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        BillingResult answer = isReady() ? result(BillingResponseCode.OK) : notReady();
        handler.post(() -> listener.onPurchaseHistoryResponse(answer, found));
    }

    @Override
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!isReady()) {
            return notReady();
        }
        Purchase purchase = flowPurchase;
        flowPurchase = null;
        handler.post(() -> {
            if (purchase == null) {
                purchasesUpdatedListener.onPurchasesUpdated(result(BillingResponseCode.BILLING_UNAVAILABLE), null);
            } else {
                List<Purchase> bought = new ArrayList<>();
                bought.add(purchase);
                purchasesUpdatedListener.onPurchasesUpdated(result(BillingResponseCode.OK), bought);
            }
        });
        return result(BillingResponseCode.OK);
    }

    @Override
    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
        BillingResult answer = isReady() ? result(BillingResponseCode.OK) : notReady();
        handler.post(() -> listener.onAcknowledgePurchaseResponse(answer));
    }

    @Override
    public void consumeAsync(ConsumeParams params, ConsumeResponseListener listener) {
        // An owned in-app purchase with the token is used up: the user no longer owns it.
        boolean owned = isReady() && ownedInApp.removeIf(p -> params.getPurchaseToken().equals(p.getPurchaseToken()));
        BillingResult answer = !isReady() ? notReady() : result(owned ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED);
        handler.post(() -> listener.onConsumeResponse(answer, params.getPurchaseToken()));
    }

    @Override
    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
        handler.post(() -> listener.onSkuDetailsResponse(result(BillingResponseCode.FEATURE_NOT_SUPPORTED), null));
    }

    @Override
    public void getBillingConfigAsync(GetBillingConfigParams params, BillingConfigResponseListener listener) {
        handler.post(() -> listener.onBillingConfigResponse(result(BillingResponseCode.FEATURE_NOT_SUPPORTED), null));
    }

    @Override
    public BillingResult showInAppMessages(Activity activity, InAppMessageParams params, InAppMessageResponseListener listener) {
        return result(BillingResponseCode.FEATURE_NOT_SUPPORTED);
    }

    @Override
    public BillingResult showAlternativeBillingOnlyInformationDialog(Activity activity, AlternativeBillingOnlyInformationDialogListener listener) {
        return result(BillingResponseCode.FEATURE_NOT_SUPPORTED);
    }

    @Override
    public BillingResult showExternalOfferInformationDialog(Activity activity, ExternalOfferInformationDialogListener listener) {
        return result(BillingResponseCode.FEATURE_NOT_SUPPORTED);
    }

    @Override
    public void isAlternativeBillingOnlyAvailableAsync(AlternativeBillingOnlyAvailabilityListener listener) {
        handler.post(() -> listener.onAlternativeBillingOnlyAvailabilityResponse(result(BillingResponseCode.FEATURE_NOT_SUPPORTED)));
    }

    @Override
    public void createAlternativeBillingOnlyReportingDetailsAsync(AlternativeBillingOnlyReportingDetailsListener listener) {
        handler.post(() -> listener.onAlternativeBillingOnlyTokenResponse(result(BillingResponseCode.FEATURE_NOT_SUPPORTED), null));
    }

    @Override
    public void isExternalOfferAvailableAsync(ExternalOfferAvailabilityListener listener) {
        handler.post(() -> listener.onExternalOfferAvailabilityResponse(result(BillingResponseCode.FEATURE_NOT_SUPPORTED)));
    }

    @Override
    public void createExternalOfferReportingDetailsAsync(ExternalOfferReportingDetailsListener listener) {
        handler.post(() -> listener.onExternalOfferReportingDetailsResponse(result(BillingResponseCode.FEATURE_NOT_SUPPORTED), null));
    }
}
