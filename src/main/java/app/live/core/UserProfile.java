/*
 * Holds one user's profile as public fields with getters and setters, and converts it to and from
 * a JSONObject. The no-argument constructor gives every string "" and every list and the avatar a
 * fresh object, so toJson and fromJson can use them without null checks. The JSONObject
 * constructor runs that default setup first and then fromJson, so keys missing from the input keep
 * those defaults. followStatus has accessors but is neither written by toJson nor read by
 * fromJson.
 */
package app.live.core;

import com.cysaro.host.utils.ImageData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserProfile {
	/**
	 * fromJson writes the avatar URLs into this object in place, so an instance passed to
	 * setAvatarData receives them.
	 */
	public ImageData avatarData;
	public String signature;
	public int sex;
	public int distance;
	public int follows;// 我关注的人
	public int weight;
	public int emotionalState;// 情感状态
	public int fans;// 关注我的人
	public String onlineTime;
	public String constellation;// 星座
	public int temperament;
	public String nickname;
	public String userId;
	public String job;
	public int age;
	public int height;
	public String hobby;
	/**
	 * Raw lists whose elements toJson casts to ImageData; setPics and setVideos store the given
	 * list itself.
	 */
	public ArrayList pics;
	public ArrayList videos;
	public long birthday;// 出生日期
	public String places;
	public int followStatus;// 关注状态
	public int followFlag;// 粉丝标记
	public String liveId;
	public String ryId;

	public String token = "";

	public String session = "";

	/**
	 * Leaves no String field null, so toJson emits "" rather than omitting or nulling those keys.
	 */
	public UserProfile() {
		avatarData = new ImageData();
		signature = "";
		hobby = "";
		onlineTime = "";
		constellation = "";

		nickname = "";
		userId = "";
		job = "";
		places = "";
		liveId = "";
		ryId = "";

		sex = 0;
		distance = 0;
		follows = 0;
		weight = 0;
		fans = 0;
		followFlag = 0;
		temperament = 0;
		age = 0;
		height = 0;
		emotionalState = 0;
		pics = new ArrayList();
		videos = new ArrayList();
		followStatus = 0;

		birthday = 0;

	}

	public void setAvatarData(ImageData avatarData) {
		this.avatarData = avatarData;
	}

	public ImageData getAvatarData() {
		return avatarData;
	}

	public void setFollows(int follows) {
		this.follows = follows;
	}

	public void setFans(int fans) {
		this.fans = fans;
	}

	public int getDistance() {
		return distance;
	}

	public int getFans() {
		return fans;
	}

	public int getFollows() {
		return follows;
	}

	public void setTemperament(int temperament) {
		this.temperament = temperament;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	public void setSession(String session) {
		this.session = session;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public int getTemperament() {
		return temperament;
	}

	public int getFollowFlag() {
		return followFlag;
	}

	public String getLiveId() {
		return liveId;
	}

	public String getNickname() {
		return nickname;
	}

	public String getOnlineTime() {
		return onlineTime;
	}

	public String getPlaces() {
		return places;
	}

	public ArrayList getPics() {
		return pics;
	}

	public String getRyId() {
		return ryId;
	}

	public int getEmotionalState() {
		return emotionalState;
	}

	public int getSex() {
		return sex;
	}

	public String getSession() {
		return session;
	}

	public String getSignature() {
		return signature;
	}

	public String getToken() {
		return token;
	}

	public int getWeight() {
		return weight;
	}

	public String getUserId() {
		return userId;
	}

	public ArrayList getVideos() {
		return videos;
	}

	public void setConstellation(String constellation) {
		this.constellation = constellation;
	}

	public void setDistance(int distance) {
		this.distance = distance;
	}

	public String getConstellation() {
		return constellation;
	}

	public void setJob(String job) {
		this.job = job;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setOnlineTime(String onlineTime) {
		this.onlineTime = onlineTime;
	}

	public void setPlaces(String places) {
		this.places = places;
	}

	public int getHeight() {
		return height;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public void setEmotionalState(int emotionalState) {
		this.emotionalState = emotionalState;
	}

	public void setWeight(int weight) {
		this.weight = weight;
	}

	/**
	 * Some JSON keys differ from field names: emotionalState goes out as "emotional_state", userId
	 * as "id", followFlag as "isFollow", liveId as "live_id". A JSONException stops the puts, and
	 * the partly filled object is still returned.
	 */
	public JSONObject toJson() {
		JSONObject info = new JSONObject();
		try {
			info.put("mini_avatar", avatarData.getSmallUrl());
			info.put("distance", distance);
			info.put("signature", signature);
			info.put("sex", sex);
			info.put("follows", follows);
			info.put("weight", weight);
			info.put("avatar", avatarData.getUrl());
			info.put("emotional_state", emotionalState);
			info.put("fans", fans);
			info.put("places", places);
			info.put("birthday", birthday);
			info.put("constellation", constellation);
			info.put("online_time", onlineTime);
			info.put("temperament", temperament);
			info.put("nickname", nickname);
			info.put("id", userId);
			info.put("job", job);
			info.put("age", age);
			info.put("height", height);
			info.put("hobby", hobby);
			info.put("isFollow", followFlag);
			info.put("live_id", liveId);
			info.put("ry_id", ryId);
			info.put("session", session);
			info.put("token", token);

			// The "pics" key is written only when the list is non-empty, each entry as small_url,
			// pic_id and url.
			if (pics.size() > 0) {
				JSONArray jsonPics = new JSONArray();
				for (int i = 0, size = pics.size(); i < size; i++) {
					ImageData pic = (ImageData) pics.get(i);
					JSONObject jsonImage = new JSONObject();
					jsonImage.put("small_url", pic.getSmallUrl());
					jsonImage.put("pic_id", pic.getPicId());
					jsonImage.put("url", pic.getUrl());

					jsonPics.put(jsonImage);
				}
				info.put("pics", jsonPics);
			}

			// Each video maps picId to "id", smallUrl to "first_frame" and url to "url"; with an
			// empty list no "video" key appears.
			if (videos.size() > 0) {
				JSONArray jsonVideos = new JSONArray();
				for (int i = 0, size = videos.size(); i < size; i++) {
					ImageData video = (ImageData) videos.get(i);
					JSONObject jsonImage = new JSONObject();
					jsonImage.put("id", video.getPicId());
					jsonImage.put("first_frame", video.getSmallUrl());
					jsonImage.put("url", video.getUrl());
					jsonVideos.put(jsonImage);
					info.put("video", jsonVideos);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return info;
	}

	public int getAge() {
		return age;
	}

	public void setHobby(String hobby) {
		this.hobby = hobby;
	}

	public void setLiveId(String liveId) {
		this.liveId = liveId;
	}

	public long getBirthday() {
		return birthday;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public void setFollowStatus(int followStatus) {
		this.followStatus = followStatus;
	}

	public void setFollowFlag(int followFlag) {
		this.followFlag = followFlag;
	}

	public void setRyId(String ryId) {
		this.ryId = ryId;
	}

	public int getFollowStatus() {
		return followStatus;
	}

	public String getHobby() {
		return hobby;
	}

	public String getJob() {
		return job;
	}

	public void setAge(int age) {
		this.age = age;
	}

	public void setVideos(ArrayList videos) {
		this.videos = videos;
	}

	public void setPics(ArrayList pics) {
		this.pics = pics;
	}

	public void setBirthday(long birthday) {
		this.birthday = birthday;
	}

	/**
	 * Missing string keys become "" through optString and missing numbers become 0, overwriting
	 * earlier values. Any exception is printed and stops parsing, leaving the fields set so far.
	 */
	public void fromJson(JSONObject info) {

		try {
			avatarData.setUrl(info.optString("avatar"));
			avatarData.setSmallUrl(info.optString("mini_avatar"));
			distance = info.optInt("distance");
			signature = info.optString("signature");
			sex = info.optInt("sex");
			follows = info.optInt("follows");
			weight = info.optInt("weight");
			emotionalState = info.optInt("emotional_state", 0);
			fans = info.optInt("fans");
			onlineTime = info.optString("online_time");
			constellation = info.optString("constellation");
			temperament = info.optInt("temperament");
			nickname = info.optString("nickname");
			userId = info.optString("id");
			job = info.optString("job");
			age = info.optInt("age");
			height = info.optInt("height");
			hobby = info.optString("hobby");
			birthday = info.optLong("birthday");
			places = info.optString("places");
			followFlag = info.optInt("isFollow");
			liveId = info.optString("live_id");
			ryId = info.optString("ry_id");
			token = info.optString("token");
			// Only a present "session" key replaces the current session, whereas token is always
			// overwritten, with "" when absent.
			if (info.has("session")) {
				session = info.optString("session");
			}
			// isNull is true for a missing or JSON-null key, in which case the existing list is
			// kept; otherwise it is cleared and rebuilt, each entry filled by
			// ImageData.fillFromJson.
			if (!info.isNull("pics")) {
				JSONArray pics = info.getJSONArray("pics");
				this.pics.clear();
				if (pics.length() > 0) {
					for (int i = 0; i < pics.length(); i++) {
						ImageData pic = new ImageData();
						pic.fillFromJson(pics.getJSONObject(i));
						this.pics.add(pic);
					}
				}
			}
			if (!info.isNull("video")) {
				JSONArray videos = info.getJSONArray("video");
				this.videos.clear();
				if (videos.length() > 0) {
					for (int i = 0; i < videos.length(); i++) {
						ImageData video = new ImageData();
						// The numeric id becomes the string picId, e.g. 42 gives "42"; a missing
						// id gives "0".
						video.setPicId(videos.getJSONObject(i).optInt("id")
								+ "");
						video.setSmallUrl(videos.getJSONObject(i).optString(
								"first_frame"));
						video.setUrl(videos.getJSONObject(i).optString("url"));
						this.videos.add(video);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Runs the default setup before parsing, so fromJson finds the avatar and lists already
	 * created.
	 */
	public UserProfile(JSONObject info) {
		this();
		fromJson(info);
	}
}
