package app.billing;

/**
 * Controller side of the billing client (the BillingManager); it adds no members.
 */
public interface BillingController {
}
