/*
 * Describes one goods item: an id, an image, a name, several prices, worth and glamour effects and
 * limits, a seller, a giver, a category, a count, equipment state and tag data. It implements
 * Serializable instead of extending BaseBean, so it travels through Java serialization. Its public
 * fields are mirrored by getters and setters, except isCheck and serialVersionUID.
 */
package com.zalsaro.indin.datamodel.entity;

import java.io.Serializable;

/**
 * 商品
 */
public class Goods implements Serializable {
	/**
	 * A fixed serialVersionUID keeps previously serialized Goods readable after compatible class
	 * changes; changing the value makes old streams fail with InvalidClassException.
	 */
	public static final long serialVersionUID = -3436798490964465757L;
	public long id; // id
	public String imgUrl;// 图片地址
	public String name;// 物品名称
	public int addWorth;// 增加身价
	public int addGlamour;// 增加魅力
	public double price;// 价格
	public double curPrice;// 现价
	/**
	 * originalCoin and originalFcoin are boxed Doubles and can be null; assigning a null
	 * getOriginalCoin() result to a double throws NullPointerException.
	 */
	public Double originalCoin;// 原价 钻石
	public double priceFcoin;//充值兑换价钱
	public double priceCoin;
	public Double originalFcoin;//原价抖元
	public long sellerID;
	/**
	 * Java serialization succeeds with fromWho set only if User is itself Serializable; otherwise
	 * writing the Goods throws NotSerializableException.
	 */
	public User fromWho;// 赠送者
	public String sellerName;// 出售方
	public int category;// 商品类型
	/**
	 * number is a long, so counts above Integer.MAX_VALUE fit; narrowing such a count to int would
	 * wrap it.
	 */
	public long number;// 数量
	public long equipmentId;// 背包装备id
	public int isEquip;// 是否装备了该道具

	public int limitWorth;  //限制身价
	public int limitGlamour;  // 限制魅力
	public int sex;

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	/**
	 * level is declared below its accessors, which Java allows; it behaves like any other field.
	 */
	public int level;

	/**
	 * tagId is a boxed Integer, so it can be null, unlike the int fields, which default to 0.
	 */
	public Integer tagId; //标签
	public String goodTag;  // 标签背景


	/**
	 * isCheck has no getter or setter, so the public field is the only way to reach it.
	 */
	public boolean isCheck;
	public int   payType;  // 商品订阅标识


	public double getCurPrice() {
		return curPrice;
	}

	public void setCurPrice(double curPrice) {
		this.curPrice = curPrice;
	}

	public double getPriceFcoin() {
		return priceFcoin;
	}

	public void setPriceFcoin(double priceFcoin) {
		this.priceFcoin = priceFcoin;
	}

	public double getPriceCoin() {
		return priceCoin;
	}

	public void setPriceCoin(double priceCoin) {
		this.priceCoin = priceCoin;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getAddWorth() {
		return addWorth;
	}

	public void setAddWorth(int addWorth) {
		this.addWorth = addWorth;
	}

	public int getAddGlamour() {
		return addGlamour;
	}

	public void setAddGlamour(int addGlamour) {
		this.addGlamour = addGlamour;
	}

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public Double getOriginalCoin() {
		return originalCoin;
	}

	public void setOriginalCoin(Double originalCoin) {
		this.originalCoin = originalCoin;
	}

	public Double getOriginalFcoin() {
		return originalFcoin;
	}

	public void setOriginalFcoin(Double originalFcoin) {
		this.originalFcoin = originalFcoin;
	}
	
	public long getSellerID() {
		return sellerID;
	}

	public void setSellerID(long sellerID) {
		this.sellerID = sellerID;
	}

	public long getEquipmentId() {
		return equipmentId;
	}

	public void setEquipmentId(long equipmentId) {
		this.equipmentId = equipmentId;
	}

	public String getSellerName() {
		return sellerName;
	}

	public void setSellerName(String sellerName) {
		this.sellerName = sellerName;
	}

	public int getCategory() {
		return category;
	}

	public void setCategory(int category) {
		this.category = category;
	}

	public long getNumber() {
		return number;
	}

	public void setNumber(long number) {
		this.number = number;
	}

	public User getFromWho() {
		return fromWho;
	}

	public void setFromWho(User fromWho) {
		this.fromWho = fromWho;
	}

	public int getIsEquip() {
		return isEquip;
	}

	public void setIsEquip(int isEquip) {
		this.isEquip = isEquip;
	}

	public int getLimitWorth() {
		return limitWorth;
	}

	public void setLimitWorth(int limitWorth) {
		this.limitWorth = limitWorth;
	}

	public int getLimitGlamour() {
		return limitGlamour;
	}

	public void setLimitGlamour(int limitGlamour) {
		this.limitGlamour = limitGlamour;
	}

	public Integer getTagId() {
		return tagId;
	}

	public void setTagId(Integer tagId) {
		this.tagId = tagId;
	}

	public String getGoodTag() {
		return goodTag;
	}

	public void setGoodTag(String goodTag) {
		this.goodTag = goodTag;
	}

	public int getPayType() {
		return payType;
	}

	public void setPayType(int payType) {
		this.payType = payType;
	}
}
