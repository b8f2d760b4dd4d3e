/*
 * Binds each person of a recommendation list into one row: age, name, country and flag, distance
 * in kilometres, sex icon, rounded avatar, an online badge and one action button. The button's
 * look and tag come from the first of five ordered checks, and the button is registered as a child
 * click target. refresh swaps the whole list. convert runs as each row is bound and reads the
 * user's VIP and voice status anew every time.
 */
package com.zalsaro.indin.module.recommend;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.camshowlite.ind.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalsaro.indin.basic.UserData;
import com.zalsaro.indin.datamodel.entity.LocalPersonBean;
import com.zalsaro.indin.third.voice.AgoraUtil;
import com.zalsaro.indin.utils.DensityUtil;

import java.util.Arrays;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class  RecommendAdapter extends BaseQuickAdapter<LocalPersonBean.PersonsBean, BaseViewHolder> {
   /**
    * TAG_GREET_ENABLE, TAG_GREET_disable, TAG_CHAT, TAG_DATE and TAG_VOICE hold the same strings
    * that convert sets as the action button's tag.
    */
   @NotNull
   public static final String TAG_COUNTRYNAME= "country_name";
   @NotNull
   public static final String TAG_COUNTRYICON= "country_icon";
   @NotNull
   public static final String TAG_GREET_ENABLE= "greet_enable";
   @NotNull
   public static final String TAG_GREET_disable= "greet_disable";
   @NotNull
   public static final String TAG_CHAT= "chat";
   @NotNull
   public static final String TAG_DATE= "date";
   @NotNull
   public static final String TAG_VOICE= "voice";
   @NotNull
   public static final String TAG_ONLINE= "ONLINE";
   @NotNull
   public static final RecommendAdapter.Companion Companion = new RecommendAdapter.Companion();

    /**
     * Replaces the adapter's list outright rather than appending to it, and the cast drops the
     * wildcard so setNewData accepts it.
     */
    public final void refresh(@NotNull List<? extends LocalPersonBean.PersonsBean> dynamic) {
        this.setNewData((List) dynamic);
    }

    @Override
    public void convert(@Nullable BaseViewHolder helper, @Nullable LocalPersonBean.PersonsBean item) {
        if (item != null && helper != null) {
            helper.setText(R.id.a6b, String.valueOf(item.getAge()));
            helper.setText(R.id.a8y, (CharSequence)item.getName());
            helper.setText(com.zalsaro.indin.R.id.tv_country_name, (CharSequence)item.getCountryName());
            // distance is given in metres, shown in km
            Object[] args = new Object[]{item.getDistance() / 1000};
            // Formats with two decimals in the default locale, so a quotient of 3.5 gives "3.50"
            // and the row shows "3.50km".
            String format = String.format("%.2f", Arrays.copyOf(args, args.length));
            helper.setText(R.id.a7f, "".concat(format + "km"));
            ImageView sexIv = (ImageView)helper.getView(R.id.re);
            // Only sex 1 shows the male icon, and any other value shows the female one.
            if (item.getSex() == 1) {
                sexIv.setImageResource(com.zalsaro.indin.R.drawable.icon_sex_man);
            } else {
                sexIv.setImageResource(com.zalsaro.indin.R.drawable.icon_sex_woman);
            }

            Glide.with(mContext).load(item.getCountryIcon()).into((ImageView)helper.getView(com.zalsaro.indin.R.id.country_icon_Img));
            // A query asking for a 200 by 200 fit-resize is appended to the avatar URL, and the
            // corners are rounded by 10 dp converted through DensityUtil.
            Glide.with(mContext).load(item.getHead_url_source() + "?x-oss-process=image/resize,m_lfit,h_200,w_200").apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(DensityUtil.dp2px(mContext, 10.0F), 0))).into((ImageView)helper.getView(R.id.qs));
            LinearLayout tvOnline = (LinearLayout)helper.getView(com.zalsaro.indin.R.id.layout_online);
            item.getOnline_type();
            boolean isOnline;
            // Online types 1 and 2 both count as online, and any other value hides the badge.
            switch(item.getOnline_type()) {
                case 1:
                case 2:
                    isOnline = true;
                    break;
                default:
                    isOnline = false;
            }

            // 0 and 8 are View.VISIBLE and View.GONE, so an offline row's badge takes no space.
            tvOnline.setVisibility(isOnline ? 0 : 8);
            helper.addOnClickListener(com.zalsaro.indin.R.id.layout_greet);
            final View greetLayout = helper.getView(com.zalsaro.indin.R.id.layout_greet);
            final ImageView greetIv = (ImageView)helper.getView(com.zalsaro.indin.R.id.iv_greet);
            // The checks run in order and the first match wins, so a non-VIP row with date_id 7
            // and contact_status 3 gets the date button, not chat. The voice case depends only on
            // the current user and the voice state, not on the row.
            if (UserData.Companion.isVip() && AgoraUtil.isOpenAgora() && AgoraUtil.isOnline()) {
                greetLayout.setBackgroundResource(com.zalsaro.indin.R.drawable.bg_stroke_green_circle);
                greetIv.setImageResource(com.zalsaro.indin.R.drawable.icon_voice_commun);
                greetLayout.setTag("voice");
            } else if (item.getDate_id() > 0L) {
                greetLayout.setBackgroundResource(com.zalsaro.indin.R.drawable.bg_stroke_subject_circle);
                greetIv.setImageResource(com.zalsaro.indin.R.drawable.view_date);
                greetLayout.setTag("date");
            } else if (item.getContact_status() > 0) {
                greetLayout.setBackgroundResource(com.zalsaro.indin.R.drawable.bg_stroke_yellow_circle);
                greetIv.setImageResource(com.zalsaro.indin.R.drawable.icon_chat);
                greetLayout.setTag("chat");
            } else if (item.getContact_status() == 0 && item.getHello_status() == 1) {
                greetLayout.setBackgroundResource(com.zalsaro.indin.R.drawable.bg_stroke_gray_circle);
                greetIv.setImageResource(com.zalsaro.indin.R.drawable.greet_love_gray_disable);
                greetLayout.setTag("greet_disable");
            } else {
                greetLayout.setBackgroundResource(com.zalsaro.indin.R.drawable.bg_stroke_red_circle);
                greetIv.setImageResource(com.zalsaro.indin.R.drawable.greet_love_enable);
                greetLayout.setTag("greet_enable");
            }

        }
    }

    public RecommendAdapter(int layoutResId) {
        super(layoutResId);
    }

    public static final class Companion {
        public Companion() {
        }
    }
}
