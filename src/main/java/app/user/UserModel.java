/*
 * Declares user-profile operations: request and look up a profile by id, follow or unfollow, log
 * events, hot-bean access and teardown.
 */
package app.user;

import app.live.core.UserProfile;

import com.cysaro.host.utils.entity.HotBean;

public interface UserModel {

    void logEvent(String tag);

    void destroyModel();

    void getUserInfo(String id);

    UserProfile findUserInfo(String id);

    void setFollow(String pid, boolean follow);

    HotBean getHotBean();

    void onAnchorChanged(String id);
}
