/*
 * Holds one user's profile, tokens, location, level, coin balances and social counters as public
 * fields. Most fields have a getter and setter that read or write the field directly. Nothing here
 * validates or derives values beyond a few field defaults and toContrastString, which flattens a
 * subset of profile fields into one string. The class is Serializable, and each instance creates
 * its own ConcurrentHashMap for equipment.
 */
package com.zalsaro.indin.datamodel.entity;

import java.io.Serializable;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The public fields and the accessors expose the same state, so a value set through either one is
 * seen through the other.
 */
public class User implements Serializable {

	/**
	 * Fixed at 1L. getSerialversionuid at the end returns its own literal 1L rather than reading
	 * this field, so changing the field alone leaves that method's result unchanged.
	 */
	public static final long serialVersionUID = 1L;

	/**
	 * Most numeric fields in this class are wrapper types, so they read null until set.
	 * Auto-unboxing an unset one, as in long id = user.getUserId(), throws NullPointerException.
	 */
	public Long userId;// 用户id

	public Double getPendingCoin() {
		return pendingCoin;
	}

	public void setPendingCoin(Double pendingCoin) {
		this.pendingCoin = pendingCoin;
	}

	public Double pendingCoin;

	public int getVip_call_type() {
		return vip_call_type;
	}

	public void setVip_call_type(int vip_call_type) {
		this.vip_call_type = vip_call_type;
	}

	/**
	 * Starts at 1 rather than Java's default 0, so a User built without any setter calls already
	 * reports vip_call_type as 1.
	 */
	public int vip_call_type = 1;

	public String getVip_endtime() {
		return vip_endtime;
	}

	public void setVip_endtime(String vip_endtime) {
		this.vip_endtime = vip_endtime;
	}

	public String vip_endtime;
	public int getAcceptType() {
		return acceptType;
	}

	public void setAcceptType(int acceptType) {
		this.acceptType = acceptType;
	}

	/**
	 * acceptType, hello_status, contact_status, vipLevel and followStatus are primitive ints and
	 * read 0 when never set, unlike the Integer fields, which read null.
	 */
	public int acceptType;
	public String token;// 用户令牌
	public String rcToken;// 融云token;
	public Integer sex = 2;// 用户性别:1：男；2：女；0 未知,默认值是2；
	public String name;// 用户姓名
	public String hobby;// 爱好
	public String job;// 职业
	public String signature;// 个性签名
	public Integer age;// 年龄
	public String birthday;// 生日
	public Long glamour;
	public Long worth;// 礼物指数

	/**
	 * Stored as an int, but getVipLevel boxes it to Integer and setVipLevel unboxes its Integer
	 * argument, so setVipLevel(null) throws NullPointerException instead of clearing the level.
	 */
	public int vipLevel;
	public Integer worthLevel;// 大佬等级
	/**
	 * worth, worthPackage, worthEquip, worthDefault and addWorth are separate Long fields; no
	 * method here derives one from the others.
	 */
	public Long worthPackage;// 礼物背包
	public Long worthEquip;// 礼物装备
	public Long worthDefault;	// 默认礼物
	
	public Long addGlamour;
	public Long addWorth;
    public Long date_id;
    public String dateAddress;

    public Integer emotionalState;



	/**
	 * isCheck has no accessor, so it is reached only through the public field.
	 */
	public boolean isCheck;

	public String headUrl;// 头像url
	public String headUrl2;// 头像url
	public String headUrlSrc;
	public String videoImgUrl;//视频头像
	public String invitationCode;//邀请码

	public String mobileNumber;// 手机号码

	public int getHello_status() {
		return hello_status;
	}

	public void setHello_status(int hello_status) {
		this.hello_status = hello_status;
	}

	public int getContact_status() {
		return contact_status;
	}

	public void setContact_status(int contact_status) {
		this.contact_status = contact_status;
	}

	public int hello_status;
	public int contact_status;
	public String city;// 对方的城市
	public String province;// 对方的省份
	/**
	 * The located city and province start as empty strings rather than null, so they can be
	 * concatenated or compared without a null check, whereas city and province start null.
	 */
	public String locCity = "";// 当前定位的城市
	public String locProvince = "";// 当前定位的省份

	public Integer sayHelloStep;
	/**
	 * levelEx and levelNextEx are stored exactly as given; nothing here relates the two values or
	 * computes progress between them.
	 */
	public Long levelEx;//用户当前等级的经验值
	public Long levelNextEx;//用户下一级的经验值
	public Integer credit;// 信誉值
	public String operateTime;//增加亲密度时间
	public String onlineTime;// 在线时间
	public String district;// 行政区
	/**
	 * getAmReleaseLimit and setAmReleaseLimit use this capitalized field; the setter's parameter
	 * amReleaseLimit differs from it only in case and does not shadow it.
	 */
	public Integer AmReleaseLimit;
	public Integer praiseScore;// 点赞数量
	/**
	 * coin, fcoin and pendingCoin are three independent Double balances; no method here keeps them
	 * in step or adds them together.
	 */
	public Double coin;// 金币

