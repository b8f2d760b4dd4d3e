/*
 * Shows one moment's detail and its comments. The data is fetched through the MVP presenter, and
 * the views are filled from the presenter's callbacks. Companion.start builds the launch intent
 * with the moment id and an optional self flag. initData reads both and asks the presenter for the
 * detail, and onGetDynamicDetailSuccess stores the result in mData. onClick returns early until
 * mData holds a dynamic, since every branch needs it. After a successful like or comment, the
 * views and adapter are patched locally instead of the detail being fetched again.
 */
package com.zalsaro.indin.module.moments.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalsaro.indin.R;
import com.zalsaro.indin.base.BaseMvpActivity;
import com.zalsaro.indin.basic.UserData;
import com.zalsaro.indin.configs.OperationConfig;
import com.zalsaro.indin.datamodel.entity.MomentsDetailBean;
import com.zalsaro.indin.datamodel.entity.MyStatusBean;
import com.zalsaro.indin.module.membercenter.OpenVipActivity;
import com.zalsaro.indin.utils.UIUtils;
import com.zalsaro.indin.widget.SimpleTextWatcher;
import com.zalsaro.indin.widget.imageloader.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Detail page of a single moment with its comments.
 */
public final class CamMomentsDetailActivity extends BaseMvpActivity<MomentsDetailContract.Presenter> implements MomentsDetailContract.View, View.OnClickListener {
   /**
    * Created in initView; the callbacks null-check it before adding or refreshing comments.
    */
   public CommentsAdapter mAdapter;
   @Nullable
   public MomentsDetailBean mData;
   @NotNull
   public Handler handler = new Handler();
   /**
    * Intent extra keys written by Companion.start and read in initData.
    */
   public static final String KEY_DYNAMIC_ID = "dynamic_id";
   public static final String KEY_IS_MYSELF = "is_my_self";
   @NotNull
   public static final CamMomentsDetailActivity.Companion Companion = new CamMomentsDetailActivity.Companion();

   @Override
   public int getLayoutId() {
      return R.layout.activity_moments_detail;
   }

   @Override
   public void initData(@Nullable Bundle savedInstanceState) {
      super.initData(savedInstanceState);
      // When the extra is missing the id is -1, and it is passed to the presenter unchanged.
      long dynamicId = this.getIntent().getLongExtra(KEY_DYNAMIC_ID, -1L);
      if (this.getIntent().getBooleanExtra(KEY_IS_MYSELF, false)) {
         FrameLayout layoutComments = (FrameLayout)this.findViewById(R.id.layout_comments);
         // 8 is View.GONE, so the comment input area is removed when the caller marks the moment
         // as the user's own.
         layoutComments.setVisibility(8);
      }

      MomentsDetailContract.Presenter presenter = this.getMPresenter();
      if (presenter != null) {
         presenter.getDynamicDetail(dynamicId);
      }

   }

   @Override
   public void initView() {
      super.initView();
      View maskView = this.findViewById(R.id.mask_view);
      // The mask is visible (0) only for a non-VIP user while the VIP entrance is not hidden;
      // setListener routes clicks on it to onClick.
      maskView.setVisibility(UserData.Companion.isVip() || OperationConfig.isHideVipEntrance() ? 8 : 0);
      this.mAdapter = new CommentsAdapter(R.layout.item_comments);
      RecyclerView rvComments = (RecyclerView)this.findViewById(R.id.rv_comments);
      rvComments.setAdapter(this.mAdapter);
      rvComments = (RecyclerView)this.findViewById(R.id.rv_comments);
      rvComments.setLayoutManager(new LinearLayoutManager(this));
   }

