package billing.api;

/**
 * Element type of SkuDetailsParams.skuWithOffers; nothing fills that list.
 */
public final class SkuWithOffer {
}
