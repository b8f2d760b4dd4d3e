/*
 * Shows a bottom-anchored window where the user picks a gift and a count and sends it to the other
 * party of a call, then returns to the caller. onCreate reads the launch extras, builds the views
 * and asks GiftPresenter for the gift list. The presenter answers through the handler: messages 0
 * and 1 deliver the list, then ask for spectator info; message 5 fills the header and count list;
 * messages 2, 3, 4 and 6 report the send outcome. Gifts are split into pages of eight, each a
 * GridView inside a ViewPager with indicator dots. selectedGift is shared by every page's adapter,
 * which repaints from it.
 */
package com.cysaro.plugin.body.ui.videodating;

import app.live.core.HostCommUtils;
import app.live.base.core.util.BillingResult;
import app.live.gift.GiftView;
import app.live.spectator.view.GiftModel;
import app.live.gift.GiftPresenter;
import app.plugin.call.CallManager;
import app.image.ImageLoader2;
import app.util.DensityUtil2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.cysaro.plugin.R;
import com.cysaro.plugin.body.ui.BaseActivity;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 对拍礼物
 */
public class GiftActivity extends BaseActivity implements View.OnClickListener {
    public static final int SPACING_TWO = 2;
    /**
     * Margin in dp on each side of every indicator dot; it is converted with dp2px before use.
     */
    public static final int INDICATOR_MARGIN_DP = 4;
    public PageIndicator pageIndicator;
    public ViewPager viewPager;
    public TextView userNameText;
    public SimpleDraweeView userHead;
    /**
     * Launches with request code 10100 and four extras only, so onCreate falls back to giftSource
     * "0", roomId is null and giftType is 0. rcId must carry a leading character, because the code
     * drops its first character before each use.
     */
    public static void JumpToMe(Activity activity, String rcId, String thumb, String nickname, String callId) {
        Intent in = new Intent(activity, GiftActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("rcId", rcId);
        bundle.putString("thumb", thumb);
        bundle.putString("nickname", nickname);
        bundle.putString("callId", callId);
        in.putExtras(bundle);
        activity.startActivityForResult(in, 10100);
    }

    /**
     * Same launch as JumpToMe, plus source, room (stored under the key "mRoomId") and gift type.
     * These three values reach sendGiftFromSource unchanged.
     */
    public static void jumpToGift(Activity activity, String rcId, String thumb, String nickname, String callId, String giftSource, String roomId, int giftType) {
        Intent in = new Intent(activity, GiftActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("rcId", rcId);
        bundle.putString("thumb", thumb);
        bundle.putString("nickname", nickname);
        bundle.putString("callId", callId);
        bundle.putString("giftSource", giftSource);
        bundle.putString("mRoomId", roomId);
        bundle.putInt("giftType", giftType);
        in.putExtras(bundle);
        activity.startActivityForResult(in, 10100);
    }

    public int giftType;
    public String roomId;
    public String giftSource;//礼物来源

    /**
     * Replaced by the list in message 0; getPageSize and the pager adapter both slice this list.
     */
    public ArrayList<GiftModel> giftList = new ArrayList<>();
    /**
     * Set to the first gift by setGifts and changed by setGiftsOnClick; grid items compare against
     * it with equals to draw the stroke border.
     */
    public GiftModel selectedGift;
    public ListView numList = null;//数量选择列表
    public NumberAdapter numAdapter = null;
    /**
     * numArray and numTextArray are parallel arrays indexed by selectedNumIndex. Both stay empty
     * until setNumList loads them, and onClick then sends a count of 1.
     */
    public Integer[] numArray = new Integer[0];
    public String[] numTextArray = new String[0];
    public int selectedNumIndex = 0;
    public GiftPagerAdapter pagerAdapter = null;
    public View giveButton;
    public ImageView numArrow;
    public Dialog progressDialog;
    public GiftView giftView;
    public TextView coinText; // 银币数
    public String rcId;
    public String thumb = "";
    public String nickname = "";
    /**
     * Receives the presenter's replies, because onCreate builds GiftPresenter with this handler;
     * created while the activity is built, it runs messages on the main looper.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // arg1 carries the new coin balance; arg2 equal to 0 makes the caller receive
                // isShowRechargeDialog true.
                case 2://更新银币数后关闭页面
                    dismissDialog();
                    HostCommUtils.getInstance().setUserCoins((double) msg.arg1);
                    doFinish(msg.arg2 == 0);
                    break;
                // The window stays open so the user can recharge and retry.
                case 4://银币不足
                    dismissDialog();
                    GiftActivity.this.showRechargeDialog();
                    break;
                case 3://礼物发送失败
                    dismissDialog();
                    BillingResult.show(GiftActivity.this, getResources().getString(R.string.gift_error));
                    doFinish(false);
                    break;
                case 5:
                    //更新头像昵称信息
                    dismissDialog();
                    // The map carries afterConsumeSilvers as an Integer, which is unboxed and
                    // widened to double, plus avatar and nickname. setNumList runs again here
                    // after its first run in initViews, so the count choice resets to index 0.
                    Map<?,?> devInfo = (Map<?, ?>) msg.obj;
                    HostCommUtils.getInstance().setUserCoins((double) (Integer)devInfo.get("afterConsumeSilvers"));
                    thumb = (String) devInfo.get("miniAvatar");
                    nickname = (String) devInfo.get("nickname");
                    setData();
                    setNumList();
                    break;
                case 6:
                    dismissDialog();
                    BillingResult.show(GiftActivity.this, getResources().getString(R.string.gift_fail));
                    break;
                case 0:
                    //礼物列表
                    giftView.requestSpectatorInfo(rcId.substring(1), HostCommUtils.getInstance().getUserMode().getId());
                    giftList = (ArrayList<GiftModel>) msg.obj;
                    setGifts();
                    break;
                case 1://礼物获取失败
                    BillingResult.show(GiftActivity.this, getResources().getString(R.string.gift_fail));
                    // Spectator info is still requested so the header and balance load even
                    // without gifts; the gallery stays empty and selectedGift stays null.
                    giftView.requestSpectatorInfo(rcId.substring(1), HostCommUtils.getInstance().getUserMode().getId());
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Hands result code 10101 and the recharge flag back to the caller; used by handler messages 2
     * and 3 and by the call-close listener.
     */
    private void doFinish(boolean isShow) {
        Intent in = new Intent();
        in.putExtra("isShowRechargeDialog", isShow);
        setResult(10101, in);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_presents);
        // The presenter must exist before initViews, since setNumList calls
        // giftView.getNumberList.
        giftView = new GiftPresenter(handler);
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        // Full screen width, height wrapped to content and bottom gravity make the window sit like
        // a sheet at the bottom.
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.width = getResources().getDisplayMetrics().widthPixels;
        lp.gravity = Gravity.BOTTOM;
        this.getWindow().setAttributes(lp);
        rcId = getIntent().getExtras().getString("rcId");
        thumb = getIntent().getExtras().getString("thumb");
        nickname = getIntent().getExtras().getString("nickname");
        // A null or empty source becomes "0".
        giftSource = TextUtils.isEmpty(getIntent().getExtras().getString("giftSource")) ? "0" : getIntent().getExtras().getString("giftSource");
        roomId = getIntent().getExtras().getString("mRoomId");
        giftType = getIntent().getExtras().getInt("giftType");
        initViews();
        // Ending the call closes this window without a recharge prompt; onDestroy removes the
        // listener.
        CallManager.getInstance().setCloseListener(() -> doFinish(false));
        // The dialog is shown before the request so it is already up when any reply arrives.
        showMyProgressDialog();
        giftView.requestGiftList();
    }

    private void initViews() {
        viewPager = findViewById(R.id.vp_gift_grid);
        coinText = findViewById(R.id.gift_coin_tv);
        giveButton = findViewById(R.id.presents_give_btn);
        userHead = findViewById(R.id.gift_user_head);
        numArrow = findViewById(R.id.gift_num_iv);
        // The arrow's selected state mirrors whether the number list is open.
        numArrow.setSelected(false);
        GenericDraweeHierarchy hierarchy = userHead.getHierarchy();
        // Avatar is drawn as a center-cropped circle with a default head until the image loads.
        RoundingParams roundingParams = new RoundingParams();
        roundingParams.setRoundAsCircle(true);
        hierarchy.setRoundingParams(roundingParams);
        hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
        hierarchy.setPlaceholderImage(R.mipmap.default_head);
        userHead.setHierarchy(hierarchy);
        userNameText = findViewById(R.id.gift_user_name);
        viewPager.setPadding(DensityUtil2.dp2px(this, 10), 0, 0, 0);
        coinText.setOnClickListener(this);
        giveButton.setOnClickListener(this);
        numList = findViewById(R.id.gift_num_choice_lv);
        // numText must be assigned before setNumList, which writes its label.
        numText = findViewById(R.id.gift_num_tv);
        numText.setOnClickListener(this);
        setNumList();
    }

    public TextView numText;

    // 设置礼物数量列表和选择监听。
    private void setNumList() {
        // An empty map keeps the previous arrays; empty arrays leave the label and adapter as they
        // were.
        Map<String, Object> devInfo = giftView.getNumberList();
        if (devInfo.isEmpty()) return;
        numArray = (Integer[]) devInfo.get("numArray");
        numTextArray = (String[]) devInfo.get("numTextArray");
        if (numArray.length == 0 || numTextArray.length == 0) return;
        selectedNumIndex = 0;
        // The label joins count and text with "丨", for example 10 and "X" give "10丨X".
        numText.setText(numArray[0] + "丨" + numTextArray[0]);
        numAdapter = new NumberAdapter();
        numList.setAdapter(numAdapter);
        // Stores the index, relabels, repaints so the selected row takes the highlight colour, and
        // hides the list.
        numList.setOnItemClickListener((parent, view, position, id) -> {
            selectedNumIndex = position;
            numText.setText(numArray[position] + "丨" + numTextArray[position]);
            numAdapter.notifyDataSetChanged();
            numList.setVisibility(View.GONE);
        });
    }

    // 设置对方头像、昵称和我的银币数
    private void setData() {
        ImageLoader2.getInstance().display(userHead, thumb);
        userNameText.setText(nickname);
        // The balance is truncated to an int for display, so 125.7 shows as 125.
        double coins = CallManager.getInstance().getHostCommUtils().getUserCoins();
        coinText.setText("我的银币：" + ((int)coins) + " ");
    }

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
    }