   @Override
   public void onClick(@Nullable View v) {
      // Every branch needs the loaded dynamic, so clicks before onGetDynamicDetailSuccess do
      // nothing.
      MomentsDetailBean data = this.mData;
      if (data != null) {
         MyStatusBean.DynamicBean dynamic = data.getDynamic();
         if (dynamic != null) {
            Integer id;
            if (v != null) {
               id = v.getId();
            } else {
               id = null;
            }

            // Dispatches on the clicked view's id among four ids; a null view or any other id
            // falls through and does nothing.
            if (id != null && id == com.camshowlite.ind.R.id.q5) {
               this.finish();
            } else if (id != null && id == com.camshowlite.ind.R.id.rw) {
               MomentsDetailContract.Presenter presenter = this.getMPresenter();
               if (presenter != null) {
                  presenter.zan(dynamic.getDynamic_id());
               }
            } else if (id != null && id == com.camshowlite.ind.R.id.v4) {
               // The toast is shown first, and the VIP page opens 500 ms later with the author's
               // user id. The runnable re-reads mData when it runs, so it uses the detail current
               // at that moment.
               String tips = this.getString(R.string.status_detail_tips_comments_limit);
               this.shortToast(tips);
               this.handler.postDelayed(new Runnable() {
                  @Override
                  public final void run() {
                     MomentsDetailBean bean = CamMomentsDetailActivity.this.mData;
                     if (bean != null) {
                        MyStatusBean.DynamicBean dynamic = bean.getDynamic();
                        if (dynamic != null) {
                           MyStatusBean.DynamicBean.UserBean user = dynamic.getUser();
                           if (user != null) {
                              OpenVipActivity.Companion.start(CamMomentsDetailActivity.this, String.valueOf(user.getUser_id()));
                           }
                        }
                     }
                  }
               }, 500L);
            } else if (id != null && id == com.camshowlite.ind.R.id.e3) {
               MomentsDetailContract.Presenter presenter = this.getMPresenter();
               if (presenter != null) {
                  long dynamicId = dynamic.getDynamic_id();
                  EditText etComment = (EditText)this.findViewById(R.id.et_comment);
                  // Sends the current field text as typed, with -1 as the third argument.
                  presenter.submitComment(dynamicId, etComment.getText().toString(), -1L);
               }
            }
         }
      }
   }

   @Override
   public void onCommentSuccess(@NotNull String content, long backUserId) {
      // Hides the keyboard, then clears and unfocuses the input; the cleared text also disables
      // the submit button through the watcher from setListener.
      UIUtils.hideSoftBoard(this);
      String successTips = this.getString(R.string.status_detail_comments_success);
      this.shortToast(successTips);
      EditText etComment = (EditText)this.findViewById(R.id.et_comment);
      etComment.setText(null);
      ((EditText)this.findViewById(R.id.et_comment)).clearFocus();
      // Builds the new comment locally from the current user's profile, the content passed back
      // and a fixed relative-time label, so the list updates without fetching the detail again.
      MyStatusBean.DynamicBean.CommentBean comment = new MyStatusBean.DynamicBean.CommentBean();
      comment.setName(UserData.Companion.getInstance().getName());
      comment.setUser_id(UserData.Companion.getInstance().getUserId());
      comment.setHead_url(UserData.Companion.getInstance().getHeadUrl());
      comment.setContent(content);
      comment.setCreate_time("a moment ago");
      CommentsAdapter adapter = this.mAdapter;
      if (adapter != null) {
         List comments = adapter.getData();
         if (comments != null) {
            // Inserted at index 0 so the newest comment shows first; notifyDataSetChanged then
            // redraws the whole list.
            comments.add(0, comment);
         }
      }

      adapter = this.mAdapter;
      if (adapter != null) {
         adapter.notifyDataSetChanged();
      }

      MomentsDetailBean data = this.mData;
      if (data != null) {
         MyStatusBean.DynamicBean dynamic = data.getDynamic();
         if (dynamic != null) {
            // The model count is incremented before it is displayed, for example 4 becomes 5, so
            // later reads of mData agree with the screen.
            dynamic.setComment_no(dynamic.getComment_no() + 1);
            TextView tvCommentNo = (TextView)this.findViewById(R.id.tv_comment_no);
            tvCommentNo.setText(String.valueOf(dynamic.getComment_no()));
         }
      }

   }

