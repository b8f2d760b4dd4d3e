// Stand-in for GSYVideoPlayer SystemPlayerManager (com.shuyu.gsyvideoplayer.player), the android.media.MediaPlayer kernel, which the stand-in player always uses.
package com.shuyu.gsyvideoplayer.player;

public class SystemPlayerManager {
}
