/*
 * Every row is inflated from the one layoutId and filled by the subclass's convert with its item
 * and position. Click and long-click listeners are set once per holder and read the holder's
 * adapter position at tap time, so they still report the right row after inserts and removals.
 * selectedPosition is only stored here; setting it does not redraw any row by itself.
 */
package dialog.common.core.recycler.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import dialog.common.core.recycler.adapter.base.BaseViewHolder2;

import java.util.List;

/**
 * Single-layout adapter with one selected position (0 until set) and an item click listener.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseViewHolder2> {
    public final Context context;
    public final int layoutId;
    public final List<T> data;
    public int selectedPosition;
    public ItemClickEvents.OnItemClickListener onItemClickListener;

    public BaseRecyclerAdapter(Context context, int layoutId, List<T> data) {
        this.context = context;
        this.layoutId = layoutId;
        this.data = data;
    }

    public abstract void convert(BaseViewHolder2 holder, T item, int position);

    @NonNull
    @Override
    public BaseViewHolder2 onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        BaseViewHolder2 holder = new BaseViewHolder2(itemView);
        itemView.setOnClickListener(v -> {
            int position = holder.getAdapterPosition();
            // NO_POSITION comes up while the item is being removed or the list is being refreshed;
            // such taps are dropped.
            if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                onItemClickListener.onItemClick(v, holder, position);
            }
        });
        itemView.setOnLongClickListener(v -> {
            int position = holder.getAdapterPosition();
            // Returns false, leaving the long press unconsumed, when no listener is set or the
            // position is gone; otherwise the listener's answer decides.
            return onItemClickListener != null && position != RecyclerView.NO_POSITION
                    && onItemClickListener.onItemLongClick(v, holder, position);
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder2 holder, int position) {
        // data is the list passed to the constructor, read by index, so changes to it show only
        // after a notify call.
        convert(holder, data.get(position), position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so onBindViewHolder is never reached with it.
        return data == null ? 0 : data.size();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public void setOnItemClickListener(ItemClickEvents.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
