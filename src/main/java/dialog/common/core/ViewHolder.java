/*
 * Wraps one content view; getView searches for an id once and serves the cached view after that.
 */
package dialog.common.core;

import android.util.SparseArray;
import android.view.View;

/**
 * Finds views inside a dialog's content view and caches them by id.
 */
public class ViewHolder {
    public final SparseArray<View> views = new SparseArray<>();
    public final View convertView;

    public ViewHolder(View convertView) {
        this.convertView = convertView;
    }

    public static ViewHolder create(View view) {
        return new ViewHolder(view);
    }

    public View getView(int viewId) {
        View view = views.get(viewId);
        // A cached null reads as a miss, so an id absent from the view is searched for again on
        // every call.
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        return view;
    }
}
