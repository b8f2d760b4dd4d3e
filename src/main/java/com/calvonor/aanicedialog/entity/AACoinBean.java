package com.calvonor.aanicedialog.entity;

import dialog.common.core.model.PriceItem;

/**
 * A coin pack as the server sends it: the shown item plus its id, currency code, taxed prices (a
 * JSON object of strings) and store product name.
 */
public class AACoinBean extends PriceItem {
    public long id;
    public String company;
    public String aft_tax_price;
    public String gpname;

    public long getId() {
        return id;
    }

    public String getCompany() {
        return company;
    }

    public String getAft_tax_price() {
        return aft_tax_price;
    }

    public String getGpname() {
        return gpname;
    }
}