    // 设置底部礼物画廊。
    private void setGifts() {
        // A null or empty list leaves the pager without an adapter and selectedGift null, so
        // pressing give shows the choose-gift tip.
        if (null != giftList && giftList.size() > 0) {
            pagerAdapter = new GiftPagerAdapter();
            selectedGift = giftList.get(0);
            selectedGift.setSelect(true);
            viewPager.setAdapter(pagerAdapter);
            // The indicator clears its container and adds one dot per page.
            pageIndicator = new PageIndicator((ViewGroup) findViewById(R.id.indicator));
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    // setCurrent runs once per grid, with the same result each time; every grid is
                    // notified so stroke borders are redrawn on all pages.
                    for (Object grid : pagerAdapter.getContainer()) {
                        pageIndicator.setCurrent(position);
                        ((GiftPagerAdapter.GiftGridAdapter) ((GridView) grid).getAdapter()).notifyDataSetChanged();
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
        }
    }

    // 单击礼物事件
    private void setGiftsOnClick(GiftModel gift, View view) {
        // While the number list is open, a tap on a gift only closes the list.
        if (numList.getVisibility() == View.VISIBLE) {
            numList.setVisibility(View.GONE);
            numArrow.setSelected(false);
            return;
        }
        // The stroke is applied to the tapped view at once, even when the gift is already
        // selected.
        view.findViewById(R.id.rl_gift_root).setBackgroundResource(R.drawable.bg_gift_stroke);
        if (selectedGift != null && selectedGift.equals(gift)) return;
        giveButton.setEnabled(true);
        selectedGift = gift;
        // Repainting every grid clears the stroke from the previously selected gift, since getView
        // draws from selectedGift.
        for (Object o : pagerAdapter.getContainer()) {
            ((GiftPagerAdapter.GiftGridAdapter) ((GridView) o).getAdapter()).notifyDataSetChanged();
        }
    }

    /**
     * Ceiling of the gift count divided by eight: 17 gifts give 2 + 1 = 3 pages, 16 give 2 and 0
     * give 0.
     */
    private int getPageSize() {
        int j;
        int i = giftList.size();
        if (i % 8 == 0)
            j = 0;
        else {
            j = 1;
        }
        return i / 8 + j;
    }

    /**
     * One dot per page, the first highlighted; setCurrent moves the highlight as pages change.
     */
    public class PageIndicator {

        public ArrayList<ImageView> dots = new ArrayList<>();
        public ViewGroup container;

        public PageIndicator(ViewGroup container) {
            this.container = container;
            container.removeAllViews();
            int pageSize = getPageSize();

            for (int i = 0; i < pageSize; i++) {
                ImageView imageView = new ImageView(GiftActivity.this);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                int marginLeft = DensityUtil2.dp2px(GiftActivity.this, GiftActivity.INDICATOR_MARGIN_DP);
                params.setMargins(marginLeft, 0, marginLeft, 0);
                imageView.setLayoutParams(params);
                if (i == 0) {
                    imageView.setImageResource(R.mipmap.input_emoji_indicator_hover);
                } else {
                    imageView.setImageResource(R.mipmap.input_emoji_indicator);
                }

                dots.add(imageView);
                container.addView(imageView);
            }
        }

        public void setCurrent(int position) {
            // Only the dot at position is highlighted; a position outside the range leaves every
            // dot plain.
            for (int i = 0; i < dots.size(); i++) {
                if (i != position) {
                    dots.get(i).setImageResource(R.mipmap.input_emoji_indicator);
                } else {
                    dots.get(i).setImageResource(R.mipmap.input_emoji_indicator_hover);
                }
            }

        }
    }


    // 底部礼物 架构
    public class GiftPagerAdapter extends PagerAdapter {
        /**
         * All page grids are built up front in the constructor; instantiateItem only attaches
         * them.
         */
        public ArrayList<View> container;

        public GiftPagerAdapter() {
            container = new ArrayList<>();
            int pageSize = getPageSize();
            for (int currentPage = 0; currentPage < pageSize; currentPage++) {
                // Page bounds: with 17 gifts, page 2 starts at 16, ends at 24 clipped to 17, and
                // holds one gift.
                int startCount = currentPage * 8;
                int endCount = startCount + 8;
                if (endCount > giftList.size()) {
                    endCount = giftList.size();
                }
                GridView grid = (GridView) LayoutInflater.from(GiftActivity.this).inflate(R.layout.gift_gridview, null);
                GiftGridAdapter adapter = new GiftGridAdapter();
                // setItems copies the slice into the adapter's own list.
                adapter.setItems(giftList.subList(startCount, endCount));
                grid.setAdapter(adapter);
                grid.setOnItemClickListener((parent, view, position, id) -> {
                    // Walks the grid's children: the tapped one goes through setGiftsOnClick, the
                    // rest lose their selected state and show their value label.
                    for (int i = 0; i < parent.getCount(); i++) {
                        View v = parent.getChildAt(i);
                        if (position == i) {
                            GiftModel gift = (GiftModel) adapter.getItem(position);
                            setGiftsOnClick(gift, v);
                        } else {
                            v.findViewById(R.id.rl_gift_root).setSelected(false);
                            v.findViewById(R.id.tv_gift_value).setVisibility(View.VISIBLE);
                        }
                    }
                });
                container.add(grid);
            }
        }

        public ArrayList<View> getContainer() {
            return container;
        }

        @Override
        public int getCount() {
            return container.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Attaches the prebuilt grid and returns it as the page key, which isViewFromObject
            // matches by identity.
            container.addView(this.container.get(position));
            return this.container.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only detaches the grid; it stays in the container list for reuse.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        // 礼物内容架构
        public class GiftGridAdapter extends BaseAdapter {
            /**
             * Owns its items; setItems replaces them and refreshes the grid.
             */
            public List<GiftModel> items = new ArrayList<>();

            public void setItems(List<GiftModel> items) {
                this.items.clear();
                this.items.addAll(items);
                this.notifyDataSetChanged();
            }

            @Override
            public int getCount() {
                return items.size();
            }

            @Override
            public Object getItem(int position) {
                return items.get(position);
            }

            @Override
            public long getItemId(int position) {
                return 0;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ViewGroup ll;
                // New items are inflated once with a fixed 100dp height; recycled views are
                // reused.
                if (convertView == null) {
                    ll = (ViewGroup) LayoutInflater.from(GiftActivity.this).inflate(R.layout.gift_griditem, null);
                    ll.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil2.dp2px(GiftActivity.this, 100)));
                } else {
                    ll = (ViewGroup) convertView;
                }

                TextView iconText = ll.findViewById(R.id.tv_gift_text);
                TextView iconValue = ll.findViewById(R.id.tv_gift_value);

                SimpleDraweeView icon_sdv = ll.findViewById(R.id.icon_sdv);
                GenericDraweeHierarchy hierarchy = icon_sdv.getHierarchy();
                hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
                icon_sdv.setHierarchy(hierarchy);
                ImageLoader2.getInstance().display(icon_sdv, items.get(position).getImgUrl());
                iconText.setText(items.get(position).getName());

                // The value label reads the gift's coin price followed by "银币".
                iconValue.setText(items.get(position).getfCoin() + "银币");
                // Drawing the border from selectedGift on every bind keeps only one gift outlined
                // across all pages after a refresh.
                if (selectedGift != null && selectedGift.equals(items.get(position))) {
                    ll.findViewById(R.id.rl_gift_root).setBackgroundResource(R.drawable.bg_gift_stroke);
                } else {
                    ll.findViewById(R.id.rl_gift_root).setBackgroundResource(R.color.plugin_main_color_transparent);
                }
                return ll;
            }
        }
    }


