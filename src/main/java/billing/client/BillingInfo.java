/*
 * Declares a final class with no fields or methods.
 */
package billing.client;

public final class BillingInfo {
}
