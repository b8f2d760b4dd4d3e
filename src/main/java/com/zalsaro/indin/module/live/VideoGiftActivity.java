/*
 * Shows a bottom-anchored panel for sending a paid gift to a target user, started for a result by
 * JumpToMe. onCreate creates a GiftPresenter bound to mHandler, and each presenter reply arrives
 * as a message there. A loaded gift list fills a paged grid of four gifts per page and triggers a
 * spectator-info request, whose reply sets the balance, avatar, nickname and gift count list.
 * Tapping a grid cell sets mPresent, the single selection shared by every page and the send
 * button. Sending shows a non-cancelable progress dialog, and the outcome either finishes with
 * result code 10101 or opens a recharge prompt.
 */
package com.zalsaro.indin.module.live;

import app.live.gift.GiftPresenter;
import app.live.gift.GiftView;
import app.live.spectator.view.GiftModel;
import app.plugin.call.CallManager;
import app.image.ImageLoader2;
import app.util.DensityUtil2;
import app.util.LiveCloseListener;
import app.util.ToastHelper;
import app.live.core.HostCommUtils;
import lib.widget.pager.PagerAdapterBase;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zalsaro.indin.R;
import com.zalsaro.indin.basic.UserData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class VideoGiftActivity extends com.cysaro.plugin.body.ui.BaseActivity implements View.OnClickListener, LiveCloseListener {
	/**
	 * COLUMN times ROW is the number of gifts per pager page, four here; getPageSize and
	 * GiftPageAdapter both slice mPresentList by this product.
	 */
	public static final int COLUMN = 4;
	public static final int ROW = 1;
	
	public static final String TAG = "VideoGiftActivity";
    /**
     * Replaced wholesale by the list in a gift-list message; pages and the indicator are derived
     * from it only when setGifts runs.
     */
    public ArrayList<GiftModel> mPresentList = new ArrayList<GiftModel>();
    public ViewPager mPresentLayout;
    public TextView mNameTv;
    public TextView mCoinTv;
    public Indicator indicator;
    public View mBtnSend;
    public SimpleDraweeView mHeadSv;
    public String mTargetId;
    
    public Dialog mLoadingDialog;

    /**
     * Created in onCreate before initViews, because initViews calls setNumList, which reads the
     * count list from this presenter.
     */
    public GiftView mModel;


    /**
     * The gift currently chosen; the grid adapters compare items with it by equals to draw the
     * highlight, and the send button reads it, so one selection spans all pages.
     */
    public GiftModel mPresent;
    public ListView mNumListV = null;
    public NumAdapter mNumAdapter = null;
    /**
     * Empty until setNumList loads them, and while empty a send uses a count of one. NumAdapter
     * reads mNumTextArray at every index of mNumArray.
     */
    public Integer[] mNumArray = {};
    public String[] mNumTextArray = {};
    public int mNumSelectPosition = 0;
    public ImageView mNumIv;
    public TextView mNumTv;
    public String mHeadUrl = "";
    public String mNickname = "";

    /**
     * Receives presenter results on the thread that created the activity. Most cases dismiss the
     * progress dialog first; the gift-list cases leave it up because they chain a spectator-info
     * request, whose reply in case 5 dismisses it.
     */
    public Handler mHandler = new Handler() {

		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 2: // gift sent
				dismissDialog();
				// arg1 carries the new balance as an int; dividing by 1.0 widens it, so 250
				// becomes 250.0 in both stores below.
				double coin = msg.arg1 / 1.0;
				HostCommUtils.getInstance().setUserCoins(coin);
				UserData.getInstance().setFcoin(coin);
				Log.e("wk", "MSG_WHAT_SEND_GIFTS_SUCCESS:" + coin);
				// The flag returned in the result extra is true only when arg2 is 0.
				doFinish(msg.arg2 == 0 ? true : false);
				break;

			case 3:
					dismissDialog();
                    ToastHelper.show(VideoGiftActivity.this, getResources().getString(R.string.gift_error));
                    // A failed send ends the panel, whereas case 6 shows its own toast and keeps
                    // the panel open.
                    doFinish(false);
				break;
			case 0: // gift list loaded
				try {
					// substring(1) drops the first character of the target id; a null or empty id
					// throws here and the catch finishes the activity. Case 1 makes the same
					// request when the list fails to load.
					mModel.requestSpectatorInfo(mTargetId.substring(1), HostCommUtils.getInstance().getUserMode().getId());
					mPresentList = (ArrayList<GiftModel>) msg.obj;
					setGifts();
				} catch (Exception e) {
					e.printStackTrace();
					Log.e(TAG, "GiftModel.MSG_WHAT_GET_GIFTS_SUCCESS");
					finish();
				}
				break;
			case 1: // gift list request failed
				try {
					mModel.requestSpectatorInfo(mTargetId.substring(1), HostCommUtils.getInstance().getUserMode().getId());
				} catch (Exception e) {
					e.printStackTrace();
					Log.e(TAG, "GiftModel.MSG_WHAT_GET_GIFTS_FAIL");
					finish();
				}
				break;
			case 5: // spectator info loaded
				dismissDialog();
				@SuppressWarnings("unchecked")
				Map<String, Object> getSpectatorMap = (Map<String, Object>) msg.obj;
				// The balance comes from the "afterConsumeSilvers" entry, widened to double;
				// setData below reads UserData, which this case leaves unchanged.
				HostCommUtils.getInstance().setUserCoins(((Integer)getSpectatorMap.get("afterConsumeSilvers")) * 1.0);
                mHeadUrl = (String) getSpectatorMap.get("miniAvatar");
                mNickname = (String) getSpectatorMap.get("nickname");
                // Avatar and nickname from the reply replace the values taken from the launch
                // extras.
                setData();
                setNumList();
				break;
			case 6:
				dismissDialog();
				ToastHelper.show(VideoGiftActivity.this, getResources().getString(R.string.gift_fail));
                break;
			case 4: // recharge needed
				dismissDialog();
				showRechargeDialog();
				break;
			default:
				break;
			}
			
		};
	};

    /**
     * Launches with request code 10100; the caller gets result code 10101 from doFinish. onCreate
     * reads all four extras through getIntent().getExtras() without a null check, so any launch
     * needs a Bundle like this one.
     */
    public static void JumpToMe(Activity activity, String targetId, String thumb, String nickname, String callId) {
        Intent i = new Intent(activity, VideoGiftActivity.class);
        Bundle extras = new Bundle();
        extras.putString("rcId", targetId);
        extras.putString("thumb", thumb);
        extras.putString("nickname", nickname);
        extras.putString("callId", callId);
        i.putExtras(extras);
        activity.startActivityForResult(i, 10100);
    }

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
    }

    /**
     * Each exit through a handler result or liveClosed comes here, returning result code 10101
     * with the flag under "isShowRechargeDialog".
     */
    private void doFinish(boolean isShowRecharge){
        Intent intent = new Intent();
        intent.putExtra("isShowRechargeDialog", isShowRecharge);
        setResult(10101, intent);
        finish();
    }
	/**
	 * Ceiling division by four: 9 gifts give 9 % 4 = 1, so div is 1, plus 9 / 4 = 2, making 3
	 * pages; 8 gifts give 2 pages and an empty list gives 0.
	 */
	private int getPageSize(){
		int div = mPresentList.size() % (COLUMN * ROW) == 0 ? 0 : 1;
		int pageSize = div + mPresentList.size() / (COLUMN * ROW);
		return pageSize;
	}

	/**
	 * Binds views, makes the avatar a center-cropped circle with a default head placeholder, and
	 * wires clicks on the balance text, send button and count label.
	 */
	private void initViews() {
		
		mPresentLayout = (ViewPager) findViewById(R.id.vp_gift_grid);
		mCoinTv = (TextView) findViewById(R.id.gift_coin_tv);
		mBtnSend = findViewById(R.id.presents_give_btn);
		mHeadSv = (SimpleDraweeView) findViewById(R.id.gift_user_head);
        mNumIv = (ImageView) findViewById(R.id.gift_num_iv);
        mNumIv.setSelected(false);

        GenericDraweeHierarchy mHeadSvHierarchy = mHeadSv.getHierarchy();

        RoundingParams roundingParams = new RoundingParams();
        roundingParams.setRoundAsCircle(true);
        mHeadSvHierarchy.setRoundingParams(roundingParams);
        mHeadSvHierarchy.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
        mHeadSvHierarchy.setPlaceholderImage(R.drawable.default_head);

        mHeadSv.setHierarchy(mHeadSvHierarchy);
        mNameTv = (TextView) findViewById(R.id.gift_user_name);
        mPresentLayout.setPadding(DensityUtil2.dp2px(this, 10), 0, 0, 0);//设置临界页的可见距离
        mCoinTv.setOnClickListener(this);
        mBtnSend.setOnClickListener(this);
        mNumListV = (ListView) findViewById(R.id.gift_num_choice_lv);
        mNumTv = (TextView) findViewById(R.id.gift_num_tv);
        mNumTv.setOnClickListener(this);
        
        // If the presenter's count map is empty here, setNumList returns early; case 5 calls it
        // again once spectator info arrives.
        setNumList();

	}
	
	/**
	 * Synchronized with showMyProgressDialog, and skips the dismiss once the activity is
	 * finishing.
	 */
	public synchronized void dismissDialog()
	{
		if (mLoadingDialog != null && mLoadingDialog.isShowing() && !isFinishing()) {
			mLoadingDialog.dismiss();
		}
	}
	/**
	 * Returns false for a null context or when there is no active network; otherwise reports
	 * whether the active network is available.
	 */
	public boolean isNetworkConnected(Context context) {
	    if (context != null) {
	        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
	        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
	        if (activeNetworkInfo != null)
	            return activeNetworkInfo.isAvailable();
	    } 
	    return false;
	}


	@Override
	public void liveClosed(){
		doFinish(false);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.gift_coin_tv:
			// Tapping the balance text opens the recharge screen.
			HostCommUtils.getInstance().openRecharge(this, 1);
			break;
		case R.id.presents_give_btn:
			// Without a chosen gift a hint toast appears; with an empty target id the tap does
			// nothing.
			if (mPresent != null) {
				if (!TextUtils.isEmpty(mTargetId)) {
					// Each send carries the count picked in the count list, or one when no list is loaded.
					mPresent.setNum(mNumSelectPosition < mNumArray.length ? mNumArray[mNumSelectPosition] : 1);
					requestSendPresent();
				}
			} else {
				ToastHelper.show(this, getResources().getString(R.string.chat_tips_choose_gift));
			}
			break;
		case R.id.gift_num_tv:
			// Toggles the count list and mirrors its visibility in the selected state of the arrow
			// icon.
			mNumListV.setVisibility(mNumListV.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            mNumIv.setSelected(mNumListV.getVisibility()  == View.VISIBLE ? true : false);
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The finish() calls below only schedule closing, so the rest of onCreate still runs after
		// them.
		CallManager.getInstance().init(getApplication());
		// Without a user mode the welcome initialization is opened, and setup continues.
		if (HostCommUtils.getInstance().getUserMode() == null) {
			BaseManager.getInstance().openWelcomeInit(this);
		}
		setContentView(R.layout.layout_presents);
        Log.e(TAG,"onCreate");
		if (CallManager.getInstance().getPluginApi() == null) {
			Log.e(TAG,"com.cysaro.plugin.base.liveBaseManager.getInstance().getSpConfig()");
			finish();
		}
		if (!isNetworkConnected(this)) {
			Toast.makeText(getApplicationContext(), "Network connection error", Toast.LENGTH_LONG).show();
			Log.e(TAG,"!isNetworkConnected");
			finish();
		}
		mModel = new GiftPresenter(mHandler);

		BaseManager.getInstance().setLastActivity(this);

		// Stretches the window to the full screen width, wrapping its height, anchored to the
		// bottom edge.
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.width = getResources().getDisplayMetrics().widthPixels;
		lp.gravity = Gravity.BOTTOM;
		getWindow().setAttributes(lp);
		mTargetId = getIntent().getExtras().getString("rcId");
		mHeadUrl = getIntent().getExtras().getString("thumb");
        mNickname = getIntent().getExtras().getString("nickname");
		initViews();

        // The dialog stays up through the gift-list request from onResume until a handler case
        // dismisses it.
        showMyProgressDialog();

	}
	
	@Override
	public void onDestroy() {
		// Dismisses directly rather than through dismissDialog, whose isFinishing guard would skip
		// it whenever the activity is finishing.
		if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
			mLoadingDialog.dismiss();
		}
		mModel.destroyModel();
		super.onDestroy();
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume(){
		super.onResume();
		// Runs on every resume, including the return from the recharge screen, so the list is
		// reloaded, the pages are rebuilt with the first gift reselected, and setData refreshes
		// the balance text from UserData.
		mModel.requestGiftList();
        setData();
	}
	private void requestSendPresent() {
		showMyProgressDialog();
		// Reads the target id from the extras again; its first character is stripped only when
		// BaseManager reports a live user, while the spectator-info request always strips it.
		String name = getIntent().getExtras().getString("rcId");
		if(BaseManager.getInstance().isLiveUser(name)){
			name = name.substring(1);
		}
		// onClick has already set the count on mPresent; the callId from the launch extras goes
		// along.
		mModel.sendGift(mPresent, name, getIntent().getExtras().getString("callId"));
	}


    /**
     * 用户信息初始化
     */
    private void setData() {
        //设置头像
        ImageLoader2.getInstance().display(mHeadSv, mHeadUrl);
        //用户nickname
        mNameTv.setText(mNickname);
        double fCoin = UserData.getInstance().getFcoin();
        Log.e("wk","setData" + fCoin);
        // The balance is cast to int, so 12.7 shows as 12, followed by a space.
        mCoinTv.setText(getResources().getString(R.string.silver_coin_title) + (int) fCoin + " ");
    }

    // Fills the gift count list from the model's "numArray" / "numTextArray" entries
    private void setNumList() {
        Map<String, Object> numMap = mModel.getNumberList();
        if (numMap.isEmpty()) {
            return;
        }
        mNumArray = (Integer[]) numMap.get("numArray");
        mNumTextArray = (String[]) numMap.get("numTextArray");
        // The count list stays unset unless both arrays have entries; otherwise the first count is
        // preselected and labeled as count and text joined by 丨.
        if (mNumArray.length != 0 && mNumTextArray.length != 0) {
            mNumSelectPosition = 0;
            mNumTv.setText(mNumArray[0] + "丨" + mNumTextArray[0]);
            mNumAdapter = new NumAdapter();
            mNumListV.setAdapter(mNumAdapter);
            mNumListV.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                    // position indexes mNumArray directly, the same index onClick reads when
                    // sending; notifyDataSetChanged redraws the highlight color in NumAdapter.
                    mNumSelectPosition = position;
                    mNumTv.setText(mNumArray[position] + "丨" + mNumTextArray[position]);
                    mNumAdapter.notifyDataSetChanged();
                    mNumListV.setVisibility(View.GONE);
                }
            });
        }
    }
    
	/**
	 * Called for each loaded gift list; a null or empty list returns early and leaves earlier
	 * pages in place. Otherwise a new adapter and indicator replace the old ones and the first
	 * gift becomes the selection.
	 */
	private void setGifts(){
		if(mPresentList == null || mPresentList.size() <= 0){
			return;
		}
		mPageAdapter = new GiftPageAdapter();
		mPresent = mPresentList.get(0);
		// setSelect marks the model, but the grid highlight comes from comparing each item with
		// mPresent in getView.
		mPresent.setSelect(true);
		mPresentLayout.setAdapter(mPageAdapter);
		indicator = new Indicator((ViewGroup)findViewById(R.id.indicator));
		mPresentLayout.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int which) {
				// A page change moves the indicator dot and redraws every grid so the highlight
				// matches mPresent.
				for (View grid : mPageAdapter.getContainer()) {
					indicator.setSelected(which);
					((GiftPageAdapter.GiftGridAdapter)((GridView)grid).getAdapter()).notifyDataSetChanged();
				}
			}
			
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				
			}
			
			@Override
			public void onPageScrollStateChanged(int status) {
			}
		});
	}
	
	public GiftPageAdapter mPageAdapter = null;
	/**
	 * While the count list is open, a tap on a gift only closes it and selects nothing.
	 */
	private void setGiftsOnClick(GiftModel model,View v) {
		if (mNumListV.getVisibility() == View.VISIBLE) {
			mNumListV.setVisibility(View.GONE);
            mNumIv.setSelected(false);
			return;
		}
		
		// The tapped cell gets its stroke at once; the redraw below clears the stroke from the
		// previous choice.
		v.findViewById(R.id.rl_gift_root).setBackgroundResource(R.drawable.bg_gift_stroke);
		// Tapping the same gift again skips the redraw; a different one becomes mPresent, enables
		// send and refreshes all pages.
		if ((mPresent == null) || (mPresent != null && !mPresent.equals(model))) {
			mBtnSend.setEnabled(true);
			mPresent = model;
			for (View grid : mPageAdapter.getContainer()) {
				((GiftPageAdapter.GiftGridAdapter)((GridView)grid).getAdapter()).notifyDataSetChanged();
			}
		}
	}
	/**
	 * One dot per page, counted by getPageSize, with the first dot highlighted to match the
	 * pager's starting page.
	 */
	public class Indicator{
		public ViewGroup rootView;
		
		public ArrayList<ImageView> imageList = new ArrayList<> ();
		
		public Indicator(ViewGroup group){
			rootView = group;
			// Clearing old dots keeps the count right when setGifts rebuilds after a reload.
			rootView.removeAllViews();
			int pageSize = getPageSize();
			for (int i = 0; i < pageSize; i++) {
				ImageView itemView = new ImageView(VideoGiftActivity.this);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                int margin = DensityUtil2.dp2px(VideoGiftActivity.this, 4);
                params.setMargins(margin, 0, margin, 0);
                itemView.setLayoutParams(params);
                if (i == 0) {
                	itemView.setImageResource(R.drawable.input_emoji_indicator_hover);
				}else {
					itemView.setImageResource(R.drawable.input_emoji_indicator);
				}
                imageList.add(itemView);
				rootView.addView(itemView);
			}
		}

		
		/**
		 * Highlights only the dot at position; an out-of-range position leaves every dot plain.
		 */
		public void setSelected(int position){
			for (int i = 0; i < imageList.size(); i ++) {
				if (i != position) {
					imageList.get(i).setImageResource(R.drawable.input_emoji_indicator);
				} else {
					imageList.get(i).setImageResource(R.drawable.input_emoji_indicator_hover);
				}
			}
		}
	}
	
	/**
	 * Builds every page up front: each is a GridView over one slice of mPresentList, kept in
	 * viewContainer and attached or detached by the pager as it scrolls.
	 */
	public class GiftPageAdapter extends PagerAdapterBase{
		public ArrayList<View> viewContainer = new ArrayList<> ();
	
		
		public GiftPageAdapter() {
			int size = getPageSize();
			for (int n = 0; n < size; n++) {
				// Each slice runs from n*4 up to n*4+4, clamped to the list size: with 9 gifts,
				// the third page runs from 8 to 9 and holds one gift.
				int start = n * (ROW * COLUMN);
				int end = start + ROW * COLUMN;
				if (end > mPresentList.size()) {
					end = mPresentList.size();
				}
				final GridView gv = (GridView) LayoutInflater.from(VideoGiftActivity.this).inflate(R.layout.gift_gridview, null);
				final GiftGridAdapter giftGridAdapter = new GiftGridAdapter();
				// setList copies the slice into the adapter's own list, so the grid does not
				// follow later changes to mPresentList; the GiftModel objects are shared.
				giftGridAdapter.setList(mPresentList.subList(start, end));
				gv.setAdapter(giftGridAdapter);
				gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
						// The tapped cell goes to setGiftsOnClick; every other cell is unselected
						// and shows its value text again.
						for (int i = 0; i < parent.getCount(); i++) {
							View view = parent.getChildAt(i);
							if (i == position) {
								GiftModel model = (GiftModel) giftGridAdapter.getItem(position);
								setGiftsOnClick(model,view);
							} else {
								view.findViewById(R.id.rl_gift_root).setSelected(false);
								view.findViewById(R.id.tv_gift_value).setVisibility(View.VISIBLE);
							}
						}
					}
				});
				viewContainer.add(gv);
			}
		}
		
		public ArrayList<View> getContainer(){
			return viewContainer;
		}
		
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Only detaches the view; it stays in viewContainer for instantiateItem to add again.
			container.removeView((View)object);
			
		}

		@Override
		public int getCount() {
			return viewContainer.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			container.addView(viewContainer.get(position));
			return viewContainer.get(position);
		}

		@Override
		public boolean isViewFromObject(View view, Object obj) {
			// Pages are the prebuilt views themselves, so an identity comparison suffices.
			return view == obj;
		}

		
		public class GiftGridAdapter extends BaseAdapter {
			public List<GiftModel> resList = new ArrayList<GiftModel>();

			private GiftGridAdapter() {
			}

			@Override
			public long getItemId(int pos) {
				// Every item reports id 0; the grid listener works by position, not id.
				return 0;
			}

			@Override
			public Object getItem(int pos) {
				return resList.get(pos);
			}

			@Override
			public int getCount() {
				return resList.size();
			}

			@Override
			public View getView(int pos, View convertView, ViewGroup parent) {
                ViewGroup viewWrapper;
                // Reuses a recycled cell when given one; new cells get a fixed 100dp height.
                if (convertView == null) {
                    viewWrapper = (ViewGroup) LayoutInflater.from(VideoGiftActivity.this).inflate(R.layout.gift_griditem, null);
                    viewWrapper.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,DensityUtil2.dp2px(VideoGiftActivity.this,100)));
                } else {
                    viewWrapper = (ViewGroup) convertView;
                }
                TextView textView = (TextView) viewWrapper.findViewById(R.id.tv_gift_text);
                TextView valueTv = (TextView) viewWrapper.findViewById(R.id.tv_gift_value);

                SimpleDraweeView simpleDraweeView = (SimpleDraweeView) viewWrapper.findViewById(R.id.icon_sdv);
                GenericDraweeHierarchy hierarchy = (GenericDraweeHierarchy) simpleDraweeView.getHierarchy();
                hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
                simpleDraweeView.setHierarchy(hierarchy);
                ImageLoader2.getInstance().display(simpleDraweeView, resList.get(pos).getImgUrl());
                textView.setText(resList.get(pos).getName());
                // The price is the gift's fCoin followed by the silver currency label.
                valueTv.setText( resList.get(pos).getfCoin()
                        + getResources().getString(R.string.virtual_money_silver));

				// Runs on every notifyDataSetChanged, so the stroke follows mPresent and is
				// cleared from all other cells.
				if (mPresent != null && mPresent.equals(resList.get(pos))) {
					viewWrapper.findViewById(R.id.rl_gift_root).setBackgroundResource(R.drawable.bg_gift_stroke);
				}else {
					viewWrapper.findViewById(R.id.rl_gift_root).setBackgroundResource(R.color.transparent);
				}
                return viewWrapper;

			}
			public void setList(List<GiftModel> list) {
				resList.clear();
				resList.addAll(list);
				notifyDataSetChanged();
			}
		}
		
	}

	/**
	 * Builds the dialog once and reuses it; it ignores back and outside touches, so it closes only
	 * through dismissDialog or onDestroy.
	 */
	synchronized public void showMyProgressDialog() {
		if (mLoadingDialog == null) {
			LayoutInflater inflater = LayoutInflater.from(this);
			View v = inflater.inflate(R.layout.frame_dialog_progress, null);
			LinearLayout layout = (LinearLayout) v.findViewById(R.id.dialog_view);
			ImageView spaceshipImage = (ImageView) v.findViewById(R.id.img);
			Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate);
			
			spaceshipImage.startAnimation(hyperspaceJumpAnimation);
			mLoadingDialog = new Dialog(this , R.style.myProgressDialog);
			mLoadingDialog.setContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT , LinearLayout.LayoutParams.MATCH_PARENT));
			mLoadingDialog.setCanceledOnTouchOutside(false);
			mLoadingDialog.setCancelable(false);
		}
		mLoadingDialog.show();
	}
	
	/**
	 * Rows of the count list, each a new TextView showing count and text joined by 丨, tinted when
	 * it is the current selection.
	 */
	public class NumAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mNumArray.length;
		}

		@Override
		public Object getItem(int position) {
			return mNumArray[position];
		}

		@Override
		public long getItemId(int position) {
			// The count itself serves as the row id.
			return mNumArray[position];
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
            TextView textView;
                textView = new TextView(VideoGiftActivity.this);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
            textView.setTextColor(Color.parseColor(position == mNumSelectPosition ? "#71C1C6" : "#666666"));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            int space = DensityUtil2.dp2px(VideoGiftActivity.this, 10);
            textView.setPadding(space, space, space, space);// 内间距
            textView.setGravity(Gravity.CENTER);
            textView.setLayoutParams(params);
            textView.setText(String.valueOf(mNumArray[position]) + "丨" + mNumTextArray[position]);
            return textView;
		}

	}

    @Override
    public void showRechargeDialog() {
        // mIsRecharging stops a second prompt from stacking on an open one; the dismiss listener
        // clears it however the dialog closes.
        if(mIsRecharging){
            return;
        }
        mIsRecharging = true;
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        View v = LayoutInflater.from(this).inflate(R.layout.layout_dialog_recharge, null);
        v.findViewById(R.id.recharge_accept).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Accept dismisses first and then opens recharge; onResume reloads the balance
                // when the user comes back.
                BaseManager.getInstance().openRechargeActivity(VideoGiftActivity.this, 1);
            }
        });
        v.findViewById(R.id.recharge_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                mIsRecharging = false;
            }
        });
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        dialog.getWindow().setAttributes(lp);
        dialog.setCanceledOnTouchOutside(false);
        // When the activity is finishing nothing is shown, and since no dismiss follows,
        // mIsRecharging stays true.
        if (!isFinishing()) {
            dialog.show();
            dialog.getWindow().setContentView(v);
            dialog.getWindow().setGravity(Gravity.CENTER);
        }
    }

	/**
	 * Set while a recharge prompt is pending and cleared by its dismiss listener.
	 */
	public boolean mIsRecharging = false;

}