   @Override
   public void onGetDynamicDetailSuccess(@NotNull MomentsDetailBean data) {
      this.mData = data;
      MyStatusBean.DynamicBean dynamic = data.getDynamic();
      if (dynamic != null) {
         // The image is hidden (8) only when img is empty and the file list is null or empty;
         // otherwise it is made visible (0).
         if (TextUtils.isEmpty(dynamic.getImg()) && (dynamic.getImg_file_list() == null || dynamic.getImg_file_list().size() <= 0)) {
            ImageView ivImage = (ImageView)this.findViewById(R.id.iv_image);
            ivImage.setVisibility(8);
         } else {
            ImageView ivImage = (ImageView)this.findViewById(R.id.iv_image);
            ivImage.setVisibility(0);
            // Type 0 loads the single img URL and type 1 loads the first file-list entry. Any
            // other type leaves the view visible with whatever it showed before.
            switch(dynamic.getDynamic_type()) {
            case 0:
               String img = dynamic.getImg();
               ImageView imageView = (ImageView)this.findViewById(R.id.iv_image);
               this.setImage(img, imageView);
               break;
            case 1:
               MyStatusBean.DynamicBean.ImgFileListBean firstImage = (MyStatusBean.DynamicBean.ImgFileListBean)dynamic.getImg_file_list().get(0);
               String imgUrl;
               if (firstImage != null) {
                  imgUrl = firstImage.getImg_url();
               } else {
                  imgUrl = null;
               }

               ImageView firstImageView = (ImageView)this.findViewById(R.id.iv_image);
               this.setImage(imgUrl, firstImageView);
            }
         }

         TextView tvContent = (TextView)this.findViewById(R.id.tv_content);
         String contentText;
         if (TextUtils.isEmpty(dynamic.getContent())) {
            contentText = "";
         } else {
            String content = dynamic.getContent();
            // Removes every '#', so "#sunset# view" becomes "sunset view".
            contentText = content.replace("#", "");
         }

         tvContent.setText(contentText);
         TextView countView = (TextView)this.findViewById(R.id.tv_zan_no);
         countView.setText(String.valueOf(dynamic.getZan_no()));
         countView = (TextView)this.findViewById(R.id.tv_comment_no);
         countView.setText(String.valueOf(dynamic.getComment_no()));
         TextView tvTime = (TextView)this.findViewById(R.id.tv_time);
         tvTime.setText(dynamic.getCreate_time());
         ImageView ivZan = (ImageView)this.findViewById(R.id.iv_zan);
         // Disabled when the moment is already liked, so the like icon accepts no further clicks.
         ivZan.setEnabled(!dynamic.isIs_zan());
         CommentsAdapter adapter = this.mAdapter;
         if (adapter != null) {
            List<MyStatusBean.DynamicBean.CommentBean> comments = dynamic.getComments();
            // Replaces the adapter's comments with the server's list, dropping any comment
            // inserted locally by onCommentSuccess.
            adapter.refresh(comments);
         }

         MyStatusBean.DynamicBean.UserBean user = dynamic.getUser();
         if (user != null) {
            String headUrl = user.getHead_url();
            CircleImageView civHeader = (CircleImageView)this.findViewById(R.id.civ_header);
            this.setImage(headUrl, civHeader);
            TextView userText = (TextView)this.findViewById(R.id.tv_user_name);
            userText.setText(user.getName());
            userText = (TextView)this.findViewById(R.id.tv_age);
            userText.setText(String.valueOf(user.getAge()));
            // Only 1 selects the male styling; every other value, including 0 or unknown, gets the
            // female styling.
            if (user.getSex() == 1) {
               ((LinearLayout)this.findViewById(R.id.layout_sex)).setBackgroundResource(R.drawable.x_yh_icon_sex_man_b);
               ((ImageView)this.findViewById(R.id.iv_sex_Img)).setImageResource(R.drawable.icon_sex_man);
            } else {
               ((LinearLayout)this.findViewById(R.id.layout_sex)).setBackgroundResource(R.drawable.x_yh_icon_sex_woman_b);
               ((ImageView)this.findViewById(R.id.iv_sex_Img)).setImageResource(R.drawable.icon_sex_woman);
            }

            // Skipped when distance is empty, which leaves tv_distance as it was. For example,
            // "1234" gives 1.234 and is shown as "1.23km".
            if (!TextUtils.isEmpty(user.getDistance())) {
               String distance = user.getDistance();
               // distance is given in metres, shown in kilometres
               String distanceText = String.format("%.2f", Double.parseDouble(distance) / 1000.0D);
               TextView tvDistance = (TextView)this.findViewById(R.id.tv_distance);
               tvDistance.setText(distanceText + "km");
            }
         }
      }

   }

