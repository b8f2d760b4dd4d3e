/*
 * Base activity for the call screens. onCreate sets up the window, applies an Android 8.0
 * orientation workaround for translucent or floating activities, initialises CallManager with a
 * one-time ring file copy, and runs initUIandEvent after the first layout. Subclasses fill in the
 * empty hooks. The lifecycle state reported to the host is 0 on create and 1 on resume. Level-up
 * entries are stored in the plugin API as the "levelUp" string, with entries separated by "&" and
 * each written as "length|level". They are shown one at a time in a reused dialog, and a timer
 * gives each entry about five seconds before the next. The class also provides free-call and
 * warning dialogs and a recharge request posted on EventBus.
 */
package com.cysaro.plugin.body.ui;

import app.plugin.call.CallManager;
import app.live.message.ActivityHolder;
import app.media.util.AssetCopier;
import app.media.util.DebugLog;
import app.util.DensityUtil2;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.cysaro.plugin.R;
import com.cysaro.plugin.body.ui.video1to1.VideoChatViewActivity;
import com.cysaro.plugin.body.views.FreeCallLayout;
import com.cysaro.plugin.body.views.HorizontalMarqueeView;
import com.cysaro.plugin.body.views.StageGetLayout;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 聊天界面基类
 */
public class BaseActivity extends FragmentActivity {

    /**
     * Set by showRechargeDialog. Nothing in this class clears it, so clearing is left to
     * subclasses, for example through resetRechargeResult.
     */
    public boolean mIsRecharging = false;
    /**
     * Once true, showAttentionDialog returns at once for the rest of this activity's life, because
     * nothing here resets it.
     */
    public boolean mAttentionDialogIsShowed = false;
    public AlertDialog mDialog;
    public AlertDialog mWarnDialog;
    public AlertDialog mStageGetDialog;
    public View mDialogView;
    public View mWarnView;
    public StageGetLayout mStageDialogView;
    /**
     * Time the current level-up entry was shown. startStageTimer measures its 5000 ms window from
     * this moment.
     */
    public long mStageLastShowTime;

    /**
     * At most one countdown is pending at a time: it is cancelled before being replaced and again
     * in onDestroy.
     */
    public CountDownTimer mStageDialogShowTimer;
    public static final String TAG = "BaseActivity";

