/*
 * A profile screen for one user, with an avatar, basic details, a follow button, an album row, a
 * video grid and a bottom call button. onCreate binds the views and creates a user model and a
 * call client that both post their results to the shared handler. initData then reads the user id
 * from the intent and calls getData, which renders the cached profile at once and requests a fresh
 * one. Handler messages re-render through setData, redraw the follow button, or place a call to
 * the anchor. An update checker runs alongside and re-checks on resume and after permission
 * results.
 */
package com.cysaro.plugin.body.ui.mine;

import androidx.annotation.NonNull;

import app.live.core.DebounceGate;
import app.live.core.UserProfile;
import app.live.base.core.util.BillingResult;
import app.util.DensityUtil2;
import app.util.ImageUtils2;
import app.util.StringUtils2;
import app.image.ImageLoader2;
import app.plugin.call.CallManager;
import app.spectator.call.SpectatorCallClient;
import app.user.UserInfoModel;
import app.user.UserModel;
import app.video.list.VideoListAdapter;
import app.update.InstallPermissionHelper;
import app.update.UpdateChecker;
import app.media.util.RelationshipLabels;
import app.media.util.StringHelper;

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

import java.util.ArrayList;

/**
 * Serves as the click listener for the back, avatar, follow and tab buttons. showAttentionBtn
 * attaches or removes the follow button's listener depending on the follow state.
 */
public class NewUserSpaceActivity extends BaseActivity implements View.OnClickListener {
    //个人空间
    public String userId = null; //用户Id
    
    /**
     * Replaced from userModel's cache each time getData runs or the profile-loaded message
     * arrives. setData, showAttentionBtn, the album, the video grid and the call button all read
     * it.
     */
    public UserProfile userInfo = null;  //用户信息
    public UserModel userModel = null; //用户数据
    public  SpectatorCallClient presenter = null; //拨打数据
    /**
     * Read from the "isFromLive" extra. When the anchor is live, it makes the anchor-info branch
     * close this screen instead of starting a call.
     */
    public boolean fromLive = false;
    public HotBean hotBean = null;
    public InstallPermissionHelper permissionHelper = null; //版本更新数据
    public UpdateChecker versionChecker = null;
    public static final int STATE_IDLE = 0;
    public static final int STATE_LOADED = 2;
    /**
     * Guards the bottom button: a call starts only when scheduleOnce returns false.
     */
    public DebounceGate liveChecker = null;
    /**
     * Defaults to an empty string when the extra is absent. It is passed on unchanged to
     * VideoChatViewActivity.
     */
    public String city = "";
    public VideoListAdapter videoAdapter = null;

    public ImageView bottomBtn;
    /**
     * Both models are built with this handler, so their results arrive here. The handler is
     * created without a looper argument while the activity is constructed, so handleMessage runs
     * on the main thread and may touch views.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 101101: // user profile loaded
                    // Rereads the model's cache and re-renders the whole screen from it.
                    userInfo = userModel.findUserInfo(userId);
                    setData();
                    break;
                case 101111: // follow state changed
                    // Redraws the follow button from the current userInfo first, then requests the
                    // profile again so the model can supply the updated follow flag and fan count.
                    showAttentionBtn();
                    userModel.getUserInfo(userId);
                    break;
                case 101112: // operation failed
                    BillingResult.showToast(NewUserSpaceActivity.this, getResources().getString(R.string.operation_error));
                    break;
                case 101201: // anchor info received
                    // The message object must be a HotBean, or the cast throws. getData re-renders
                    // the screen and refreshes the profile as a side effect.
                    hotBean = (HotBean) msg.obj;
                    getData();
                    // Only a live state of 1 goes further. A screen opened from a live room just
                    // closes, any other screen calls the anchor, and all other states show the
                    // anchor-not toast.
                    if (hotBean.getLiveState() == 1) {

                        if(fromLive){
                            NewUserSpaceActivity.this.finish();
                        }else {

                         CallManager.getInstance().getHostCommUtils().callAnchor(hotBean);

                        }
                    } else {
                        BillingResult.showToast(NewUserSpaceActivity.this, getResources().getString(R.string.anchor_not));
                    }
                    break;
                default:
                    break;
            }
        }
    };

    public SimpleDraweeView thumbView = null;
    public TextView attentionBtn = null;
    public LinearLayout fansLayout = null;
    public TextView fansCountView = null;
    public LinearLayout albumLayout = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CallManager.getInstance().getHostCommUtils();
        permissionHelper = new InstallPermissionHelper(this,getPackageName());
        // Runs before setContentView and creates versionChecker, which onResume and
        // onRequestPermissionsResult dereference later.
        checkVersion();
        setContentView(R.layout.activity_user_space);

        // The order matters: initView must bind bottomBtn and the two models must exist before
        // initData, because initData shows the button and getData uses userModel.
        initView();
        userModel = new UserInfoModel(handler);
        presenter = new SpectatorCallClient(handler);
        initData();
        addListeners();
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both objects were created in onCreate, so they are set here whenever onCreate completed.
        userModel.destroyModel();
        presenter.destroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity through goBack, and the key event is still passed on to the
        // superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void initData() {
        // The intent must carry a "data" bundle. It is used without a null check.
        Bundle data = getIntent().getBundleExtra("data");
        liveChecker = new DebounceGate();
        videoAdapter = new VideoListAdapter(this);
        userId = data.getString("userId");
        fromLive = data.getBoolean("isFromLive");
        city = data.getString("city", "");
        bottomBtn.setVisibility(View.VISIBLE);
        // Sets the target user and prepares the call before opening VideoChatViewActivity with the
        // profile's id, nickname, avatar play URL, live id, ry id and city. The button relies on
        // userInfo having been loaded.
        bottomBtn.setOnClickListener(v -> {
                if (!liveChecker.scheduleOnce()) {
                 CallManager.getInstance().getHostCommUtils().setTargetUserId(userInfo.getUserId());
                CallManager.getInstance().getHostCommUtils().prepareCall();
                    VideoChatViewActivity.start(NewUserSpaceActivity.this, userInfo.getUserId(), userInfo.getNickname(),
                            userInfo.getAvatarData().getPlayUrl(), userInfo.getLiveId(), 0, userInfo.getRyId(), city);
                }
            });
        // This is the first render, drawn from whatever the model already caches.
        getData();
    }

    /**
     * Shows the cached profile immediately. Only when the network is available does it ask the
     * model for a fresh copy; when offline it shows a toast and stops, leaving the cached data on
     * screen.
     */
    private void getData() {
        userInfo = userModel.findUserInfo(userId);
        setData();
        if(!ImageUtils2.isNetworkAvailable(this)){
            BillingResult.showToast(this, getString(R.string.plugin_aty_net_work_off));
            return;
        }
        userModel.getUserInfo(userId);
    }

