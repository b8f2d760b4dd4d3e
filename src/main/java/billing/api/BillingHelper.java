/*
 * Declares an empty final class with no fields or methods.
 */
package billing.api;

public final class BillingHelper {}
