/*
 * Shows a swipeable full-screen gallery of image URLs passed in the launching Intent and keeps a
 * "current/total" counter above it. Each page's pre-inflated view loads its URL through Fresco
 * into a SimpleDraweeView first. A postprocessor then scales the decoded bitmap off the UI thread
 * and posts it through the adapter's handler. On the main thread, the handler moves the bitmap
 * into the page's PhotoView and hides the drawee and the loading spinner. If a load fails, it is
 * retried once at half the screen size.
 */
package com.cysaro.plugin.body.ui.mine;

import androidx.annotation.Nullable;

import app.media.util.BitmapScaler;
import app.media.util.StringHelper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.cysaro.plugin.R;
import com.cysaro.plugin.body.ui.BaseActivity;
import com.cysaro.plugin.body.utils.photoview.HackyViewPager;
import com.cysaro.plugin.body.utils.photoview.PhotoView;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.BasePostprocessor;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class PhotoDetailActivity extends BaseActivity
		implements ViewPager.OnPageChangeListener {
	public ArrayList<String> photoList;
	public HackyViewPager viewPager;
	public PhotoPagerAdapter adapter;
	public List<View> itemViews;
	public TextView topText;
	public LinearLayout backLayout;
	public int currentPosition;

	/**
	 * Longer and shorter screen sides regardless of orientation, e.g. 1080x1920 gives screenMax
	 * 1920 and screenMin 1080; they bound bitmap scaling and the retry size.
	 */
	public int screenMin, screenMax;

	public void returnResult() {
		Intent i=new Intent();
		i.putExtra("listphoto", photoList);
		// -1 equals Activity.RESULT_OK; the caller gets the list under the same "listphoto" key
		// used to launch this screen.
		PhotoDetailActivity.this.setResult(-1, i);
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_full_image);
		WindowManager wm = (WindowManager) this
				.getSystemService(Context.WINDOW_SERVICE);
		int width = wm.getDefaultDisplay().getWidth();
		int height = wm.getDefaultDisplay().getHeight();
		screenMax = width > height ? width : height;
		screenMin = width <= height ? width : height;
		// Views must be found and photoList read before initPages, which sizes the pager from
		// photoList and would throw on a null list.
		photoList = (ArrayList<String>) getIntent().getSerializableExtra(
				"listphoto");
		currentPosition = getIntent().getIntExtra("p", 0);
		initView();
		initPages();
		// Needed explicitly because initPages registers the page listener only after
		// setCurrentItem, so the initial selection never reaches onPageSelected.
		updatePageIndicator();
	}

	private void initView() {
		backLayout = (LinearLayout) findViewById(R.id.yh_user_photo_detail_back_ly);
		topText = (TextView) findViewById(R.id.yh_user_photo_detail_top_tx);
		viewPager = (HackyViewPager) findViewById(R.id.yh_user_photo_detail_viewpager);
		backLayout.setOnClickListener(view -> {
			returnResult();
			finish();
		});
	}

	/**
	 * Inflates one item view per URL up front; the adapter hands these same instances back by
	 * position instead of creating views lazily.
	 */
	private void initPages() {
		itemViews = new ArrayList<View>();
		LayoutInflater l = getLayoutInflater();
		for (int i = 0; i < photoList.size(); i++) {
			View itemView = l.inflate(R.layout.activity_full_image_item, null);
			itemViews.add(itemView);
		}
		viewPager.setOffscreenPageLimit(1);
		viewPager.setPageMargin(1);
		adapter = new PhotoPagerAdapter();
		viewPager.setAdapter(adapter);
		viewPager.setCurrentItem(currentPosition);
		// Registered after setCurrentItem so the programmatic jump to the start position does not
		// go through onPageSelected.
		viewPager.setOnPageChangeListener(this);
	}

	private void updatePageIndicator() {
		// Converts the zero-based position to one-based, e.g. position 2 of 5 photos shows "3/5".
		topText.setText((currentPosition + 1) + "/" + photoList.size());
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		if (viewPager != null)
			viewPager.invalidate();
	}

	@Override
	public void onPageSelected(int p) {
		currentPosition = p;
		updatePageIndicator();
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	public class PhotoPagerAdapter extends PagerAdapter {
		// Receives scaled bitmaps from the postprocessor and shows them on the UI thread
		public Handler pageHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// 100 is the code PhotoPostprocessor sends; the map carries the PhotoView, scaled
				// bitmap, drawee and spinner under "pimg", "bitmap", "simg" and "limg".
				if (msg.what == 100) {
					@SuppressWarnings(value = { "unchecked" })
					ConcurrentHashMap<String, Object> map = (ConcurrentHashMap<String, Object>) msg.obj;
					if (map == null)
						return;
					PhotoView photoView = (PhotoView) map.get("pimg");
					Bitmap bitmap = (Bitmap) map.get("bitmap");
					if (null != photoView && bitmap != null) {
						photoView.setImageBitmap(bitmap);
						SimpleDraweeView sdv = (SimpleDraweeView) map
								.get("simg");
						if (null != sdv) {
							sdv.setImageBitmap(null);
							sdv.setVisibility(View.GONE);
						}
					}
					ImageView limg = (ImageView) map.get("limg");
					if (null != limg) {
						AnimationDrawable ad = (AnimationDrawable) limg
								.getDrawable();
						ad.stop();
						limg.setVisibility(View.GONE);
					}
				}
			}
		};
		@Override
		public int getCount() {
			return itemViews.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// Works because instantiateItem returns the page view itself as its key object.
			return arg0 == arg1;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			System.out.println("pos:"+position);
			View view = itemViews.get(position);
			ImageView loadingView = (ImageView) view
					.findViewById(R.id.yh_user_photo_detail_item_loading);
			PhotoView photoView = (PhotoView) view
					.findViewById(R.id.yh_user_photo_detail_item_img);
			SimpleDraweeView sdv = (SimpleDraweeView) view
					.findViewById(R.id.yh_user_photo_detail_item_sdvimg);
			// Re-shown because the handler hides the drawee once a bitmap arrives, and the same
			// view is reused when a destroyed page is instantiated again.
			sdv.setVisibility(View.VISIBLE);
			Uri uri;
			uri=Uri.parse(StringHelper.ensureHttpUrl(photoList.get(position)));
			ImageRequest imageRequest = ImageRequestBuilder
					.newBuilderWithSource(
							Uri.parse(StringHelper.ensureHttpUrl(photoList.get(position))))
					.setPostprocessor(
							new PhotoPostprocessor(photoView, sdv, loadingView))
					.build();

			PipelineDraweeControllerBuilder controllerBuilder = Fresco
					.newDraweeControllerBuilder();
			ControllerListener controllerListener = new PhotoLoadListener(
					loadingView, sdv, uri, photoView);

			// The low-res request has no postprocessor, so it only paints the drawee, while the
			// full request also feeds the PhotoView through the postprocessor; passing the old
			// controller lets Fresco reuse it for a revisited page.
			AbstractDraweeController controller = controllerBuilder
					.setControllerListener(controllerListener)
					.setLowResImageRequest(ImageRequest.fromUri(uri))
					.setImageRequest(imageRequest)
					.setOldController(sdv.getController()).build();
			sdv.setController(controller);
			container.addView(view);
			return view;
		}

		public class PhotoLoadListener extends BaseControllerListener<ImageInfo> {
			public ImageView loadingView;
			public PhotoView photoView;
			public SimpleDraweeView thumbView;
			public Uri imageUri;
			public AnimationDrawable animation;
			public PhotoLoadListener(ImageView loadingView,
					SimpleDraweeView thumbView, Uri imageUri, PhotoView photoView) {
				this.loadingView = loadingView;
				this.thumbView = thumbView;
				this.imageUri = imageUri;
				this.photoView = photoView;
				// Assumes the spinner ImageView's drawable is an AnimationDrawable; it is only
				// started if the spinner is still visible, since an earlier load of this page may
				// have hidden it.
				animation = (AnimationDrawable) loadingView.getDrawable();
				if (loadingView.getVisibility() == View.VISIBLE)
					animation.start();
			}

			@Override
			public void onFinalImageSet(String id,
					@Nullable ImageInfo imageInfo,
					@Nullable Animatable anim) {
				animation.stop();
				loadingView.setVisibility(View.GONE);
			}

			@Override
			public void onFailure(String id, Throwable throwable) {
				animation.stop();
				loadingView.setVisibility(View.GONE);
				// Retry at half the screen size
				ImageRequest imageRequest = ImageRequestBuilder
						.newBuilderWithSource(imageUri)
						.setResizeOptions(
								new ResizeOptions(screenMax / 2, screenMin / 2))
						.setPostprocessor(
								new PhotoPostprocessor(photoView, thumbView,
										loadingView)).build();
				AbstractDraweeController controller = Fresco
						.newDraweeControllerBuilder()
						.setImageRequest(imageRequest)
						.setOldController(thumbView.getController()).build();
				thumbView.setController(controller);
			}
		}

		/**
		 * Fresco runs process on a pipeline thread, which is why the result is passed to
		 * pageHandler instead of being set on the views here.
		 */
		public class PhotoPostprocessor extends BasePostprocessor {
			public PhotoView photoView;
			public SimpleDraweeView thumbView;
			public ImageView loadingView;

			public PhotoPostprocessor(PhotoView photoView,
					SimpleDraweeView thumbView, ImageView loadingView) {
				this.photoView = photoView;
				this.thumbView = thumbView;
				this.loadingView = loadingView;

			}

			@Override
			public void process(Bitmap bitmap) {
				int minDimen = screenMin;
				int maxDimen = screenMax;
				// If either bitmap side exceeds the GL texture limit, one target dimension is
				// raised to that limit. For example, with a 4096 limit, a 5000x3000 bitmap gets
				// maxDimen 4096 while minDimen stays screenMin.
				int max = BitmapScaler.getMaxTextureSize();
				if (bitmap.getWidth() > max || bitmap.getHeight() > max) {
					if (bitmap.getWidth() > bitmap.getHeight()) {
						maxDimen = max;
					} else {
						minDimen = max;
					}
				}
				Bitmap scaled = BitmapScaler.scaleBitmap(bitmap, maxDimen,
						minDimen);
				ConcurrentHashMap<String, Object> map = new ConcurrentHashMap<String, Object>();
				map.put("pimg", photoView);
				map.put("bitmap", scaled);
				map.put("simg", thumbView);
				map.put("limg", loadingView);
				// Hands all four references to the UI thread in one message; a ConcurrentHashMap
				// lets the map cross threads without extra locking.
				pageHandler.obtainMessage(100, map).sendToTarget();

			}

			@Override
			public String getName() {
				return "redMeshPostprocessor";
			}
		}

	}

	/**
	 * The "listphoto" and "p" keys must match what onCreate reads; an out-of-range current index
	 * is passed through unchecked.
	 */
	public static void start2(Activity activity, ArrayList<String> photos,
			int current) {
		Intent intent = new Intent(activity, PhotoDetailActivity.class);
		intent.putExtra("listphoto", photos);
		intent.putExtra("p", current);
		activity.startActivity(intent);
	}

	/**
	 * Wraps one URL as a one-item list starting at position 0, so the counter reads "1/1".
	 */
	public static void startSingle(Activity activity, String photoUrl) {
		ArrayList<String> urls=new ArrayList<String>();
		urls.add(photoUrl);
		start2(activity,urls,0);
	}
}
