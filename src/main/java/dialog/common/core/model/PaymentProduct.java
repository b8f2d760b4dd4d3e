package dialog.common.core.model;

/**
 * A VIP plan shown by the payment dialog: discount, currency symbol, price, tip and duration text
 * such as "12/Months".
 */
public class PaymentProduct {
    public String discount;
    public String moneysymbol;
    public String price_rmb;
    public String text2;
    public String text;

    public String getDiscount() {
        return discount;
    }

    public String getMoneysymbol() {
        return moneysymbol;
    }

    public String getPrice_rmb() {
        return price_rmb;
    }

    public String getText2() {
        return text2;
    }

    public String getText() {
        return text;
    }
}
