package app.chat.adapter.media.holder;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Inflates one row layout and caches its child views by id. The root view carries this holder as
 * its tag, so a recycled row gives its holder back.
 */
public class ChatViewHolder {

    public final SparseArray<View> views = new SparseArray<>();
    public final View rootView;
    public final ChatHolderSpec spec;
    public int position;

    public ChatViewHolder(Context context, int position, ViewGroup parent, int layoutId, ChatHolderSpec spec) {
        this.position = position;
        this.spec = spec;
        this.rootView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        this.rootView.setTag(this);
    }

    public View getRootView() {
        return rootView;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public View findView(int id) {
        View view = views.get(id);
        if (view == null) {
            view = rootView.findViewById(id);
            views.put(id, view);
        }
        return view;
    }

    public TextView findTextView(int id) {
        return (TextView) findView(id);
    }

    public ImageView findImageView(int id) {
        return (ImageView) findView(id);
    }

    /**
     * Extra settings an adapter hands to the holders it creates (BaseMessageAdapter passes none).
     */
    public static class ChatHolderSpec {
    }
}
