package com.cysaro.plugin.body.ui.video1to1;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.cysaro.plugin.body.ui.BaseActivity;

public class VideoChatViewActivity extends BaseActivity {
    public static final String EXTRA_USER_ID = "userId";
    public static final String EXTRA_NICKNAME = "nickname";
    public static final String EXTRA_AVATAR = "avatar";
    public static final String EXTRA_LIVE_ID = "liveId";
    public static final String EXTRA_TYPE = "type";
    public static final String EXTRA_RY_ID = "ryId";
    public static final String EXTRA_CITY = "city";

    public String userId;
    public String nickname;
    public String avatar;
    public String liveId;
    public int type;
    public String ryId;
    public String city;

    public static void start(Context context, String userId, String nickname, String avatar,
                             String liveId, int type, String ryId, String city) {
        Intent intent = new Intent(context, VideoChatViewActivity.class);
        intent.putExtra(EXTRA_USER_ID, userId);
        intent.putExtra(EXTRA_NICKNAME, nickname);
        intent.putExtra(EXTRA_AVATAR, avatar);
        intent.putExtra(EXTRA_LIVE_ID, liveId);
        intent.putExtra(EXTRA_TYPE, type);
        intent.putExtra(EXTRA_RY_ID, ryId);
        intent.putExtra(EXTRA_CITY, city);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        userId = intent.getStringExtra(EXTRA_USER_ID);
        nickname = intent.getStringExtra(EXTRA_NICKNAME);
        avatar = intent.getStringExtra(EXTRA_AVATAR);
        liveId = intent.getStringExtra(EXTRA_LIVE_ID);
        type = intent.getIntExtra(EXTRA_TYPE, 0);
        ryId = intent.getStringExtra(EXTRA_RY_ID);
        city = intent.getStringExtra(EXTRA_CITY);
    }
}
