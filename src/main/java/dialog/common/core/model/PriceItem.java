package dialog.common.core.model;

/**
 * A coin pack shown by the coin dialog: amount, currency symbol and price.
 */
public class PriceItem {
    public String text2;
    public String moneysymbol;
    public int price;

    public String getText2() {
        return text2;
    }

    public String getMoneysymbol() {
        return moneysymbol;
    }

    public int getPrice() {
        return price;
    }
}
