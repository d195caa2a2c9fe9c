package listener;

/**
 * A BillingResultListener that only hears setup results.
 */
public abstract class BillingSetupListener implements BillingResultListener {
    public BillingSetupListener() {
    }
}
