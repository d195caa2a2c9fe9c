/*
 * Looks up product details for a list of product ids, always querying them as type "subs". run
 * builds one query entry per id, checks the entries, and then either reports an immediate failure
 * with an empty list through ProductDetailsResponseAdapter or submits e0_2 through billingClient.z
 * with a 30-second limit. onResult passes a result's code and message to the listener with a null
 * product list.
 */
package app.billing;

import com.google.android.gms.internal.play_billing.p_2;
import com.google.android.gms.internal.play_billing.zzu;

import adapter.ProductDetailsResponseAdapter;
import callback.ProductDetailsListener;
import f3.a0_2;
import f3.e0_2;
import f3.e_2;
import f3.f0_2;
import f3.h;
import f3.m_2;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public final class ProductDetailsTask implements BillingCallbackTask {
    public final ProductDetailsListener listener;
    public final BillingManager manager;
    public final List productIds;
    public final String productType;

    public ProductDetailsTask(BillingManager billingManager, ProductDetailsListener productDetailsListener, List productIds) {
        this.manager = billingManager;
        this.listener = productDetailsListener;
        this.productIds = productIds;
        // The type is fixed, so the first_party check never throws, and all entries share one
        // type, so the mixed-type check cannot fail either.
        this.productType = "subs";
    }

    @Override // app.billing.BillingCallbackTask
    public final void onResult(h result) {
        this.listener.onProductDetailsResult(result.a, result.b, null);
    }

    @Override // java.lang.Runnable
    public final void run() {
        // An empty id list returns without calling the listener at all. Because of this, the
        // "Product list cannot be empty" check below cannot fire.
        if (this.productIds.isEmpty()) {
            return;
        }
        ArrayList arrayList = new ArrayList();
        for (String productId : (List<String>) this.productIds) {
            m_2.b_2.a_2 productBuilder = new m_2.b_2.a_2();
            productBuilder.a = productId;
            productBuilder.b = this.productType;
            if ("first_party".equals(productBuilder.b)) {
                throw new IllegalArgumentException("Serialized doc id must be provided for first party products.");
            }
            // A null entry in productIds is caught here and throws instead of being sent.
            if (productBuilder.a == null) {
                throw new IllegalArgumentException("Product id must be provided.");
            }
            if (productBuilder.b == null) {
                throw new IllegalArgumentException("Product type must be provided.");
            }
            arrayList.add(new m_2.b_2(productBuilder));
        }
        m_2.a_2 paramsBuilder = new m_2.a_2();
        if (arrayList.isEmpty()) {
            throw new IllegalArgumentException("Product list cannot be empty.");
        }
        HashSet productTypes = new HashSet();
        for (m_2.b_2 product : (ArrayList<m_2.b_2>) arrayList) {
            // play_pass_subs entries are left out of the type set, so they may be mixed with any
            // one other type.
            if (!"play_pass_subs".equals(product.b)) {
                productTypes.add(product.b);
            }
        }
        if (productTypes.size() > 1) {
            throw new IllegalArgumentException("All products should be of the same product type.");
        }
        paramsBuilder.a = zzu.zzj(arrayList);
        m_2 params = new m_2(paramsBuilder);
        e_2 billingClient = this.manager.billingClient;
        ProductDetailsListener productDetailsListener = this.listener;
        ProductDetailsResponseAdapter responseAdapter = new ProductDetailsResponseAdapter(productDetailsListener);
        // Failures are checked in order: t() false gives a0_2.j, a missing flag o gives a0_2.p,
        // and a null future from z gives x(). Each of these reaches the listener through the
        // adapter with an empty list.
        if (!billingClient.t()) {
            responseAdapter.a(a0_2.j, new ArrayList());
        } else if (!billingClient.o) {
            p_2.g("BillingClient", "Querying product details is not supported.");
            responseAdapter.a(a0_2.p, new ArrayList());
        } else if (billingClient.z(new e0_2(billingClient, params, responseAdapter), 30000L, new f0_2(responseAdapter), billingClient.v()) == null) {
            responseAdapter.a(billingClient.x(), new ArrayList());
        }
    }
}
