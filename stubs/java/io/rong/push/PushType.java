// Stand-in for the IM SDK's io.rong.push.PushType (not served by any registry): which channel carried a push.
package io.rong.push;

public enum PushType {
    RONG
}
