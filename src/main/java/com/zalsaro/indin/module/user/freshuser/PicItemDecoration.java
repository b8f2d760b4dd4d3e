/*
 * Gives each RecyclerView item a right-side gap, converting the dp value to pixels per item.
 */
package com.zalsaro.indin.module.user.freshuser;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalsaro.indin.utils.DensityUtil;

public class PicItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Held in dp and converted on every getItemOffsets call, so a change takes effect at the next
     * layout pass.
     */
    public int spacing;

    public PicItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
            @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Only the right edge is set, so the last item also gets the gap.
        outRect.right = DensityUtil.dp2px(view.getContext(), spacing);
    }
}