	public Double getFcoin() {
		return fcoin;
	}

	public void setFcoin(Double fcoin) {
		this.fcoin = fcoin;
	}

	public Double fcoin;



	
	/**
	 * An unset followStatus reads 0, which matches neither of the two values its comment lists.
	 */
	public int followStatus;// 关注状态:1已关注；2；未关注
	public Double distance;// 距离
	public Integer fansNo;// 粉丝数
	public Integer followsNo;// 关注数量
	
	//身体状况条件
	public Double height;// 身高
	public Double weight;// 体重
	public Integer temperament;// 气质
	public Integer onlineType;//在线状态

	
	// 喜欢的TAG
	public List<String> iconsList;

	// 穿戴的装备
	public ConcurrentHashMap<Integer, Goods> equipment = new ConcurrentHashMap<Integer, Goods>();


	public Integer getAmReleaseLimit() {
		return AmReleaseLimit;
	}

	public void setAmReleaseLimit(Integer amReleaseLimit) {
		this.AmReleaseLimit = amReleaseLimit;
	}

	public Integer getEmotionalState() {
		return emotionalState;
	}

	public void setEmotionalState(Integer emotionalState) {
		this.emotionalState = emotionalState;
	}

	public String getDateAddress() {
		return dateAddress;
	}

	public void setDateAddress(String dateAddress) {
		this.dateAddress = dateAddress;
	}

	public String getHeadUrl2() {
		return headUrl2;
	}

	public void setHeadUrl2(String headUrl2) {
		this.headUrl2 = headUrl2;
	}

	public Integer getSex() {
		return sex;
	}

	public void setSex(Integer sex) {
		this.sex = sex;
	}

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getHobby() {
		return hobby;
	}

	public void setHobby(String hobby) {
		this.hobby = hobby;
	}

	public String getJob() {
		return job;
	}

	public void setJob(String job) {
		this.job = job;
	}