    private void initView() {

        bottomBtn = findViewById(R.id.user_space_bottom_btn);
        thumbView = findViewById(R.id.user_space_thumb_sdv);
        attentionBtn = findViewById(R.id.user_space_attention_btn);
        fansLayout = findViewById(R.id.user_space_fans_layout);
        fansCountView = findViewById(R.id.user_space_fans_count_tv);
        albumLayout = findViewById(R.id.user_space_album_ll);
    }

    /**
     * Leaves exactly one tab active. The chosen button is selected, gets the highlight color and
     * shows its bar. The other button is deselected, takes the second color and hides its bar, and
     * only the matching content layout is visible.
     */
    private void switchLayout(boolean isProfile) {
        //切换布局
        TextView profileBtn = findViewById(R.id.user_space_profile_btn);
        View profileBar = findViewById(R.id.user_space_profile_bar);
        TextView videoBtn = findViewById(R.id.user_space_video_btn);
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

    private void setData() {
        // A profile without a user id draws nothing. Otherwise every field is filled in, and the
        // album row and video grid are rebuilt.
        if(StringUtils2.isEmpty(userInfo.getUserId())) return;
        //处理用户头像
        LinearLayout.LayoutParams profileParams = (LinearLayout.LayoutParams) thumbView.getLayoutParams();
        // The avatar becomes a square as wide as the screen, for example 1080x1080 px on a 1080 px
        // display. It is cropped around its focus point, with the default head shown until the
        // image loads.
        profileParams.width = getResources().getDisplayMetrics().widthPixels;
        profileParams.height = getResources().getDisplayMetrics().widthPixels;
        thumbView.setLayoutParams(profileParams);
        GenericDraweeHierarchy hierarchy = thumbView.getHierarchy();
        hierarchy.setPlaceholderImage(R.mipmap.default_head);
        hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.FOCUS_CROP);
        thumbView.setHierarchy(hierarchy);
        ImageLoader2.getInstance().loadImage(thumbView, userInfo.getAvatarData().getUrl());
        //处理基本信息
        ((TextView)findViewById(R.id.user_space_nickname_tv)).setText(userInfo.getNickname());
        ((ImageView)findViewById(R.id.user_space_age_bg)).setImageLevel(userInfo.getSex());
        // The sex value sets the age background's drawable level, and a value of 1 puts the sex
        // icon in its selected state.
        findViewById(R.id.user_space_sex_icon).setSelected(userInfo.getSex() == 1);
        ((TextView)findViewById(R.id.user_space_age_tv)).setText(userInfo.getAge() + "");
        ((TextView)findViewById(R.id.user_space_personality_tv)).setText(RelationshipLabels.getPersonalLabel(this, userInfo.getSex(), userInfo.getTemperament()));
        ((TextView)findViewById(R.id.user_space_sign_tv)).setText(getResources().getString(R.string.signature) +(!TextUtils.isEmpty(userInfo.getSignature()) ? userInfo.getSignature() : ""));
        ((TextView)findViewById(R.id.user_space_constellation_tv)).setText(userInfo.getConstellation());
        TextView userIdContentView = findViewById(R.id.user_space_id_content_tv); //用户id信息内容
        // A user with a live id shows that id here; otherwise the user id is shown.
        if (!StringUtils2.isEmpty(userInfo.getLiveId())) {
            userIdContentView.setText(userInfo.getLiveId());
        } else {
            userIdContentView.setText(userInfo.getUserId());
        }
        showAttentionBtn();
        ((TextView)findViewById(R.id.user_space_relationship_content_tv)).setText(RelationshipLabels.getRelationshipLabel(this, userInfo.getEmotionalState()));
        ((TextView)findViewById(R.id.user_space_body_content_tv)).setText(getString(R.string.body_number_text, userInfo.getHeight(), userInfo.getWeight()));
        String job = "";
        // An empty job shows the privacy text, and an empty hobby shows the "not" text.
        if (!StringUtils2.isEmpty(userInfo.getJob())) {
            job = userInfo.getJob();
        } else {
            job = getResources().getString(R.string.privacy);
        }
        ((TextView)findViewById(R.id.user_space_job_content_tv)).setText(job);
        String hobby = "";
        if (!StringUtils2.isEmpty(userInfo.getHobby())) {
            hobby = userInfo.getHobby();
        } else {
            hobby = getResources().getString(R.string.not);
        }
        ((TextView)findViewById(R.id.user_space_hobby_content_tv)).setText(hobby);
        createAlbumViews();
        createVideoLayout();
    }

