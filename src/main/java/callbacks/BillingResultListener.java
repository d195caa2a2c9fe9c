package callbacks;

/**
 * The purchase flows' form of listener.BillingResultListener: they name the setup answer
 * onSetupFinished.
 */
public interface BillingResultListener extends listener.BillingResultListener {
    void onSetupFinished(int responseCode);

    @Override
    default void onBillingSetupFinished(int billingResponseCode) {
        onSetupFinished(billingResponseCode);
    }
}
