/*
 * Holds one recharge tier with every value kept as a string: diamonds, give diamonds, pay amount,
 * poid and display copy. Fields start empty and are filled by setters or by parseJson.
 */
package app.live.core;

import org.json.JSONObject;

public class RechargeInfo {
    public String diamonds = "";

    public String giveDiamonds = "";

    public String payAmount = "";

    public String poid = "";

    public String copywriting = "";

    public String getCopywriting() {
        return copywriting;
    }

    public String getDiamonds() {
        return diamonds;
    }

    public String getPayAmount() {
        return payAmount;
    }

    public String getGiveDiamonds() {
        return giveDiamonds;
    }


    public String getPoid() {
        return poid;
    }


    public void setCopywriting(String copywriting) {
        this.copywriting = copywriting;
    }

    public void setDiamonds(String diamonds) {
        this.diamonds = diamonds;
    }

    public void setPayAmount(String pay_amount) {
        this.payAmount = pay_amount;
    }

    public void setGiveDiamonds(String give_diamonds) {
        this.giveDiamonds = give_diamonds;
    }


    public void setPoid(String poid) {
        this.poid = poid;
    }

    /**
     * Reads the keys diamonds, give_diamonds, pay_amount, poid and copywriting with optString,
     * which gives an empty string for a missing key and the text form of other values, so
     * {"diamonds":60} sets diamonds to "60". Every field is overwritten, and returning this lets
     * the call be chained onto a constructor.
     */
    public RechargeInfo parseJson(JSONObject tier) {
        diamonds = tier.optString("diamonds");
        giveDiamonds = tier.optString("give_diamonds");
        payAmount = tier.optString("pay_amount");
        poid = tier.optString("poid");
        copywriting = tier.optString("copywriting");
        return this;
    }
}
