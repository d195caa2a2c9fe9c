package billing;

import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.QueryProductDetailsParams;

import java.util.ArrayList;
import java.util.List;

import app.billing.BillingCallbackTask;
import app.billing.BillingManager;
import qf.ProductQueryCallback;

/**
 * Queries the details of the given product ids of one type (subs or inapp) once the billing client
 * is ready and answers the callback: the details on success, the debug message otherwise.
 */
public final class ProductQueryListener implements BillingCallbackTask, ProductDetailsResponseListener {
    public final BillingManager billingManager;
    public final ProductQueryCallback callback;
    public final List<String> productIds;
    public final String productType;

    public ProductQueryListener(BillingManager billingManager, ProductQueryCallback callback, List<String> productIds, String productType) {
        this.billingManager = billingManager;
        this.callback = callback;
        this.productIds = productIds;
        this.productType = productType;
    }

    @Override
    public void run() {
        // An empty id list asks nothing and answers nothing.
        if (productIds.isEmpty()) {
            return;
        }
        List<QueryProductDetailsParams.Product> products = new ArrayList<>();
        for (String id : productIds) {
            products.add(QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(id).setProductType(productType).build());
        }
        billingManager.billingClient.queryProductDetailsAsync(
                QueryProductDetailsParams.newBuilder().setProductList(products).build(), this);
    }

    /** The connection failed before the query could run. */
    @Override
    public void onResult(BillingResult result) {
        callback.onError(result.getDebugMessage());
    }

    @Override
    public void onProductDetailsResponse(BillingResult result, List<ProductDetails> list) {
        Log.i("n", "onProductDetailsResponse code = " + result.getResponseCode());
        if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            callback.onSuccess(new ArrayList<>(list));
        } else {
            callback.onError(result.getDebugMessage());
        }
    }
}
