/*
 * Joins the listener registry with the BillingProvider and BillingController interfaces and adds
 * no members of its own.
 */
package app.billing;


public abstract class AbstractBillingRegistry extends BillingListenerRegistry implements BillingProvider, BillingController {
}
