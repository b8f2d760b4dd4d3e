package dialog.common.core;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Pixel spacing left, right and below every grid item.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    public int space;

    public SpaceItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Neighbours each add their own side, so two adjacent items end up 2 × space apart while
        // the outer edges get space; e.g. space 8 gives 16 between items and 8 at the edges.
        outRect.left = space;
        outRect.right = space;
        outRect.bottom = space;
    }
}