    /**
     * Clears the row first, so repeated setData calls replace the thumbnails instead of adding to
     * them.
     */
    private void createAlbumViews() {
        albumLayout.removeAllViews();
        // getPics must return a list, because its size is read unchecked.
        final ArrayList<ImageData> imgArray = userInfo.getPics();

        //设置相册列表样式
        int width = (getResources().getDisplayMetrics().widthPixels - DensityUtil2.dip2px(this, 15) * 2 - DensityUtil2.dip2px(this, 2) * 8) / 4;
        int horizontalMargin = DensityUtil2.dip2px(this, 2);
        LinearLayout.LayoutParams lpAlbum = new LinearLayout.LayoutParams(width, width);
        lpAlbum.setMargins(horizontalMargin, 0, horizontalMargin, 0);
        if (imgArray.size() > 0) {
            // At most four pictures are shown. Tapping one opens the detail view with every album
            // URL, starting at that picture's index.
            final int length = Math.min(imgArray.size(), 4);
            for (int i = 0; i < length; i++) {
                View columnView = LayoutInflater.from(this).inflate(R.layout.layout_item_album, null);
                columnView.setLayoutParams(lpAlbum);
                columnView.findViewById(R.id.item_album_add).setVisibility(View.GONE);
                columnView.findViewById(R.id.item_album_add).setVisibility(View.GONE);
                columnView.findViewById(R.id.item_album_del).setVisibility(View.GONE);
                columnView.findViewById(R.id.item_album_pic).setVisibility(View.VISIBLE);
                ImageLoader2.getInstance().displayImage(columnView.findViewById(R.id.item_album_pic), imgArray.get(i).getPlayUrl());
                final int index = i;
                columnView.setOnClickListener(v -> PhotoDetailActivity.start2(NewUserSpaceActivity.this, StringHelper.extractImageUrls(imgArray), index));
                albumLayout.addView(columnView);
            }
        } else {
            // An empty album gets a single centered grey "no photo" label instead of tiles.
            TextView noPhotoTextView = new TextView(this);
            LinearLayout.LayoutParams noPhotoParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            noPhotoParam.gravity = Gravity.CENTER;
            noPhotoTextView.setLayoutParams(noPhotoParam);
            noPhotoTextView.setTextColor(Color.parseColor("#666666"));
            noPhotoTextView.setText(getResources().getString(R.string.not_photo));
            noPhotoTextView.setTextSize(10);
            albumLayout.addView(noPhotoTextView);
        }
    }

