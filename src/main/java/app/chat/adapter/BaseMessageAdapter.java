/*
 * Backs a list view with an in-memory list of items, creating a ChatViewHolder for each new row
 * and leaving the filling of each row to a subclass through bindItem. With one layout id every row
 * uses it. With several layout ids, each item's view type, read from the item as a MediaLinkState,
 * picks the layout by index. The add, set and remove methods change the list and then call
 * notifyDataSetChanged so the view redraws.
 */
package app.chat.adapter;

import app.chat.adapter.media.MediaLinkState;
import app.chat.adapter.media.holder.ChatViewHolder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseMessageAdapter<T> extends BaseAdapter {

    public Context context;
    public List<T> items;
    public int layoutId;
    public int[] layoutIds;

    public void addItems(List<T> newItems) {
        items.addAll(newItems);
        notifyDataSetChanged();
    }

    public List<T> getItems() {
        return items;
    }

    public BaseMessageAdapter(Context context, int layoutId) {
        this(context, null, layoutId);
    }

    /**
     * A non-null list is kept as is, not copied, so the adapter and the caller share it; null
     * starts an empty list.
     */
    public BaseMessageAdapter(Context context, List<T> data, int layoutId) {
        this.context = context;
        if (data == null) {
            items = new ArrayList<>();
        } else {
            items = data;
        }
        this.layoutId = layoutId;

    }

    /**
     * This constructor leaves layoutId at 0, and the others leave layoutIds null. That null check
     * is what switches getItemViewType, getViewTypeCount and getView between one layout and many.
     */
    public BaseMessageAdapter(Context context, int... layoutIds) {
        this.context = context;
        items = new ArrayList<>();
        this.layoutIds = layoutIds;

    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so ids shift whenever items are added or removed.
        return position;

    }

    @Override
    public int getItemViewType(int position) {

        // Items must then implement MediaLinkState and return a type from 0 to layoutIds.length -
        // 1, because getView uses it as an index; with layouts A, B, C a type of 1 gives B.
        if (layoutIds != null) {
            return ((MediaLinkState) getItem(position)).getViewType();
        }
        return super.getItemViewType(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChatViewHolder holder = null;
        if (convertView == null) {
            int itemType = getItemViewType(position);
            holder = new ChatViewHolder(context, position, parent, layoutIds == null ? layoutId : layoutIds[itemType], createHolderSpec());
            convertView = holder.getRootView();
        } else {
            // A recycled row is expected to carry its ChatViewHolder as the view tag, and
            // setPosition moves it to the new position before binding.
            holder = (ChatViewHolder) convertView.getTag();
            holder.setPosition(position);
        }
        T item = getItem(position);
        bindItem(holder, item, position);
        return convertView;

    }

    /**
     * Subclasses may override this to pass a spec to each newly created holder; the default passes
     * null.
     */
    public ChatViewHolder.ChatHolderSpec createHolderSpec() {
        return null;
    }

    public abstract void bindItem(ChatViewHolder holder, T item, int position);


    @Override
    public int getViewTypeCount() {
        if (layoutIds != null) {
            return layoutIds.length;
        }
        return super.getViewTypeCount();
    }

    public void setItems(List<T> data) {
        this.items.clear();
        items.addAll(data);
        notifyDataSetChanged();
    }

    public void removeItem(int position) {
        items.remove(position);
        notifyDataSetChanged();
    }
}
