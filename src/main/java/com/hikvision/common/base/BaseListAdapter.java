/*
 * Adapter for a ListView or GridView: getView inflates the one layout only for new rows, stores a
 * ViewHolder as the row's tag, and hands that holder and the position's item to the subclass's
 * convert.
 */
package com.hikvision.common.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.hikvision.park.common.adapter.base.ViewHolder;

import java.util.List;

/**
 * Adapter of a ListView or GridView whose rows all use one layout; subclasses bind an item to its
 * row's holder, which the row view keeps as its tag.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

    private Context context;
    private List<T> data;
    private final int layoutId;

    public BaseListAdapter(Context context, List<T> data, int layoutId) {
        this.context = context;
        this.data = data;
        this.layoutId = layoutId;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the view shows no rows instead of failing.
        return data == null ? 0 : data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are the positions, so an item's id changes when rows before it are added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means no row can be reused; inflate without attaching, since the list
        // view adds the row itself.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
            holder = new ViewHolder(context, convertView);
            convertView.setTag(holder);
        } else {
            // A reused row already carries the holder made when it was inflated, so its views are
            // not looked up again.
            holder = (ViewHolder) convertView.getTag();
        }
        convert(holder, getItem(position));
        return convertView;
    }

    /**
     * Fills the holder's views from the item; it runs for reused rows too, so every view it sets
     * must be set again for each item.
     */
    protected abstract void convert(ViewHolder holder, T item);
}
