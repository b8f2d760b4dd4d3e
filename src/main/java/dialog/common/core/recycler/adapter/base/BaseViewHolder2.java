/*
 * Item holder that looks up child views by id and keeps them in a per-holder cache, so repeated
 * lookups skip the view tree.
 */
package dialog.common.core.recycler.adapter.base;

import android.util.SparseArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Item holder that finds views by id and caches them.
 */
public class BaseViewHolder2 extends RecyclerView.ViewHolder {
    public final SparseArray<View> views = new SparseArray<>();

    public BaseViewHolder2(@NonNull View itemView) {
        super(itemView);
    }

    public View getView(int viewId) {
        View view = views.get(viewId);
        // A miss falls through to findViewById. A null result is stored too, and reads back as a
        // miss, so an id with no matching view is searched again on every call.
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return view;
    }
}
