package app.live.spectator.api;

/**
 * Request-type ids of the gift, room and login requests. They are only carried along with a
 * request (logged as its type), so each just has to be distinct.
 */
public class MessageType {
    public static final int TYPE_LOGIN_MEET = 20001;
    public static final int TYPE_GIFTS = 20002;
    public static final int TYPE_FOLLOW_LIST = 20003;
    public static final int TYPE_REMOVE_APPLY = 20004;
    public static final int TYPE_END_LINK_MIKE = 20005;
    public static final int TYPE_APPLY_CONNECT = 20006;
    public static final int TYPE_LEAVE_ROOM_ALIAS = 20007;
    public static final int TYPE_LOVE_YOU = 20008;
    public static final int TYPE_DRIVING_LINK = 20009;
    public static final int TYPE_ENTER_ROOM = 20010;
    public static final int TYPE_LEAVE_ROOM = 20011;
    public static final int TYPE_OPEN_ROOM_LIST = 20012;
    public static final int TYPE_APPLY_LOG = 20013;
    public static final int TYPE_FOLLOW_TOGGLE = 20014;
    public static final int TYPE_HEARTBEAT = 20015;
    public static final int TYPE_DEFAULT_SILVERS = 20016;
    public static final int TYPE_REFUSE_JOIN = 20017;
    public static final int TYPE_REFUSE_LINK = 20018;
}