	public String getSignature() {
		return signature;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	public Integer getCredit() {
		return credit;
	}

	public void setCredit(Integer credit) {
		this.credit = credit;
	}

	public Integer getAge() {
		return age;
	}

	public void setAge(Integer age) {
		this.age = age;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getHeadUrl() {
		return headUrl;
	}

	public void setHeadUrl(String headUrl) {
		this.headUrl = headUrl;
	}

	public String getMobileNumber() {
		return mobileNumber;
	}

	public void setMobileNumber(String mobileNumber) {
		this.mobileNumber = mobileNumber;
	}

	public Long getGlamour() {
		return glamour;
	}

	public void setGlamour(Long glamour) {
		this.glamour = glamour;
	}

	public Long getWorth() {
		return worth;
	}

	public void setWorth(Long worth) {
		this.worth = worth;
	}

	public Integer getTemperament() {
		return temperament;
	}

	public void setTemperament(Integer temperament) {
		this.temperament = temperament;
	}

	public Integer getWorthLevel() {
		return worthLevel;
	}

	public void setWorthLevel(Integer worthLevel) {
		this.worthLevel = worthLevel;
	}

	public Long getWorthPackage() {
		return worthPackage;
	}

	public void setWorthPackage(Long worthPackage) {
		this.worthPackage = worthPackage;
	}

	public Long getWorthEquip() {
		return worthEquip;
	}

	public void setWorthEquip(Long worthEquip) {
		this.worthEquip = worthEquip;
	}

	public Long getAddGlamour() {
		return addGlamour;
	}

	public void setAddGlamour(Long addGlamour) {
		this.addGlamour = addGlamour;
	}

	public Long getAddWorth() {
		return addWorth;
	}

	public void setAddWorth(Long addWorth) {
		this.addWorth = addWorth;
	}

	public String getOperateTime() {
		return operateTime;
	}

	public void setOperateTime(String operateTime) {
		this.operateTime = operateTime;
	}

	public String getHeadUrlSrc() {
		return headUrlSrc;
	}

	public void setHeadUrlSrc(String headUrlSrc) {
		this.headUrlSrc = headUrlSrc;
	}

	public String getVideoImgUrl() {
		return videoImgUrl;
	}

	public void setVideoImgUrl(String videoImg) {
		this.videoImgUrl = videoImg;
	}

	public String getInvitationCode() {
		return invitationCode;
	}

	public void setInvitationCode(String invitationCode) {
		this.invitationCode = invitationCode;
	}

	public int getFollowStatus() {
		return followStatus;
	}

	public void setFollowStatus(int followStatus) {
		this.followStatus = followStatus;
	}

	public Integer getFollowsNo() {
		return followsNo;
	}

	public void setFollowsNo(Integer followsNo) {
		this.followsNo = followsNo;
	}

	public Integer getFansNo() {
		return fansNo;
	}

	public void setFansNo(Integer fansNo) {
		this.fansNo = fansNo;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public Double getDistance() {
		return distance;
	}

	public void setDistance(Double distance) {
		this.distance = distance;
	}

	/**
	 * Returns the live map rather than a copy, so puts and removes through the result change this
	 * User's equipment directly.
	 */
	public ConcurrentHashMap<Integer, Goods> getEquipment() {
		return equipment;
	}

	/**
	 * The field starts as an empty ConcurrentHashMap, so getEquipment is non-null on a fresh User.
	 * This setter replaces the whole map, and passing null makes later getEquipment calls return
	 * null. ConcurrentHashMap itself rejects null keys and values.
	 */
	public void setEquipment(ConcurrentHashMap<Integer, Goods> equipment) {
		this.equipment = equipment;
	}

	/**
	 * Unlike equipment, iconsList has no initial value and reads null until it is set.
	 */
	public List<String> getIconsList() {
		return iconsList;
	}

	public void setIconsList(List<String> iconsList) {
		this.iconsList = iconsList;
	}

	public String getDistrict() {
		return district;
	}

	public void setDistrict(String district) {
		this.district = district;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getRcToken() {
		return rcToken;
	}

	public void setRcToken(String rcToken) {
		this.rcToken = rcToken;
	}

	public String getLocProvince() {
		return locProvince;
	}

	public void setLocProvince(String locProvince) {
		this.locProvince = locProvince;
	}

	public String getLocCity() {
		return locCity;
	}

	public void setLocCity(String locCity) {
		this.locCity = locCity;
	}

	public Integer getOnlineType() {
		return onlineType;
	}

	public Long getDate_id() {
		return date_id;
	}

	public void setDate_id(Long date_id) {
		this.date_id = date_id;
	}

	public void setOnlineType(Integer onlineType) {
		this.onlineType = onlineType;
	}

	public String getOnlineTime() {
		return onlineTime;
	}

	public void setOnlineTime(String onlineTime) {
		this.onlineTime = onlineTime;
	}
	
	public Double getHeight() {
		return height;
	}

	public void setHeight(Double height) {
		this.height = height;
	}

	public Double getWeight() {
		return weight;
	}

	public void setWeight(Double weight) {
		this.weight = weight;
	}

	public Double getCoin() {
		return coin;
	}

	public void setCoin(Double coin) {
		this.coin = coin;
	}

	public Long getWorthDefault() {
		return worthDefault;
	}

	public void setWorthDefault(Long worthDefault) {
		this.worthDefault = worthDefault;
	}

	public Long getLevelEx() {
		return levelEx;
	}

	public void setLevelEx(Long levelEx) {
		this.levelEx = levelEx;
	}

	public Long getLevelNextEx() {
		return levelNextEx;
	}

	public void setLevelNextEx(Long levelNextEx) {
		this.levelNextEx = levelNextEx;
	}

	public Integer getSayHelloStep() {
		return sayHelloStep;
	}

	public void setSayHelloStep(Integer sayHelloStep) {
		this.sayHelloStep = sayHelloStep;
	}

	/**
	 * Builds a profile string from birthday, signature, temperament, height, weight, job,
	 * province, city, hobby, dateAddress and emotionalState, and always writes name as empty.
	 * Unset fields print as null. emotionalState is appended straight after dateAddress with no
	 * label, so dateAddress "park" with emotionalState 2 yields "dateAddress=park2]". Two users
	 * with equal values in these fields give equal strings whatever their names, ids or tokens.
	 */
	public String toContrastString() {
		return "User [name=" + "" + ", birthday=" + birthday + ", signature="
				+ signature + ", temperament=" + temperament + ", height="
				+ height + ", weight=" + weight + ", job=" + job + ", province="
				+ province + ", city=" + city + ", hobby=" + hobby + ", dateAddress=" + dateAddress + emotionalState + "]";
	}

	
	public Integer getPraiseScore() {
		return praiseScore;
	}

	public void setPraiseScore(Integer praiseScore) {
		this.praiseScore = praiseScore;
	}

    public Integer getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(Integer vipLevel) {
        this.vipLevel = vipLevel;
    }

	public static long getSerialversionuid() {
		return 1L;
	}
}
