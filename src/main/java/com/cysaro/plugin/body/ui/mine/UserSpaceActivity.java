/*
 * Shows one user's profile page. On creation it reads the user id, the from-live flag and the city
 * from the launching intent's "data" bundle, fills the screen from the profile the user model
 * already holds, then asks the model to fetch it again over the network. Both models post their
 * results to uiHandler, which refills the view, redraws the follow button or starts a call,
 * depending on the message code. setData does all rendering from the profile held in mUserData,
 * including the album strip and the video grid. An update checker may show a forced update dialog
 * on resume or after a permission result.
 */
package com.cysaro.plugin.body.ui.mine;

import androidx.annotation.NonNull;

import app.live.core.UserProfile;
import app.live.base.core.util.BillingResult;
import app.util.DensityUtil2;
import app.util.ImageUtils2;
import app.util.StringUtils2;
import app.image.ImageLoader2;
import app.live.core.DebounceGate;
import app.plugin.call.CallManager;
import app.live.message.ActivityHolder;
import app.video.list.VideoListAdapter;
import app.spectator.call.SpectatorCallClient;
import app.user.UserModel;
import app.user.UserInfoModel;
import app.media.util.StringHelper;
import app.media.util.RelationshipLabels;
import app.update.UpdateChecker;
import app.update.InstallPermissionHelper;
import core.media.image.ImageRequests;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cysaro.host.utils.ImageData;
import com.cysaro.host.utils.entity.HotBean;
import com.cysaro.plugin.R;
import com.cysaro.plugin.body.ui.BaseActivity;
import com.cysaro.plugin.body.ui.video1to1.VideoChatViewActivity;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class UserSpaceActivity extends BaseActivity implements View.OnClickListener  {
    public static final int JUMP_TYPE_SELF = 0x0000;
    public static final int JUMP_TYPE_VIDEO_OTHER = 0x0002;
    public ImageView mVideoBtn,mAudioBtn;

    public String mUserId = null;
    public UserProfile mUserData = null;
    public UserModel mModel = null;
    public SpectatorCallClient m1To1Model = null;
    public boolean mIsFromLive = false;
    public HotBean mUserBean = null;

    public InstallPermissionHelper mPermission = null;
    public UpdateChecker appUpdateHelper = null;
    public DebounceGate mClickUtil = null;
    public String mCity = "";
    public VideoListAdapter mVideoAdapter = null;

    /**
     * Shared by UserInfoModel and SpectatorCallClient, which are both built with this handler in
     * onCreate. Each message code below is handled on the main thread, so every branch may touch
     * views directly.
     */
    public Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // user info loaded
                case 101101:
                    mUserData = mModel.findUserInfo(mUserId);
                    setData();
                    break;
                // request failed
                case 101112:
                    BillingResult.showToast(UserSpaceActivity.this, getResources().getString(R.string.operation_error));
                    break;
                // follow succeeded
                case 101111:
                    // Redraws the follow button from the current mUserData and then asks the model
                    // for the profile again.
                    showAttentionBtn();
                    mModel.getUserInfo(mUserId);
                    break;
                // host info received
                case 101201:
                    // The 101201 payload must be a HotBean. getData refreshes the page before the
                    // live state is checked.
                    mUserBean = (HotBean) msg.obj;
                    getData();
                    if (mUserBean.getLiveState() == 1) {
                        // With a live state of 1, a page opened from a live room just closes.
                        // Otherwise the call manager starts a call to that host.
                        if (mIsFromLive) {
                            finish();
                        } else {
                            CallManager.getInstance().getHostCommUtils().startCall(mUserBean);
                        }
                    } else {
                        BillingResult.showToast(UserSpaceActivity.this, getResources().getString(R.string.anchor_not));
                    }
                    break;
                default:
                    break;
            }
        }
    };

    public SimpleDraweeView mThumbSdv = null;
    public TextView mFansTv = null;
    public LinearLayout mAlbumLayout = null;
    public TextView mFollowLayout = null;
    public CircleImageView mAvatar = null;

    private void addListeners() {
        mThumbSdv.setOnClickListener(this);
        findViewById(R.id.user_space_back_btn).setOnClickListener(this);
        mFollowLayout.setOnClickListener(this);
        findViewById(R.id.user_space_profile_btn).setOnClickListener(this);
        findViewById(R.id.user_space_video_btn).setOnClickListener(this);
    }

    private void checkVersion() {
        appUpdateHelper = new UpdateChecker(this);
        appUpdateHelper.showNoticeDialog();
    }

    /**
     * Rebuilds the album row from scratch on every setData call, so removeAllViews comes first to
     * avoid duplicate thumbnails.
     */
    private void createAlbumViews() {
        mAlbumLayout.removeAllViews();

        final ArrayList<ImageData> imageData = mUserData.getPics();
        // Fits four square cells across the screen: the width less 15dp padding on each side and
        // 2dp margins on both sides of four cells, divided by 4. Example: 1080px at density 3
        // gives (1080 - 90 - 48) / 4 = 235px after integer division.
        int gridSize = (getResources().getDisplayMetrics().widthPixels -
                DensityUtil2.dp(this, 15) * 2 - DensityUtil2.dp(this, 2) * 8) / 4;
        int margin = DensityUtil2.dp(this, 2);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridSize, gridSize);
        params.setMargins(margin, 0, margin, 0);
        if (imageData.size() > 0) {
            // At most four photos are shown. Tapping any of them opens the detail viewer with the
            // whole list at that index.
            int itemCount = Math.min(imageData.size(), 4);
            for (int i = 0; i < itemCount; i++) {
                LayoutInflater inflater = LayoutInflater.from(this);
                View photoItem = inflater.inflate(R.layout.layout_item_album, null);
                photoItem.setLayoutParams(params);
                photoItem.findViewById(R.id.item_album_add).setVisibility(View.GONE);
                photoItem.findViewById(R.id.item_album_add).setVisibility(View.GONE);
                photoItem.findViewById(R.id.item_album_del).setVisibility(View.GONE);
                photoItem.findViewById(R.id.item_album_pic).setVisibility(View.VISIBLE);
                ImageLoader2.getInstance().displayImage(photoItem.
                        findViewById(R.id.item_album_pic), imageData.get(i).getPlayUrl());

                // i is copied into an effectively final local because the lambda cannot capture
                // the loop variable.
                final int position = i;
                photoItem.setOnClickListener(v ->
                        PhotoDetailActivity.start2(this, StringHelper.extractImageUrls(imageData), position));

                mAlbumLayout.addView(photoItem);
            }
        } else {
            // With no photos, a centred grey placeholder text fills the row instead.
            TextView no_pic = new TextView(this);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            layoutParams.gravity = Gravity.CENTER;
            no_pic.setLayoutParams(layoutParams);
            no_pic.setTextColor(Color.parseColor("#666666"));
            no_pic.setText(getResources().getString(R.string.not_photo));
            no_pic.setTextSize(10);
            mAlbumLayout.addView(no_pic);
        }
    }

    /**
     * The adapter must be set on the grid before setGridViewHeight runs, because that method
     * measures the adapter's first item.
     */
    private void createVideoLayout() {
        ArrayList videos = mUserData.getVideos();
        mVideoAdapter.setVideos(videos);
        GridView videoLayout = (GridView) findViewById(R.id.user_space_video_layout);
        videoLayout.setColumnWidth(DensityUtil2.dp(this, 113));
        videoLayout.setHorizontalSpacing(DensityUtil2.dp(this, 5));
        videoLayout.setVerticalSpacing(DensityUtil2.dp(this, 5));
        videoLayout.setAdapter(mVideoAdapter);
        int spaceHeight = DensityUtil2.dp(this, 5);
        setGridViewHeight(videoLayout, spaceHeight);
    }

    /**
     * Shows whatever profile the model already holds, then starts a network refresh unless the
     * device is offline. Because getAvatarData is read at once, findUserInfo has to return a
     * profile object with avatar data even before any fetch.
     */
    private void getData() {
        mUserData = mModel.findUserInfo(mUserId);
        ImageRequests.with(this).load(mUserData.getAvatarData().getSmallUrl()).into(mAvatar);
        setData();
        // When offline, a toast is shown and no request is sent, so the page keeps the stored
        // profile.
        if (!ImageUtils2.isNetworkAvailable(this)) {
            BillingResult.showToast(this, getString(R.string.plugin_aty_net_work_off));
            return;
        }
        mModel.getUserInfo(mUserId);
    }

    private void goBack() {
        finish();
    }

    /**
     * The launching intent must carry a "data" bundle, since it is read without a null check. city
     * falls back to "" when absent.
     */
    private void initData() {
        Bundle bundle = getIntent().getBundleExtra("data");
        mClickUtil = new DebounceGate();
        mVideoAdapter = new VideoListAdapter(this);
        mUserId = bundle.getString("userId");
        mIsFromLive = bundle.getBoolean("isFromLive");
        mCity = bundle.getString("city", "");
        // Runs after initView, which assigns these buttons. Both the audio and the video button
        // lead to the same chat call.
        mVideoBtn.setVisibility(View.VISIBLE);
        mAudioBtn.setOnClickListener(v -> chatOnClick());
        mVideoBtn.setOnClickListener(v -> chatOnClick());

        // mModel must already exist here, which is why onCreate builds the models before calling
        // initData.
        getData();
    }

    private void initView() {
        mVideoBtn = (ImageView)findViewById(R.id.iv_video);
        mAudioBtn = (ImageView)findViewById(R.id.iv_voice);
        mThumbSdv = (SimpleDraweeView) findViewById(R.id.user_space_thumb_sdv);
        mFansTv = (TextView) findViewById(R.id.tv_fans);
        mAlbumLayout = (LinearLayout) findViewById(R.id.user_space_album_ll);
        mFollowLayout = (TextView) findViewById(R.id.tv_follow);
        mFollowLayout.setOnClickListener(this);
        mAvatar = (CircleImageView)findViewById(R.id.iv_avatar);
    }

    /**
     * Returns early while the profile has no user id, so the page stays blank until a loaded
     * profile arrives through uiHandler.
     */
    private void setData() {
        if (StringUtils2.isEmpty(mUserData.getUserId())) {
            return;
        }
        GenericDraweeHierarchy hierarchy = mThumbSdv.getHierarchy();
        hierarchy.setPlaceholderImage(R.mipmap.default_head);
        hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.FOCUS_CROP);
        mThumbSdv.setHierarchy(hierarchy);
        ImageLoader2.getInstance().loadImage(mThumbSdv, mUserData.getAvatarData().getUrl());

        ((TextView) findViewById(R.id.user_space_nickname_tv)).setText(mUserData.getNickname());
        ((ImageView) findViewById(R.id.user_space_age_bg)).setImageLevel(mUserData.getSex());
        findViewById(R.id.user_space_sex_icon).setSelected(mUserData.getSex() == 1);
        ((TextView) findViewById(R.id.user_space_age_tv)).setText("" + mUserData.getAge());
        ((TextView) findViewById(R.id.user_space_personality_tv))
                .setText(RelationshipLabels.getPersonalLabel(this, mUserData.getSex(), mUserData.getTemperament()));

        String signature = mUserData.getSignature();
        // A signature equal to the literal text "null" is treated like a missing one. For example,
        // "null" is shown as just the signature label.
        if (signature == null || signature.equals("null")) {
            signature = "";
        }
        ((TextView) findViewById(R.id.user_space_sign_tv)).setText(getResources().getString(R.string.signature) + signature);
        ((TextView) findViewById(R.id.user_space_constellation_tv))
                .setText(mUserData.getConstellation());

        TextView id_content = (TextView) findViewById(R.id.user_space_id_content_tv);
        // Shows the live id when the profile has one, otherwise the user id.
        if (!StringUtils2.isEmpty(mUserData.getLiveId())) {
            id_content.setText(mUserData.getLiveId());
        } else {
            id_content.setText(mUserData.getUserId());
        }

        showAttentionBtn();

        ((TextView) findViewById(R.id.user_space_relationship_content_tv))
                .setText(RelationshipLabels.getRelationshipLabel(this, mUserData.getEmotionalState()));
        ((TextView) findViewById(R.id.user_space_body_content_tv))
                .setText(getString(R.string.body_number_text, mUserData.getHeight(), mUserData.getWeight()));
        // Empty job and hobby fields fall back to placeholder strings instead of leaving the row
        // blank.
        String job = StringUtils2.isEmpty(mUserData.getJob())
                ? getResources().getString(R.string.privacy) : mUserData.getJob();
        ((TextView) findViewById(R.id.user_space_job_content_tv)).setText(job);
        String hobby = StringUtils2.isEmpty(mUserData.getHobby())
                ? getResources().getString(R.string.not) : mUserData.getHobby();
        ((TextView) findViewById(R.id.user_space_hobby_content_tv)).setText(hobby);

        createAlbumViews();
        createVideoLayout();
    }


    /**
     * Gives the grid a fixed height so it shows all rows at once. The row count is count/3 rounded
     * up. Example: 7 items give 2 + 1 = 3 rows, so the height is 3 item heights plus 2 spacings.
     * The cast requires the grid's parent to be a RelativeLayout. An empty adapter leaves the
     * height unchanged.
     */
    private void setGridViewHeight(GridView gridView, int marginBottom) {
        ListAdapter listAdapter = gridView.getAdapter();

        if (listAdapter.isEmpty()) {
            return;
        }

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) gridView.getLayoutParams();
        int totalHeight = 0;
        int count = listAdapter.getCount();
        int num = count % 3 == 0 ? count / 3 : count / 3 + 1;
        // every row is taken to be as tall as the first item
        View listItem = listAdapter.getView(0, null, gridView);
        listItem.measure(0, 0);
        totalHeight += listItem.getMeasuredHeight() * num;
        totalHeight += marginBottom * (num - 1);
        params.height = totalHeight;
        gridView.setLayoutParams(params);
    }

    private void showAttentionBtn() {
        if (mUserData.getFans() <= 0) {
            mFansTv.setText("1000");
        } else {
            mFansTv.setText("" + (mUserData.getFans()+500));
        }

        // Follow visibility changes only when the profile has a live id. A follow flag of 1 hides
        // the button. Without a live id, the button keeps its current visibility.
        if (!StringUtils2.isEmpty(mUserData.getLiveId())) {
            if (mUserData.getFollowFlag() == 1) {
                mFollowLayout.setVisibility(View.GONE);
            } else {
                mFollowLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Selects one tab and deselects the other, updating text colour, underline bar and content
     * pane together so the three never disagree.
     */
    private void switchLayout(boolean isProfile) {
        TextView profileBtn = (TextView) findViewById(R.id.user_space_profile_btn);
        View profileBar = findViewById(R.id.user_space_profile_bar);
        TextView videoBtn = (TextView) findViewById(R.id.user_space_video_btn);
        View videoBar = findViewById(R.id.user_space_video_bar);

        View profileLayout = findViewById(R.id.user_space_profile_layout);
        View videoLayout = findViewById(R.id.user_space_video_layout);

        if (isProfile) {
            profileBtn.setSelected(true);
            profileBtn.setTextColor(Color.parseColor("#FA787A"));
            profileBar.setVisibility(View.VISIBLE);
            videoBtn.setSelected(false);
            videoBtn.setTextColor(Color.parseColor("#7D707F"));
            videoBar.setVisibility(View.GONE);

            profileLayout.setVisibility(View.VISIBLE);
            videoLayout.setVisibility(View.GONE);
        } else {
            videoBtn.setSelected(true);
            videoBtn.setTextColor(Color.parseColor("#FA787A"));
            videoBar.setVisibility(View.VISIBLE);
            profileBtn.setSelected(false);
            profileBtn.setTextColor(Color.parseColor("#7D707F"));
            profileBar.setVisibility(View.GONE);

            profileLayout.setVisibility(View.GONE);
            videoLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The ActivityHolder event is posted on every tap. The call setup and the chat screen launch
     * happen only when scheduleOnce returns false. The target user is set and the call helper
     * reset before VideoChatViewActivity starts.
     */
    public void chatOnClick() {
        EventBus.getDefault().post(new ActivityHolder(this));
        if (!mClickUtil.scheduleOnce()) {
            CallManager.getInstance().getHostCommUtils().setTargetUserId(mUserData.getUserId());
            CallManager.getInstance().getHostCommUtils().reset();
            VideoChatViewActivity.start(this, mUserData.getUserId(), mUserData.getNickname(),
                    mUserData.getAvatarData().getPlayUrl(), mUserData.getLiveId(), 0,
                    mUserData.getRyId(), mCity);
        }
    }

    public void checkPermission() {
        // This check also runs in onRequestPermissionsResult and onResume. The forced dialog
        // appears only after the update was confirmed and the install permission check returns
        // true.
        if (appUpdateHelper.updateConfirmed && mPermission.checkInstallPermission()) {
            appUpdateHelper.showForceDialog();
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.user_space_back_btn) {
            goBack();
        } else if (view.getId() == R.id.user_space_thumb_sdv) {
            PhotoDetailActivity.startSingle(this, mUserData.getAvatarData().getUrl());
        } else if (view.getId() == R.id.tv_follow) {
            // The result of this request comes back through uiHandler.
            mModel.setFollow(mUserId, true);
        }  else if (view.getId() == R.id.user_space_video_btn) {
            // Tapping a tab that is already selected does nothing, so the layout is not rebuilt.
            if (!findViewById(R.id.user_space_video_btn).isSelected()) {
                switchLayout(false);
            }
        } else if (view.getId() == R.id.user_space_profile_btn) {
            if (!findViewById(R.id.user_space_profile_btn).isSelected()) {
                switchLayout(true);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The update helper is created before the content view, and onResume needs both
        // appUpdateHelper and mPermission to exist. initView must run before initData, which uses
        // the views it finds.
        CallManager.getInstance().getHostCommUtils();
        mPermission = new InstallPermissionHelper(this, this.getPackageName());
        checkVersion();
        setContentView(R.layout.activity_user_space);

        initView();
        mModel = new UserInfoModel(uiHandler);
        m1To1Model = new SpectatorCallClient(uiHandler);
        initData();
        addListeners();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases both models that hold a reference to uiHandler.
        mModel.destroyModel();
        m1To1Model.destroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        if (appUpdateHelper.updateConfirmed && mPermission.checkInstallPermission()) {
            appUpdateHelper.showForceDialog();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mIsRecharging) {
            mIsRecharging = false;
        }
        if (appUpdateHelper.updateConfirmed && mPermission.checkInstallPermission()) {
            appUpdateHelper.showForceDialog();
        }
    }
}
