/*
 * Paths relative to the server base. setUrlTimed prepends that base, so they carry no leading
 * slash.
 */
package net.rentarex.api;

public class SpectatorUrls implements Endpoint {

    public static final String UPDATE_INFO_URL = "spectator/updateSpectatorInfo.do";
    public static final String APP_ACTIVE_URL = "spectator/appDidBecomeActive.do";
    public static final String HOT_ANCHORS_URL = "spectator/plaza/getHotAnchors.do";
    public static final String NEWEST_ANCHORS_URL = "spectator/chat/getNewestAnchorsById.do";
    public static final String LATEST_DIAMONDS_URL = "spectator/mine/getLatestDiamonds.do";
}
