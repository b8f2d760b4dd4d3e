/*
 * Shows a gift picker for one user and sends the chosen gift. showGiftDialog fetches the gift
 * list, fills giftList and pre-selects the first entry, and then builds the popup. The popup's
 * click listener keeps exactly one entry selected in that shared list. Send posts each selected
 * gift for the user; on success the popup is dismissed and the caller's listener, if any, is
 * notified.
 */
package com.zalsaro.indin.utils;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zalsaro.indin.R;
import com.zalsaro.indin.basic.UserData;
import com.zalsaro.indin.datamodel.DataManager;
import com.zalsaro.indin.datamodel.entity.BaseBean;
import com.zalsaro.indin.datamodel.entity.GiftBean;
import com.zalsaro.indin.datamodel.entity.NewGiftBean;
import com.zalsaro.indin.module.gift.GiftPopupWindow;
import com.zalsaro.indin.net.ApiObserver;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class DLGiftListHelper {
    @NotNull
    private final Activity activity;
    @NotNull
    private final List<GiftBean.PresentListBean> giftList = new ArrayList<>();
    @Nullable
    private GiftPopupWindow giftPop;

    public DLGiftListHelper(@NotNull Activity activity) {
        this.activity = activity;
    }

    public final void showGiftDialog(@NotNull final String userId, @Nullable final GiftSendStatusListener listener) {
        // Each call fetches the list again and builds a new popup, replacing the giftPop
        // reference.
        DataManager.Companion.remoteRepository().getGiftList()
                .subscribe(new ApiObserver<NewGiftBean>(null, 0) {
                    @Override
                    public void doOnSuccess(@NotNull NewGiftBean data, @Nullable String msg) {
                        // Nothing is shown when the response lacks data or gifts, or when the
                        // activity is finishing, because a popup needs a live window.
                        if (data.getData() == null || data.getData().getGifts() == null || activity.isFinishing()) {
                            return;
                        }
                        // Clearing first makes each fetch replace the list instead of appending to
                        // it.
                        giftList.clear();
                        giftList.addAll(data.getData().getGifts());
                        if (!giftList.isEmpty()) {
                            // Preselecting the first gift means send works before any tap; an
                            // empty list leaves nothing selected, and send then does nothing.
                            giftList.get(0).setSelector(true);
                        }
                        showPopup(userId, listener);
                    }
                });
    }

    private void showPopup(@NotNull final String userId, @Nullable final GiftSendStatusListener listener) {
        giftPop = new GiftPopupWindow.Builder(activity).setContentView(R.layout.gift_layout)
                .setheight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setwidth(ViewGroup.LayoutParams.MATCH_PARENT)
                .setAnimationStyle(R.style.BottomDialog_AnimationStyle)
                .build();
        giftPop.setGiftListener(new GiftPopupWindow.GiftClickListener() {
            @Override
            public void onGiftItemClickListener(int position, BaseQuickAdapter adapter) {
                // A tap selects only that position and clears all others, so a single gift stays
                // selected.
                for (int i = 0; i < giftList.size(); i++) {
                    giftList.get(i).setSelector(i == position);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onSendGiftListener() {
                // One send request goes out per selected entry; under the tap rule this is one
                // gift.
                for (GiftBean.PresentListBean bean : giftList) {
                    if (bean.isSelector()) {
                        sendGift(userId, bean, listener);
                    }
                }
            }
        });
        giftPop.refreshData(giftList);
        // The balance is shown truncated to whole coins, so 12.9 shows as 12.
        giftPop.refreshCoinBalance(String.valueOf((int) UserData.Companion.getInstance().getFcoin()));
        giftPop.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    private void sendGift(@NotNull String userId, @NotNull GiftBean.PresentListBean bean, @Nullable final GiftSendStatusListener listener) {
        DataManager.Companion.remoteRepository().sendGiftToGril(userId, String.valueOf(bean.getId()))
                .subscribe(new ApiObserver<BaseBean>(null, 0) {
                    @Override
                    public void doOnSuccess(@NotNull BaseBean data, @Nullable String msg) {
                        // giftPop refers to the most recently built popup.
                        if (giftPop != null) {
                            giftPop.dismiss();
                        }
                        if (listener != null) {
                            listener.onSendGiftSuccess();
                        }
                    }
                });
    }

    public interface GiftSendStatusListener {
        void onSendGiftSuccess();
    }
}
