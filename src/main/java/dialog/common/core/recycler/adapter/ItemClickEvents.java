/*
 * Declares the callbacks for adapter items: a tap and a long press, each given the view, its
 * holder and its position.
 */
package dialog.common.core.recycler.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Click callbacks of BaseRecyclerAdapter.
 */
public final class ItemClickEvents {
    private ItemClickEvents() {
    }

    public interface OnItemClickListener {
        void onItemClick(View view, RecyclerView.ViewHolder holder, int position);

        boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position);
    }
}
