/*
 * Adds spacing around each item of a RecyclerView, converting a dp value to pixels for each item
 * through DensityUtil.
 */
package com.zalsaro.indin.module.user.myalbum;

import androidx.annotation.NonNull;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zalsaro.indin.utils.DensityUtil;

public class AlbumPicItemDecoration extends RecyclerView.ItemDecoration{
    public int spacing;

    public AlbumPicItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // spacing/2 is integer division done before conversion, so an odd spacing such as 5 gives
        // 2 dp on each side; bottom keeps the value left by the super call.
        outRect.left = DensityUtil.dp2px(view.getContext(),spacing/2);
        outRect.right = DensityUtil.dp2px(view.getContext(),spacing/2);
        outRect.top = DensityUtil.dp2px(view.getContext(),spacing);
    }
}
