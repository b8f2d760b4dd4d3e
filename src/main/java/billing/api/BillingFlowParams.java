/*
 * Describes a purchase flow request: one or more SkuDetails plus optional upgrade data (old SKU,
 * its purchase token, proration mode), account identifiers and a VR flag. The nested builder
 * validates the SKU list, then copies every setting into a new instance through static assign
 * helpers. Getters read the first list element for SKU, type and details, and hasExtraParams tells
 * whether any optional setting departs from its default.
 */
package billing.api;

import shrinker.Keep;
import support.annotation.MethodTrace;
import support.annotation.NonNull;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;

public class BillingFlowParams {
    @NonNull
    public static final String ACCOUNT_ID = "accountId";
    @NonNull
    public static final String OLD_SKU_PURCHASE_TOKEN = "oldSkuPurchaseToken";
    @NonNull
    public static final String PRORATION_MODE = "prorationMode";
    @NonNull
    public static final String SKUS_TO_REPLACE = "skusToReplace";
    @NonNull
    public static final String VR = "vr";
    public String oldSkuPurchaseToken;
    /**
     * True when the first SKU reports a non-empty package name; set only by build.
     */
    public boolean hasPackageName;
    public String accountId;
    public String oldSku;
    /**
     * build always leaves this null through clearReserved.
     */
    public String reserved;
    public String obfuscatedProfileId;
    /**
     * After build this is the very list the builder held, not a copy; copySkuDetailsList gives a
     * list that can be changed independently.
     */
    public ArrayList<SkuDetails> skuDetailsList;
    /**
     * 0 is ProrationMode.UNKNOWN_PRORATION_MODE, which hasExtraParams counts as unset.
     */
    public int prorationMode = 0;
    public boolean vr;

    public static class BillingFlowParamsBuilder {
        public ArrayList<SkuDetails> skuDetailsList;
        public boolean vr;
        public String oldSku;
        public String accountId;
        public String oldSkuPurchaseToken;
        public String obfuscatedProfileId;
        public int prorationMode = 0;

        public BillingFlowParamsBuilder() {
        }

        public BillingFlowParamsBuilder(BillingFlowParamsAccess access) {
            this();
        }

        @NonNull
        public BillingFlowParamsBuilder setSkuDetails(@NonNull SkuDetails skuDetails) {
            // Replaces any earlier list with a fresh one-element list, so repeated calls keep only
            // the last SkuDetails and this setter alone never yields more than one SKU.
            ArrayList arrayList = new ArrayList();
            arrayList.add(skuDetails);
            this.skuDetailsList = arrayList;
            return this;
        }

        @NonNull
        public BillingFlowParamsBuilder setAccountId(@NonNull String str) {
            this.obfuscatedProfileId = str;
            return this;
        }

        @NonNull
        @Keep
        public BillingFlowParamsBuilder setAccountIdAndOldSku(@NonNull String str, @NonNull String str2) {
            this.accountId = str;
            this.oldSku = str2;
            return this;
        }

        @NonNull
        public BillingFlowParamsBuilder setProrationMode(int i) {
            // Any int is accepted; nothing checks it against the ProrationMode constants.
            this.prorationMode = i;
            return this;
        }

        @NonNull
        public BillingFlowParamsBuilder setOldSkuPurchaseToken(@NonNull String str) {
            this.oldSkuPurchaseToken = str;
            return this;
        }

        @NonNull
        public BillingFlowParamsBuilder setVr(boolean z) {
            this.vr = z;
            return this;
        }

        @NonNull
        public BillingFlowParams build() {
            // A builder with no setSkuDetails call fails here, as does one whose public list field
            // was set to an empty list.
            if (this.skuDetailsList == null || this.skuDetailsList.isEmpty()) {
                throw new IllegalArgumentException("SkuDetails must be provided.");
            }
            // Null elements are rejected first because the type and package checks below call
            // methods on every element.
            for (int i = 0; i < this.skuDetailsList.size(); i++) {
                if (this.skuDetailsList.get(i) == null) {
                    throw new IllegalArgumentException("SKU cannot be null.");
                }
            }
            // Single-SKU lists skip these checks; a longer list can only come from assigning the
            // public skuDetailsList field directly. Example: SKUs of type "inapp" and "subs"
            // together throw "SKUs should have the same type."
            if (this.skuDetailsList.size() > 1) {
                SkuDetails skuDetails = (SkuDetails) this.skuDetailsList.get(0);
                String type = skuDetails.getType();
                for (int i = 0; i < this.skuDetailsList.size(); i++) {
                    SkuDetails skuDetails2 = (SkuDetails) this.skuDetailsList.get(i);
                    if (!type.equals(skuDetails2.getType())) {
                        throw new IllegalArgumentException("SKUs should have the same type.");
                    }
                }
                // Each package name is compared with the first SKU's, so one differing name
                // anywhere in the list fails the build.
                String packageName = skuDetails.getPackageName();
                for (int i2 = 0; i2 < this.skuDetailsList.size(); i2++) {
                    SkuDetails skuDetails3 = (SkuDetails) this.skuDetailsList.get(i2);
                    if (!packageName.equals(skuDetails3.getPackageName())) {
                        throw new IllegalArgumentException("All SKUs must have the same package name.");
                    }
                }
            }
            BillingFlowParams billingFlowParams = new BillingFlowParams(null);
            // Derived from the first SKU only: a package name of "" gives false, any non-empty
            // name gives true.
            boolean hasPackageName = !((SkuDetails) this.skuDetailsList.get(0)).getPackageName().isEmpty();
            BillingFlowParams.assignHasPackageName(billingFlowParams, hasPackageName);
            BillingFlowParams.clearReserved(billingFlowParams, null);
            BillingFlowParams.assignOldSkuPurchaseToken(billingFlowParams, this.oldSkuPurchaseToken);
            BillingFlowParams.assignObfuscatedProfileId(billingFlowParams, this.obfuscatedProfileId);
            BillingFlowParams.assignAccountId(billingFlowParams, this.accountId);
            BillingFlowParams.assignOldSku(billingFlowParams, this.oldSku);
            BillingFlowParams.assignProrationMode(billingFlowParams, this.prorationMode);
            // The builder's list object itself is handed over, so later changes through the
            // builder's field show up in the built params.
            BillingFlowParams.assignSkuDetailsList(billingFlowParams, this.skuDetailsList);
            BillingFlowParams.assignVr(billingFlowParams, this.vr);
            return billingFlowParams;
        }
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface ProrationMode {
        public static final int DEFERRED = 4;
        public static final int IMMEDIATE_AND_CHARGE_PRORATED_PRICE = 2;
        public static final int IMMEDIATE_WITHOUT_PRORATION = 3;
        public static final int IMMEDIATE_WITH_TIME_PRORATION = 1;
        public static final int UNKNOWN_PRORATION_MODE = 0;
    }

