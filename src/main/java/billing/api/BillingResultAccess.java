package billing.api;

/**
 * Constructor-signature tag; callers always pass null.
 */
public final class BillingResultAccess {
    private BillingResultAccess() {
    }
}
