package app.billing;

/**
 * What the purchase flows hold as their billing client; it is the BillingManager, which they cast
 * to the type they need.
 */
public interface BillingProvider {
}
