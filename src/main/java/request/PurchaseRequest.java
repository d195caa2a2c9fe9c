package request;

import com.android.billingclient.api.ProductDetails;

/**
 * One purchase: the product and the subscription offer to buy, the purchase server's order id
 * (transId) and the profile id passed to the billing flow.
 */
public final class PurchaseRequest {
    public ProductDetails productDetails;
    public ProductDetails.SubscriptionOfferDetails offerDetails;
    public String transId;
    public String profileId;
}
