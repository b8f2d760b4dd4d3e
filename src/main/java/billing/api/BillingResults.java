/*
 * Defines shared BillingResult constants that pair a response code with a debug message. Each is
 * built once when the class initializes and is then reused by reference. Several constants share a
 * response code and differ only in their message. Callers that branch on the code alone therefore
 * treat those results the same, and only the debug message tells them apart.
 */
package billing.api;

/**
 * Prebuilt billing results, each with a response code and a debug message.
 */
public final class BillingResults {
  /**
   * Code 3 is shared by four results: this one, the version 9 result, billing unavailable and
   * cross selling unsupported. Only the message text separates them.
   */
  public static final BillingResult IN_APP_API_V3_UNSUPPORTED =
          BillingResult.newBuilder()
                  .setResponseCode(3)
                  .setDebugMessage("Google Play In-app Billing API version is less than 3")
                  .build();
  /**
   * Uses the same code as the version 3 result. Only the version number in the message differs, so
   * a check on the code alone cannot tell which version test failed.
   */
  public static final BillingResult IN_APP_API_V9_UNSUPPORTED =
          BillingResult.newBuilder()
                  .setResponseCode(3)
                  .setDebugMessage("Google Play In-app Billing API version is less than 9")
                  .build();
  public static final BillingResult BILLING_UNAVAILABLE =
          BillingResult.newBuilder()
                  .setResponseCode(3)
                  .setDebugMessage("Billing service unavailable on device.")
                  .build();
  /**
   * Code 5 is also used by the empty and null SKU results, the invalid token result and the
   * unknown feature result. By code alone, a second connect attempt looks the same as bad input.
   */
  public static final BillingResult ALREADY_CONNECTING =
          BillingResult.newBuilder()
                  .setResponseCode(5)
                  .setDebugMessage("Client is already in the process of connecting to billing service.")
                  .build();
  public static final BillingResult CROSS_SELLING_UNSUPPORTED =
          BillingResult.newBuilder()
                  .setResponseCode(3)
                  .setDebugMessage("Play Store version installed does not support cross selling products.")
                  .build();
  /**
   * The empty-list and empty-type results both carry code 5, the same code as the null SKU and
   * null type results further down.
   */
  public static final BillingResult SKU_LIST_EMPTY =
          BillingResult.newBuilder()
                  .setResponseCode(5)
                  .setDebugMessage("The list of SKUs can't be empty.")
                  .build();
  public static final BillingResult SKU_TYPE_EMPTY =
          BillingResult.newBuilder()
                  .setResponseCode(5)
                  .setDebugMessage("SKU type can't be empty.")
                  .build();
  /**
   * Code -2 marks every result in this class that reports missing client support: extra params,
   * features, purchase history, subscriptions, subscription updates and multi-item purchases.
   */
  public static final BillingResult EXTRA_PARAMS_UNSUPPORTED =
          BillingResult.newBuilder()
                  .setResponseCode(-2)
                  .setDebugMessage("Client does not support extra params.")
                  .build();
  public static final BillingResult FEATURE_UNSUPPORTED =
          BillingResult.newBuilder()
                  .setResponseCode(-2)
                  .setDebugMessage("Client does not support the feature.")
                  .build();
  public static final BillingResult PURCHASE_HISTORY_UNSUPPORTED =
          BillingResult.newBuilder()
                  .setResponseCode(-2)
                  .setDebugMessage("Client does not support get purchase history.")
                  .build();
  public static final BillingResult INVALID_PURCHASE_TOKEN =
          BillingResult.newBuilder()
                  .setResponseCode(5)
                  .setDebugMessage("Invalid purchase token.")
                  .build();
  /**
   * This is the only constant in the class that uses code 6.
   */
  public static final BillingResult INTERNAL_ERROR =
          BillingResult.newBuilder()
                  .setResponseCode(6)
                  .setDebugMessage("An internal error occurred.")
                  .build();
  /**
   * This is the only constant in the class that uses code 4.
   */
  public static final BillingResult ITEM_UNAVAILABLE =
          BillingResult.newBuilder()
                  .setResponseCode(4)
                  .setDebugMessage("Item is unavailable for purchase.")
                  .build();
  public static final BillingResult SKU_NULL =
          BillingResult.newBuilder()
                  .setResponseCode(5)
                  .setDebugMessage("SKU can't be null.")
                  .build();
  public static final BillingResult SKU_TYPE_NULL =
          BillingResult.newBuilder()
                  .setResponseCode(5)
                  .setDebugMessage("SKU type can't be null.")
                  .build();
  /**
   * OK is the only constant built without setDebugMessage, so its message is whatever the builder
   * leaves by default.
   */
  public static final BillingResult OK =
          BillingResult.newBuilder().setResponseCode(0).build();
  /**
   * Code -1 appears only here and code -3 only in SERVICE_TIMEOUT, which keeps a dropped
   * connection distinct from a slow one.
   */
  public static final BillingResult SERVICE_DISCONNECTED =
          BillingResult.newBuilder()
                  .setResponseCode(-1)
                  .setDebugMessage("Service connection is disconnected.")
                  .build();
  public static final BillingResult SERVICE_TIMEOUT =
          BillingResult.newBuilder()
                  .setResponseCode(-3)
                  .setDebugMessage("Timeout communicating with service.")
                  .build();
  public static final BillingResult SUBSCRIPTIONS_UNSUPPORTED =
          BillingResult.newBuilder()
                  .setResponseCode(-2)
                  .setDebugMessage("Client doesn't support subscriptions.")
                  .build();
  public static final BillingResult SUBSCRIPTIONS_UPDATE_UNSUPPORTED =
          BillingResult.newBuilder()
                  .setResponseCode(-2)
                  .setDebugMessage("Client doesn't support subscriptions update.")
                  .build();
  public static final BillingResult MULTI_ITEM_UNSUPPORTED =
          BillingResult.newBuilder()
                  .setResponseCode(-2)
                  .setDebugMessage("Client doesn't support multi-item purchases.")
                  .build();
  /**
   * Uses code 5, the same code as the input-validation results, rather than the -2 code used for
   * unsupported features.
   */
  public static final BillingResult UNKNOWN_FEATURE =
          BillingResult.newBuilder()
                  .setResponseCode(5)
                  .setDebugMessage("Unknown feature")
                  .build();
}