    /**
     * Built once and reused on later calls. It cannot be cancelled by back or outside taps, so it
     * stays until dismissDialog or onDestroy.
     */
    public synchronized void showMyProgressDialog() {
        if (progressDialog == null) {
            LayoutInflater inflater = LayoutInflater.from(this);
            View view = inflater.inflate(R.layout.frame_dialog_progress, null);
            LinearLayout layout = view.findViewById(R.id.dialog_view);
            ImageView spaceshipImage = view.findViewById(R.id.img);
            // 加载动画
            Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(
                    this, R.anim.rotate);
            // 使用ImageView显示动画
            spaceshipImage.startAnimation(hyperspaceJumpAnimation);
            progressDialog = new Dialog(this, R.style.TaProgressDialog);
            progressDialog.setContentView(layout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(false);
        }
        progressDialog.show();
    }

    public synchronized void dismissDialog() {
        // Skipped while the activity is finishing.
        if (progressDialog != null && progressDialog.isShowing() && !isFinishing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void resetEnable() {
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mIsRecharging) {
            mIsRecharging = false;
        }
        // After a successful recharge the balance label is refreshed from the host.
        if (CallManager.getInstance().getHostCommUtils().isRechargeSuccess()) {
            double coins = CallManager.getInstance().getHostCommUtils().getUserCoins();
            coinText.setText("我的银币：" + ((int)coins) + " ");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Clearing the listener stops a later call close from finishing this destroyed activity.
        CallManager.getInstance().clearCloseListener();
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        giftView.destroyModel();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.gift_coin_tv) {
            // Tapping the balance opens recharge with argument 1.
            HostCommUtils.getInstance().openRecharge(this, 1);
        } else if (v.getId() == R.id.presents_give_btn) {
            if (selectedGift == null) {
                BillingResult.show(this, getResources().getString(R.string.chat_tips_choose_gift));
                return;
            }
            // The count chosen in the number list; one while the list has no entries.
            selectedGift.setNum(numArray.length > selectedNumIndex ? numArray[selectedNumIndex] : 1);
            // The outcome comes back as handler message 2, 3, 4 or 6.
            requestSendPresent();
        } else if (v.getId() == R.id.gift_num_tv) {
            // Toggles the number list and keeps the arrow in step with it.
            numList.setVisibility(numList.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            numArrow.setSelected(numList.getVisibility() == View.VISIBLE);
        }
    }

    // 发送礼物
    private void requestSendPresent() {
        showMyProgressDialog();
        // rcId and callId are read again from the extras; rcId loses its first character as in the
        // handler.
        giftView.sendGiftFromSource(selectedGift, getIntent().getExtras().getString("rcId").substring(1), getIntent().getExtras().getString("callId"), giftSource, roomId, giftType);
    }

    /**
     * Reads the activity's arrays directly. setNumList builds a fresh adapter after replacing
     * them, so it never serves stale lengths.
     */
    public class NumberAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return numArray.length;
        }

        @Override
        public Object getItem(int position) {
            return numArray[position];
        }

        @Override
        public long getItemId(int position) {
            // The count itself serves as the row id.
            return numArray[position];
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // A new TextView is built on each call; convertView is not reused.
            TextView numText = new TextView(GiftActivity.this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // The row at selectedNumIndex takes the highlight colour, and every other row is grey.
            numText.setTextColor(Color.parseColor(position == selectedNumIndex ? "#71C1C6" : "#666666"));
            numText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            int p10 = DensityUtil2.dp2px(GiftActivity.this, 10);
            numText.setPadding(p10, p10, p10, p10);
            numText.setGravity(Gravity.CENTER);
            numText.setLayoutParams(params);
            numText.setText(numArray[position] + "丨" + numTextArray[position]);

            return numText;
        }
    }
}
