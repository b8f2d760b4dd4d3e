package com.zalsaro.indin.module.login_center.multipelogin;

import kotlin.Metadata;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalsaro.indin.R;
import com.zalsaro.indin.datamodel.entity.MultipeLoginBean;

import org.jetbrains.annotations.Nullable;

@Metadata(bv = {1, 0, 3}, d1 = "\0\"\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\b\n\u0002\b\u0002\n\u0002\u0010\u0002\n\u0002\b\u0003\u0018\u00002\u000e\u0012\u0004\u0012\u00020\u0002\u0012\u0004\u0012\u00020\u00030\u0001B\r\u0012\u0006\u0010\u0004\u001a\u00020\u0005\u00a2\u0006\u0002\u0010\u0006J\u001c\u0010\u0007\u001a\u00020\b2\b\u0010\t\u001a\u0004\u0018\u00010\u00032\b\u0010\n\u001a\u0004\u0018\u00010\u0002H\u0014\u00a8\u0006\u000b", d2 = {"Lcom/zalsaro/indin/module/login_center/multipelogin/CamMultipeLoginAdapter;", "Lcom/chad/library/adapter/base/BaseQuickAdapter;", "Lcom/zalsaro/indin/datamodel/entity/MultipeLoginBean;", "Lcom/chad/library/adapter/base/BaseViewHolder;", "layoutResId", "", "(I)V", "convert", "", "helper", "item", "app_zalsaroRelease"}, k = 1, mv = {1, 4, 2})
public final class CamMultipeLoginAdapter extends BaseQuickAdapter<MultipeLoginBean, BaseViewHolder> {
    public CamMultipeLoginAdapter(int layoutResId) {
        super(layoutResId);
    }

    public void convert(@Nullable BaseViewHolder helper, @Nullable MultipeLoginBean item) {
        ImageView imageLogin = null;
        if (helper != null) {
            imageLogin = (ImageView) helper.getView(R.id.image_login);
        }
        Integer imageFlag = item != null ? item.getImageFlag() : null;
        if (imageFlag == null || imageFlag.intValue() != 1) {
            if (imageFlag == null || imageFlag.intValue() != 2) {
                if (imageFlag == null || imageFlag.intValue() != 3) {
                    if (imageFlag != null && imageFlag.intValue() == 4) {
                        imageLogin.setImageResource(R.drawable.icon_google);
                    }
                } else {
                    imageLogin.setImageResource(R.drawable.icon_email);
                }
            } else {
                imageLogin.setImageResource(R.drawable.icon_phone);
            }
        } else {
            imageLogin.setImageResource(R.drawable.icon_facebook);
        }
    }
}
