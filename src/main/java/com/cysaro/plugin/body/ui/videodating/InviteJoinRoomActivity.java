/*
 * Shows an invitation to join an anchor's room and lets the user accept or refuse it. The invite
 * comes as a JSON string in the launching intent's "message" extra. initView binds the views,
 * creates a SpectatorRoomApi wired to messageHandler, and fills in name, avatar and price;
 * onNewIntent fills them again from a later intent. Accepting calls goBroadcastRoom and leaves the
 * window open until messageHandler reacts, while refusing calls refuseJoinRoom and finishes at
 * once. messageHandler schedules dismissDialog, and for what 3 also finish, after a delay;
 * onDestroy dismisses a showing progress dialog and destroys the SpectatorRoomApi.
 */
package com.cysaro.plugin.body.ui.videodating;

import app.live.core.HostCommUtils;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.live.base.core.util.BillingResult;
import app.live.gift.SpectatorRoomApi;

import com.cysaro.plugin.R;
import com.cysaro.plugin.body.ui.BaseActivity;
import com.facebook.drawee.view.SimpleDraweeView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 邀请连麦的弹窗
 */

public class InviteJoinRoomActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Shown instead of agreeText when the invite has a positive price; a tap on either one accepts
     * the invite.
     */
    public LinearLayout confirmLayout;
    public SimpleDraweeView anchorAvatar;
    public TextView anchorName;
    public TextView agreeText;
    public TextView costText;
    public SpectatorRoomApi joinModel;
    /**
     * Parsed "message" extra; onClick reads broadcastRoomId, anchorId and inviteJoinRoomId from
     * it, so after onNewIntent it holds the newest invite.
     */
    public JSONObject inviteData;
    /**
     * Price from "broadcastCost"; it stays 0, or keeps its earlier value, when the key is absent
     * or empty.
     */
    public int broadcastCost;

    /**
     * Built lazily by showMyProgressDialog and reused; closed only by dismissDialog or onDestroy.
     */
    public Dialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.invite_join_room_dialog);
        // A fully transparent window background, so only the dialog layout itself is drawn over
        // the screen behind.
        getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        initView();
    }

    @Override
    public void onDestroy() {
        // Dismissed before super.onDestroy so the dialog's window is not left attached to an
        // activity that is going away.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
        // joinModel is created inside initView's try block after the JSON is parsed, so it is null
        // when the extra could not be parsed.
        if (joinModel != null) {
            joinModel.destroyModel();
        }
    }

    /**
     * Refreshes name, avatar and price from the new intent's extra. Android does not replace
     * getIntent here, so getIntent still returns the first intent. If anchorNickname or
     * anchorAvatar is missing, getString throws and the price is left unchanged.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String data = intent.getStringExtra("message");
        try {
            inviteData = new JSONObject(data);
            anchorName.setText(inviteData.getString("anchorNickname"));
            anchorAvatar.setImageURI(inviteData.getString("anchorAvatar"));
            String cost = inviteData.optString("broadcastCost");
            if (!TextUtils.isEmpty(cost)) {
                broadcastCost = Integer.parseInt(cost);
                if (broadcastCost > 0) {
                    confirmLayout.setVisibility(View.VISIBLE);
                    agreeText.setVisibility(View.GONE);
                    costText.setText("(" + cost + "银币/分)");
                } else {
                    confirmLayout.setVisibility(View.GONE);
                    agreeText.setVisibility(View.VISIBLE);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Parsing comes first and the view binding sits inside the same try, so every later step here
     * depends on the extra being valid JSON.
     */
    private void initView() {
        Intent intent = getIntent();
        String data = intent.getStringExtra("message");
        try {
            inviteData = new JSONObject(data);
            anchorAvatar = this.findViewById(R.id.sdv_anchor_avatar);
            anchorName = this.findViewById(R.id.tv_anchor_name);
            confirmLayout = this.findViewById(R.id.ll_confirm);
            agreeText = this.findViewById(R.id.tv_room_agree);
            costText = this.findViewById(R.id.tv_cost);
            confirmLayout.setOnClickListener(this);
            findViewById(R.id.tv_room_refuse).setOnClickListener(this);
            agreeText.setOnClickListener(this);
            // messageHandler is a field initializer, run when the activity is constructed, so it
            // is already non-null when passed here.
            joinModel = new SpectatorRoomApi(messageHandler);
            anchorName.setText(inviteData.getString("anchorNickname"));
            anchorAvatar.setImageURI(inviteData.getString("anchorAvatar"));
            // optString gives "" for a missing key, which leaves both buttons as the layout
            // defines them. Example: "5" shows confirmLayout, hides agreeText and sets costText to
            // "(5银币/分)"; "0" or a negative value shows agreeText instead.
            String cost = inviteData.optString("broadcastCost");
            if (!TextUtils.isEmpty(cost)) {
                broadcastCost = Integer.parseInt(cost);
                if (broadcastCost > 0) {
                    confirmLayout.setVisibility(View.VISIBLE);
                    agreeText.setVisibility(View.GONE);
                    costText.setText("(" + cost + "银币/分)");
                } else {
                    confirmLayout.setVisibility(View.GONE);
                    agreeText.setVisibility(View.VISIBLE);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Accepting enters the anchor's room (the answer arrives in messageHandler); refusing
        // tells the server and closes the invite.
        if (id == R.id.ll_confirm || id == R.id.tv_room_agree) {
            // The user id comes from HostCommUtils; missing invite keys are sent as "" through
            // optString. The window stays open here and is finished only by the what 3 branch of
            // messageHandler.
            joinModel.goBroadcastRoom(inviteData.optString("broadcastRoomId"),
                    HostCommUtils.getInstance().getUserMode().getId(), inviteData.optString("anchorId"));
        } else if (id == R.id.tv_room_refuse) {
            // Finishes right away without waiting for any reply to the refusal.
            joinModel.refuseJoinRoom(inviteData.optString("inviteJoinRoomId"));
            finish();
        }
    }

    /**
     * A Handler built with no Looper binds to the thread that constructs the activity, normally
     * the main thread, so handleMessage and the delayed runnables run on the UI thread.
     */
    public Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int getState = msg.what;
            switch (getState) {
                // After 1000 ms it dismisses the dialog and finishes; msg.obj must be a JSONObject
                // here or the cast throws.
                case 3:
                    messageHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dismissDialog();
                            finish();
                        }
                    }, 1000);
                    JSONObject joinData = (JSONObject) msg.obj;
                    break;
                // msg.obj must be a String. It is shown at once through BillingResult.showMessage,
                // the dialog closes 2000 ms later, and the activity stays open.
                case 4:
                case 55:
                    messageHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dismissDialog();
                        }
                    }, 2000);
                    String errorMessage = (String) msg.obj;
                    BillingResult.showMessage(InviteJoinRoomActivity.this, errorMessage);
                    break;
                // These two values are received and ignored.
                case 9:
                case 16:
                    break;
                // Only closes the dialog, after 2000 ms, with no message and no finish.
                case 33:
                case 34:
                    messageHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dismissDialog();
                        }
                    }, 2000);
                    break;
            }
        }
    };

    /**
     * Does nothing if the dialog was never built or is not showing. It also skips while the
     * activity is finishing, because onDestroy dismisses the dialog then.
     */
    public synchronized void dismissDialog(){
        if(progressDialog!=null){
            if (progressDialog.isShowing() && !isFinishing()) {
                progressDialog.dismiss();
            }
        }
    }

    /**
     * Builds the dialog on the first call and starts the rotate animation on its image; later
     * calls only show it again. Back and outside touches cannot cancel it, so only dismissDialog
     * or onDestroy closes it.
     */
    public synchronized void showMyProgressDialog() {
        if (progressDialog == null) {
            LayoutInflater inflater = LayoutInflater.from(this);
            View loadingView = inflater.inflate(R.layout.frame_dialog_progress, null);// 得到加载view
            LinearLayout layout = (LinearLayout) loadingView.findViewById(R.id.dialog_view);
            ImageView spaceshipImage = (ImageView) loadingView.findViewById(R.id.img);;
            // 加载动画
            Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate);

            // 使用ImageView显示动画
            spaceshipImage.startAnimation(hyperspaceJumpAnimation);
            progressDialog = new Dialog(this, R.style.myProgressDialog);

            progressDialog.setContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(false);
        }
        progressDialog.show();
    }
}