    @NonNull
    public static BillingFlowParamsBuilder newBuilder() {
        return new BillingFlowParamsBuilder(null);
    }

    @MethodTrace
    @Keep
    public String getAccountId() {
        return this.accountId;
    }

    @MethodTrace
    @Keep
    public String getOldSku() {
        return this.oldSku;
    }

    @NonNull
    @Keep
    public String getSku() {
        // Like getSkuDetails and getSkuType, reads index 0; build guarantees a non-empty list, but
        // an instance from the plain constructor has a null list and these calls throw
        // NullPointerException.
        return ((SkuDetails) this.skuDetailsList.get(0)).getSku();
    }

    @Keep
    public int getProrationMode() {
        return this.prorationMode;
    }

    @NonNull
    @Keep
    public SkuDetails getSkuDetails() {
        return (SkuDetails) this.skuDetailsList.get(0);
    }

    @NonNull
    @Keep
    public String getSkuType() {
        return ((SkuDetails) this.skuDetailsList.get(0)).getType();
    }

    public boolean isVr() {
        return this.vr;
    }

    public BillingFlowParams() {
    }

    /**
     * build calls this with null; the argument is ignored.
     */
    public BillingFlowParams(BillingFlowParamsAccess access) {
        this();
    }

    @NonNull
    public final ArrayList<SkuDetails> copySkuDetailsList() {
        // A new ArrayList, so callers may add or remove without touching the stored list; the
        // SkuDetails objects inside are the same references.
        ArrayList<SkuDetails> arrayList = new ArrayList();
        arrayList.addAll(this.skuDetailsList);
        return arrayList;
    }

    public final boolean hasExtraParams() {
        return (!this.vr && this.oldSkuPurchaseToken == null && this.obfuscatedProfileId == null && this.prorationMode == 0 && !this.hasPackageName) ? false : true;
    }

    @MethodTrace
    public final String getOldSkuPurchaseToken() {
        return this.oldSkuPurchaseToken;
    }

    @MethodTrace
    public final String getObfuscatedProfileId() {
        return this.obfuscatedProfileId;
    }

    /**
     * Like the other assign helpers below, writes one field and returns the value written.
     */
    public static boolean assignHasPackageName(BillingFlowParams billingFlowParams, boolean z) {
        billingFlowParams.hasPackageName = z;
        return z;
    }

    // Always clears the field; the argument is ignored.
    public static String clearReserved(BillingFlowParams billingFlowParams, String str) {
        billingFlowParams.reserved = null;
        return null;
    }

    public static String assignOldSkuPurchaseToken(BillingFlowParams billingFlowParams, String str) {
        billingFlowParams.oldSkuPurchaseToken = str;
        return str;
    }

    public static String assignAccountId(BillingFlowParams billingFlowParams, String str) {
        billingFlowParams.accountId = str;
        return str;
    }

    public static String assignObfuscatedProfileId(BillingFlowParams billingFlowParams, String str) {
        billingFlowParams.obfuscatedProfileId = str;
        return str;
    }

    public static String assignOldSku(BillingFlowParams billingFlowParams, String str) {
        billingFlowParams.oldSku = str;
        return str;
    }

    public static int assignProrationMode(BillingFlowParams billingFlowParams, int i) {
        billingFlowParams.prorationMode = i;
        return i;
    }

    public static ArrayList assignSkuDetailsList(BillingFlowParams billingFlowParams, ArrayList arrayList) {
        billingFlowParams.skuDetailsList = arrayList;
        return arrayList;
    }

    public static boolean assignVr(BillingFlowParams billingFlowParams, boolean z) {
        billingFlowParams.vr = z;
        return z;
    }
}
