package com.zalsaro.indin.third.voice;

public class RtmConnectionState {
    public static int CONNECTION_STATE_DISCONNECTED = 1;//DISCONNECTED (1) :SDK与 Agora RTM 系统断开连接。
    public static int CONNECTION_STATE_CONNECTING = 2;//CONNECTING (2) :SDK正在与声网 RTM 系统连接。
    public static int CONNECTION_STATE_CONNECTED = 3;//CONNECTED (3) :SDK 已与声网 RTM 系统连接。
    public static int CONNECTION_STATE_RECONNECTING = 4;//RECONNECTING (4) :SDK 与声网 RTM 系统断开连接，正在重新连接。
    public static int CONNECTION_STATE_ABORTED = 5;//ABORTED (5) :SDK 已放弃与声网 Agora RTM 系统的连接。

}