   @Override
   public void onZanSuccess() {
      MomentsDetailBean data = this.mData;
      if (data != null) {
         MyStatusBean.DynamicBean dynamic = data.getDynamic();
         if (dynamic != null) {
            // The icon is disabled so the moment cannot be liked twice from this screen.
            ImageView ivZan = (ImageView)this.findViewById(R.id.iv_zan);
            ivZan.setEnabled(false);
            TextView tvZanNo = (TextView)this.findViewById(R.id.tv_zan_no);
            // Shows the model count plus one without changing the model; for example zan_no 7
            // shows 8 while mData still holds 7.
            tvZanNo.setText(String.valueOf(dynamic.getZan_no() + 1));
         }
      }

   }

   @Override
   public void setListener() {
      ((ImageView)this.findViewById(R.id.iv_back)).setOnClickListener(this);
      // The VIP mask shares this activity as its click listener, alongside back, submit and like.
      this.findViewById(R.id.mask_view).setOnClickListener(this);
      ((TextView)this.findViewById(R.id.btn_submit_comment)).setOnClickListener(this);
      ((ImageView)this.findViewById(R.id.iv_zan)).setOnClickListener(this);
      ((EditText)this.findViewById(R.id.et_comment)).addTextChangedListener(new SimpleTextWatcher() {
         @Override
         public void afterTextChanged(@Nullable Editable s) {
            TextView btnSubmit = (TextView)CamMomentsDetailActivity.this.findViewById(R.id.btn_submit_comment);
            // The submit button is enabled only while the field holds text, so an empty comment
            // can't be sent through it.
            btnSubmit.setEnabled(!TextUtils.isEmpty(s));
         }
      });
   }

   @Override
   public void setTitle() {
      TextView tvTitle = (TextView)this.findViewById(R.id.tv_title);
      tvTitle.setText(this.getString(R.string.status_detail_title));
   }

   @Override
   @NotNull
   public MomentsDetailContract.Presenter createPresenter() {
      // Created by the base activity's presenter setup; getMPresenter may still return null, which
      // is why every caller checks it.
      return new MomentsDetailPresenter();
   }

   private final void setImage(String url, ImageView imageView) {
      // Loads the URL into the given view through the shared ImageLoader bound to this activity.
      ImageLoader.getInstance().load(url).with(this).into(imageView);
   }

   public static final class Companion {
      /**
       * Omits KEY_IS_MYSELF, so initData reads false and the comment area stays visible.
       */
      public final void start(@NotNull Context context, long dynamic_id) {
         Intent intent = new Intent(context, CamMomentsDetailActivity.class);
         intent.putExtra(CamMomentsDetailActivity.KEY_DYNAMIC_ID, dynamic_id);
         context.startActivity(intent);
      }

      /**
       * Passing true hides the comment area in initData.
       */
      public final void start(@NotNull Context context, long dynamic_id, boolean isMySelf) {
         Intent intent = new Intent(context, CamMomentsDetailActivity.class);
         intent.putExtra(CamMomentsDetailActivity.KEY_DYNAMIC_ID, dynamic_id);
         intent.putExtra(CamMomentsDetailActivity.KEY_IS_MYSELF, isMySelf);
         context.startActivity(intent);
      }

      public Companion() {
      }
   }
}