    /**
     * 生命周期函数 在BaseActivity创建时 设置铃声目录 , 并将铃声资源复制到该目录下
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        DebugLog.error("live_kim","BaseActivity onCreate");
        // 设置无标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Only on API 26 exactly, and only for translucent or floating activities, the declared
        // orientation is cleared before super.onCreate runs.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucentOrFloating()){
            boolean result = fixOrientation();
            DebugLog.info(TAG, "onCreate fixOrientation when Oreo, result = "+result);
        }
        super.onCreate(savedInstanceState);

        //禁止截屏和录屏
        getWindow().addFlags( WindowManager.LayoutParams.FLAG_SECURE);

        // init Call Manager
        CallManager.getInstance().init(getApplication());
        // ringDirectory is static, so the ring files are copied only by the first activity created
        // while the directory is still empty.
        if(TextUtils.isEmpty(CallManager.ringDirectory)){
            // This yields external storage + "/<packageName>/ring/". The same asset is then copied
            // twice, as ring0.mp3 and ring1.mp3.
            CallManager.ringDirectory = Environment.getExternalStorageDirectory() + File.separator + this.getApplicationInfo().packageName + File.separator + "ring" + File.separator;
            //设置铃声的目录地址
            // copy ring assets
            String soundLocationServer = CallManager.ringDirectory + "ring0.mp3";
            String soundLocationClient = CallManager.ringDirectory + "ring1.mp3";
            AssetCopier.getInstance(this).copyAssetsAsync("plugin_video_call.mp3", soundLocationServer);
            AssetCopier.getInstance(this).copyAssetsAsync("plugin_video_call.mp3", soundLocationClient);
        }

        CallManager.getInstance().reportPendingCall();

        final View contentView = findViewById(android.R.id.content);
        // The listener removes itself on its first callback, so initUIandEvent runs once, after
        // the content view has been laid out. The API check chooses between the current and the
        // older removal method names.
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            contentView.getViewTreeObserver()
                                    .removeOnGlobalLayoutListener(this);
                        } else {
                            contentView.getViewTreeObserver().removeGlobalOnLayoutListener(
                                    this);
                        }
                        initUIandEvent();
                    }
                });
        CallManager.getInstance().getHostCommUtils().setLifecycleState(0);
    }

    /**
     * 通过反射将Activity的screenOrientation重置为未指定
     *
     * @return 是否修改成功
     */
    private boolean fixOrientation() {
        try {
            // Reads Activity's private mActivityInfo field by reflection. Any failure is logged
            // and false is returned, which leaves the declared orientation in place.
            Field field = Activity.class.getDeclaredField("mActivityInfo");
            field.setAccessible(true);
            ActivityInfo o = (ActivityInfo)field.get(this);
            o.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
            field.setAccessible(false);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Empty hook that runs once after the first global layout. Subclasses override it to bind
     * their views.
     */
    public void initUIandEvent(){

    }

    /**
     * Empty hook that onDestroy calls first, before the stage timer and stage dialog are cleared.
     */
    public void deInitUIandEvent(){

    }

    public void resetRechargeResult(){

    }

    public void rechargeCancel(){

    }

    /**
     * 生命周期函数 , 在Activity摧毁时 调用
     */
    @Override
    public void onDestroy() {
        deInitUIandEvent();
        if (mStageDialogShowTimer != null) {
            mStageDialogShowTimer.cancel();
            mStageDialogShowTimer = null;
        }
        // Dismissing here keeps the dialog's window from outliving the destroyed activity.
        if (this.mStageGetDialog != null) {
            mStageGetDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * 生命周期函数 , 在Activity显示时 调用
     */
    @Override
    public void onResume(){
        super.onResume();
        CallManager.getInstance().getHostCommUtils().setLifecycleState(1);
        resetEnable();
        // VideoChatViewActivity never shows pending level-up dialogs when it resumes.
        if (!(this instanceof VideoChatViewActivity)) {
            String levelUp = CallManager.getInstance().getPluginApi().getString("levelUp", "");
            if (!TextUtils.isEmpty(levelUp)) {
                showStageDialog();
            }
        }
    }

    public void resetEnable(){

    }

    /**
     * 通过反射调用ActivityInfo.isTranslucentOrFloating判断当前Activity是否透明或悬浮
     */
    private boolean isTranslucentOrFloating(){
        Method method;
        boolean result = false;

        try {
            int[] styleableRes = null;
            // If the internal styleable class or field cannot be found, the catch block leaves the
            // result false.
            Class<?> styleableClass = Class.forName("com.android.internal.R$styleable");
            Field windowStyleField = styleableClass.getField("Window");
            if (null != windowStyleField) {
                styleableRes = (int[]) windowStyleField.get(null);
            }
            final TypedArray ta = obtainStyledAttributes(styleableRes);
            method = ActivityInfo.class.getMethod("isTranslucentOrFloating", TypedArray.class);
            method.setAccessible(true);
            // Invoked with a null receiver, that is, as a static method, using attributes obtained
            // from this activity's theme.
            result = (boolean)method.invoke(null, ta);
            method.setAccessible(false);
        } catch (Exception e){
            e.printStackTrace();
        }
        return result;
    }

    public void showFreeCallDialog(JSONObject jsonObject) {
        // A new dialog is built on each call and never stored, so finish() does not dismiss it.
        // Only its close listener does.
        AlertDialog freeCallDialog = new AlertDialog.Builder(this).create();
        FreeCallLayout freeCallLayout = new FreeCallLayout(this);
        freeCallLayout.setCloseListener(new FreeCallLayout.CloseListener() {
            @Override
            public void onClose() {
                freeCallDialog.dismiss();
            }
        });
        freeCallLayout.setData(jsonObject);
        // The window is sized and filled after show(), when the dialog window exists. A finishing
        // activity shows nothing.
        if (!isFinishing()) {
            freeCallDialog.show();
            Window window = freeCallDialog.getWindow();
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            freeCallDialog.getWindow().setAttributes(layoutParams);
            freeCallDialog.setCanceledOnTouchOutside(false);
            freeCallDialog.getWindow().setContentView(freeCallLayout);
            freeCallDialog.getWindow().setGravity(Gravity.CENTER);
        }

    }

    /**
     * 显示升级入口
     */
    public void showStageDialog() {
        // Example with "3|2&4|5": if no stage dialog is showing, the time is recorded, "4|5" is
        // saved back (which starts the timer) and "3|2" is shown. If a dialog is already showing,
        // only a single remaining entry starts the timer, and longer queues are left to the timer
        // that is already running.
        String levelUp = CallManager.getInstance().getPluginApi().getString("levelUp", "");
        if (TextUtils.isEmpty(levelUp)) {
            return;
        }
        String[] levelUpArray = levelUp.split("&");
        if (mStageGetDialog == null || !mStageGetDialog.isShowing()) {
            mStageLastShowTime = System.currentTimeMillis();
            // The stored queue is shortened before display, but the entry to show is still taken
            // from the local array that was split earlier.
            saveNewLevelSp();
            doShowStageDialog(levelUpArray[0]);
        } else if (levelUpArray.length == 1) {
            startStageTimer();
        }


    }

    private void doShowStageDialog(String str) {
        if (TextUtils.isEmpty(str)) {
            return;
        }

        // Expects "length|level" with two integers. A missing part or a non-numeric value throws.
        int length = Integer.valueOf(str.split("\\|")[0]);
        int level = Integer.valueOf(str.split("\\|")[1]);

        // The dialog and its layout are created once and then reused, and later entries only call
        // setData.
        if (this.mStageGetDialog == null) {
            mStageGetDialog = new AlertDialog.Builder(this).create();
            mStageDialogView = new StageGetLayout(this, length, level, new StageGetLayout.CloseListener() {
                @Override
                public void onClose() {
                    mStageGetDialog.dismiss();
                    // If entries remain after a close, the pending countdown is cancelled and the
                    // next entry is shown at once instead of waiting.
                    if (getLevelUpSize() > 0) {
                        if (mStageDialogShowTimer != null) {
                            mStageDialogShowTimer.cancel();
                            mStageDialogShowTimer = null;
                        }
                        showStageDialog();
                    }
                }
            });

            mStageGetDialog.setCanceledOnTouchOutside(false);
        } else {
            mStageDialogView.setData(length, level);
        }

        if (!isFinishing()) {
            mStageGetDialog.show();

            Window window = mStageGetDialog.getWindow();
            window.getDecorView().setPadding(0, 0, 0, 0);

            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            //设置上下左右居中，相对于全屏的中央
            mStageGetDialog.getWindow().setAttributes(lp);
            mStageGetDialog.getWindow().setContentView(mStageDialogView);
            mStageGetDialog.getWindow().setGravity(Gravity.CENTER);
        }
    }


    /**
     * 显示温馨提示的Dialog
     */
    public void showAttentionDialog() {
        if (mAttentionDialogIsShowed) {
            return;
        }
        mAttentionDialogIsShowed = true;
        HorizontalMarqueeView automaticView = null;
        // The warning view is inflated only once, and later calls look up the marquee again inside
        // the same view.
        if (mWarnDialog == null) {
            mWarnDialog = new AlertDialog.Builder(this).create();
            mWarnView = LayoutInflater.from(this).inflate(R.layout.layout_call_dialog_warning, null);
            automaticView = (HorizontalMarqueeView) mWarnView
                    .findViewById(R.id.dialog_warn_text);
            automaticView.setAnimDuration(10);
            ImageView close = (ImageView) mWarnView.findViewById(R.id.dialog_warn_close);
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mWarnDialog.dismiss();
                }
            });

            mWarnDialog.setCanceledOnTouchOutside(false);
        } else {
            automaticView = (HorizontalMarqueeView) mWarnView.findViewById(R.id.dialog_warn_text);
        }


        if (!isFinishing()) {
            mWarnDialog.show();

            WindowManager.LayoutParams lp = mWarnDialog.getWindow().getAttributes();
                // Fixed size of 326 × 34 dp, converted to pixels for this display.
                lp.width = DensityUtil2.dip2px(this, 326);
                lp.height = DensityUtil2.dip2px(this, 34);

            mWarnDialog.getWindow().setAttributes(lp);
            mWarnDialog.setContentView(mWarnView);
            //去除对话框背景
            mWarnDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

            automaticView.startMarquee();

            // A background thread waits 10 s and then dismisses the warning on the UI thread.
            // Sleeping on the UI thread would freeze it.
            new Thread() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(10000);
                        BaseActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mWarnDialog.dismiss();
                            }
                        });
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }.start();
        }
    }

    public void showRechargeDialog() {
        mIsRecharging = true;
        // Hands this activity to EventBus subscribers, which carry out the recharge.
        EventBus.getDefault().post(new ActivityHolder(this));
    }

    @Override
    public void finish() {
        // Only the generic and warning dialogs are dismissed here. The stage dialog is dismissed
        // in onDestroy.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        if (mWarnDialog != null && mWarnDialog.isShowing()) {
            mWarnDialog.dismiss();
        }
        super.finish();
    }

    /**
     * Android 8.0上透明或悬浮的Activity不调用setRequestedOrientation
     */
    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // On API 26, translucent or floating activities ignore every orientation request, matching
        // the cleared orientation in onCreate.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucentOrFloating()){
            DebugLog.info(TAG, "avoid calling setRequestedOrientation when Oreo.");
            return;
        }
        super.setRequestedOrientation(requestedOrientation);
    }

    private int getLevelUpSize() {
        String levelUp = CallManager.getInstance().getPluginApi().getString("levelUp", "");
        if (TextUtils.isEmpty(levelUp)) {
            return 0;
        }

        // Counts the entries still queued, for example "3|2&4|5" gives 2. An empty string gives 0.
        return levelUp.split("&").length;
    }

    /**
     * Drops the first entry from the stored queue: "a&b&c" becomes "b&c", and a single entry
     * becomes an empty string, which ends the queue.
     */
    private void saveNewLevelSp() {
        String levelUp = CallManager.getInstance().getPluginApi().getString("levelUp", "");
        String[] levelUpArray = levelUp.split("&");
        int cacheSize = levelUpArray.length;
        StringBuilder stringBuilder = new StringBuilder();

        // The timer starts only when at least one entry is left after the one being shown.
        if (cacheSize > 1) {
            for (int cycle = 1; cycle < cacheSize; cycle++) {
                stringBuilder.append(levelUpArray[cycle]);
                if (cycle < (cacheSize - 1)) {
                    stringBuilder.append("&");
                }
            }
            Log.e("jordan", "com here to start timer");
            startStageTimer();
        }
        CallManager.getInstance().getPluginApi().putString("levelUp", stringBuilder.toString());
    }

    private void startStageTimer() {
        // Example: an entry shown 1200 ms ago leaves 3800 ms. If more than 4900 ms have passed,
        // the value is clamped to 100 ms.
        long remain = 5000 - (System.currentTimeMillis() - mStageLastShowTime);
        remain = remain < 100 ? 100 : remain;
        if (mStageDialogShowTimer != null) {
            mStageDialogShowTimer.cancel();
        }
        // The interval equals the total time, so onTick does no work. onFinish closes the current
        // entry and asks showStageDialog for the next one.
        mStageDialogShowTimer = new CountDownTimer(remain, remain) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                if (mStageGetDialog != null && mStageGetDialog.isShowing()) {
                    mStageGetDialog.dismiss();
                }
                showStageDialog();
            }
        };
        mStageDialogShowTimer.start();
    }
}