    /**
     * The follow listener set here is later removed or restored by showAttentionBtn, depending on
     * the follow flag.
     */
    private void addListeners() {
        thumbView.setOnClickListener(this);
        findViewById(R.id.user_space_back_btn).setOnClickListener(this);
        attentionBtn.setOnClickListener(this);
        findViewById(R.id.user_space_profile_btn).setOnClickListener(this);
        findViewById(R.id.user_space_video_btn).setOnClickListener(this);
    }
    
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.user_space_back_btn) {
            goBack();
        } else if (v.getId() == R.id.user_space_thumb_sdv) {
            PhotoDetailActivity.startSingle(this, userInfo.getAvatarData().getUrl());
        } else if (v.getId() == R.id.user_space_attention_btn) {
            // Always requests a follow and never an unfollow. The followed state removes this
            // listener, so the call is reached only for unfollowed users.
            userModel.setFollow(userId, true);
        } else if (v.getId() == R.id.user_space_video_btn) {
            // A tab that is already selected is left alone, because switching would only reapply
            // the same state.
            if (!this.findViewById(R.id.user_space_video_btn).isSelected()) {
                switchLayout(false);
            }
        } else if (v.getId() == R.id.user_space_profile_btn) {
            if (!this.findViewById(R.id.user_space_profile_btn).isSelected()) {
                switchLayout(true);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
            if (mIsRecharging){
                mIsRecharging = false;
            }
        // Each resume re-checks the update: once the user has confirmed it and the install
        // permission is granted, the forced dialog is shown. The same check also runs after
        // permission results and in checkPermission.
        if(versionChecker.updateConfirmed && permissionHelper.checkInstallPermission()) {
            versionChecker.showForceDialog();
        }

    }

    private void goBack() {
        finish();
    }
    
    /**
     * The fan count is always shown. The follow button appears only for users with a live id.
     */
    private void showAttentionBtn() {
        fansLayout.setVisibility(View.VISIBLE);
        fansCountView.setText(userInfo.getFans() + "");

        if (!StringUtils2.isEmpty(userInfo.getLiveId())) {
            attentionBtn.setVisibility(View.VISIBLE);
            if (userInfo.getFollowFlag() == 1) {
                //该用户已被关注
                attentionBtn.setSelected(true);
                attentionBtn.setText("Followed");
                attentionBtn.setTextColor(Color.parseColor("#B0B0B0"));
                // With the listener removed, taps on a followed user do nothing until a later
                // render sees a flag other than 1 and reattaches this listener.
                attentionBtn.setOnClickListener(null);
            } else {
                //该用户未被关注
                attentionBtn.setSelected(false);
                attentionBtn.setText("Follow");
                attentionBtn.setTextColor(Color.parseColor("#ffffff"));
                attentionBtn.setOnClickListener(this);
            }
        } else {
            attentionBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Loads the videos into the adapter, sets 113 dp columns with 5 dp gaps, and then fixes the
     * grid's height so every row is laid out at once.
     */
    private void createVideoLayout(){

        ArrayList videos = userInfo.getVideos();
        videoAdapter.setVideos(videos);

        GridView videoLayout = this.findViewById(R.id.user_space_video_layout);
        videoLayout.setColumnWidth(DensityUtil2.dip2px(this, 113));
        videoLayout.setHorizontalSpacing(DensityUtil2.dip2px(this, 5));
        videoLayout.setVerticalSpacing(DensityUtil2.dip2px(this, 5));
        videoLayout.setAdapter(videoAdapter);
        setGridViewHeight(videoLayout, DensityUtil2.dip2px(this, 5));
    }

    /**
     * Rows are the item count divided by 3 and rounded up, so 7 videos give 3 rows. The height is
     * rows times the first item's height plus the spacing between rows; for example, 3 rows of 300
     * px with 15 px spacing give 930 px. This assumes three columns, items of equal height and a
     * RelativeLayout parent. An empty adapter leaves the height unchanged.
     */
    private void setGridViewHeight(GridView gridView, int spacing) {

        ListAdapter adapter = gridView.getAdapter();
        if (adapter.isEmpty())return;

        RelativeLayout.LayoutParams totalParams = (RelativeLayout.LayoutParams) gridView.getLayoutParams();
        int lines = adapter.getCount();
        if (lines % 3 == 0) {
            lines = lines / 3;
        } else {
            lines = lines / 3 + 1;
        }

        View itme = adapter.getView(0, null, gridView);
        // A spec of 0 means UNSPECIFIED with size 0 in both directions, so the item reports its
        // natural size.
        itme.measure(0, 0);
        int height = itme.getMeasuredHeight();
        height = height * lines + ((lines-1)*spacing);
        totalParams.height = height;
        gridView.setLayoutParams(totalParams);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if(versionChecker.updateConfirmed && permissionHelper.checkInstallPermission()) {
            versionChecker.showForceDialog();
        }
    }

    public void checkPermission(){
        if(versionChecker.updateConfirmed && permissionHelper.checkInstallPermission()){
            versionChecker.showForceDialog();
        }
    }

    /**
     * Creates the checker and shows its notice dialog right away, during onCreate.
     */
    private void checkVersion() {
        versionChecker = new UpdateChecker(this);
        versionChecker.showNoticeDialog();
    }

}
