/*
 * Carries one purchasable product: its type, id, price text, currency and symbol, a map of rated
 * prices, a subscription flag and gpname. It is Parcelable, so it can cross Android component
 * boundaries. writeToParcel and the Parcel constructor must handle the fields in exactly the same
 * order, with the map sent as an int count followed by alternating key and value strings. Any
 * change to one side must be mirrored in the other, or later fields will be read from the wrong
 * positions.
 */
package com.zalsaro.indin.module.pay;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

public class ProductInfo implements Parcelable {

    public String type;//支付类型
    public long id;
    public String price;
    public String moneySymbol;//货币符号
    public String desc;
    public String currency;
    public Map<String, String> ratedPrices;
    public int isSubscribe;//是否为订阅类订单
    public String gpname;

    /**
     * Leaves every field at its Java default: null for the strings and the map, and 0 for id and
     * isSubscribe.
     */
    public ProductInfo() {
    }

    public ProductInfo(String type, long id, String price, String moneySymbol, String currency, Map<String, String> ratedPrices, String desc, int isSubscribe, String gpname) {
        this.type = type;
        this.id = id;
        this.price = price;
        this.moneySymbol = moneySymbol;
        this.currency = currency;
        this.ratedPrices = ratedPrices;
        this.desc = desc;
        this.isSubscribe = isSubscribe;
        this.gpname = gpname;
    }

    public String getCurrency() {
        return currency;
    }

    public String getDesc() {
        return desc;
    }

    public String getGpname() {
        return gpname;
    }

    public long getId() {
        return id;
    }

    public int getIsSubscribe() {
        return isSubscribe;
    }

    public String getMoneySymbol() {
        return moneySymbol;
    }

    public String getPrice() {
        return price;
    }

    public Map<String, String> getRatedPrices() {
        return ratedPrices;
    }

    public String getType() {
        return type;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setGpname(String gpname) {
        this.gpname = gpname;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setIsSubscribe(int isSubscribe) {
        this.isSubscribe = isSubscribe;
    }

    public void setMoneySymbol(String moneySymbol) {
        this.moneySymbol = moneySymbol;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setRatedPrices(Map<String, String> ratedPrices) {
        this.ratedPrices = ratedPrices;
    }

    public void setType(String type) {
        this.type = type;
    }

    public ProductInfo(Parcel in) {
        type = in.readString();
        id = in.readLong();
        price = in.readString();
        moneySymbol = in.readString();
        desc = in.readString();
        currency = in.readString();
        // The count written by writeToParcel says how many key and value strings follow; with a
        // count of 2 the loop reads four strings, as key1, value1, key2, value2.
        int mapSize = in.readInt();
        // A fresh HashMap is always built here, even for a count of 0, so an unparceled object
        // never has a null ratedPrices.
        ratedPrices = new HashMap<>(mapSize);
        for (int i = 0; i < mapSize; i++) {
            String key = in.readString();
            String value = in.readString();
            ratedPrices.put(key, value);
        }
        // These two fields are read after the map entries because writeToParcel writes them after
        // the map.
        isSubscribe = in.readInt();
        gpname = in.readString();
    }

    @SuppressWarnings({"unused", "RedundantSuppression"})
    public static final Creator<ProductInfo> CREATOR = new Creator<ProductInfo>() {
        public ProductInfo createFromParcel(Parcel in) {
            return new ProductInfo(in);
        }

        public ProductInfo[] newArray(int size) {
            return new ProductInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeLong(id);
        dest.writeString(price);
        dest.writeString(moneySymbol);
        dest.writeString(desc);
        dest.writeString(currency);
        // ratedPrices has to be non-null before parceling, because size() is called on it; the
        // no-arg constructor leaves it null until a setter or the full constructor fills it.
        dest.writeInt(ratedPrices.size());
        // HashMap iteration order is not fixed, but the pairs go back into a map, so their order
        // does not affect the result.
        for (Map.Entry<String, String> entry : ratedPrices.entrySet()) {
            dest.writeString(entry.getKey());
            dest.writeString(entry.getValue());
        }
        dest.writeInt(isSubscribe);
        dest.writeString(gpname);
    }
}
