/*
 * Keeps a registry of ItemViewDelegate objects keyed by view type and routes list items to them.
 * getItemViewType and convert both scan the delegates in ascending key order and use the first one
 * whose isForViewType accepts the item, so the keys decide which delegate wins when several match.
 * getItemViewDelegate turns a view type back into its delegate.
 */
package com.hikvision.park.common.adapter.base;

import androidx.collection.SparseArrayCompat;

/**
 * 多ViewType管理
 */
public class ItemDelegateManager<T> {


    /**
     * SparseArrayCompat keeps its keys sorted, so valueAt(i) walks the delegates from the lowest
     * view type up.
     */
    private SparseArrayCompat<ItemViewDelegate<T>> delegates = new SparseArrayCompat();

    /**
     * Returns the key of the first delegate, scanning from the lowest key up, whose
     * isForViewType accepts the item. Returns -1 when no delegate matches.
     */
    public int getItemViewType(T item, int position) {
        for (int delegatesCount = delegates.size(), i = 0; i < delegatesCount; i++) {
            ItemViewDelegate<T> delegate = delegates.valueAt(i);
            if (delegate.isForViewType(item, position))
                return delegates.keyAt(i);
        }
        return -1;
    }


    /**
     * Returns null when no delegate is registered under viewType.
     */
    public ItemViewDelegate getItemViewDelegate(int viewType) {
        return delegates.get(viewType);
    }

    public ItemDelegateManager<T> addDelegate(int viewType, ItemViewDelegate<T> delegate) {
        // A second delegate for the same key is rejected with IllegalArgumentException rather than
        // replacing the first.
        if (delegates.get(viewType) != null)
            throw new IllegalArgumentException("An ItemViewDelegate is already registered for the viewType = " + viewType + ". Already registered ItemViewDelegate is " + delegates.get(viewType));
        delegates.put(viewType, delegate);
        return this;
    }

    public ItemDelegateManager<T> addDelegate(ItemViewDelegate<T> delegate) {
        // The new key is the count before insertion; for example, with two delegates registered
        // the next one gets key 2.
        int viewType = delegates.size();
        if (delegate != null) {
            delegates.put(viewType, delegate);
        }
        return this;
    }

    /**
     * Does nothing when no delegate matches the item.
     */
    public void convert(ViewHolder holder, T item, int position) {
        int delegatesCount = delegates.size();
        for (int i = 0; i < delegatesCount; i++) {
            ItemViewDelegate<T> delegate = delegates.valueAt(i);
            if (delegate.isForViewType(item, position)) {
                delegate.convert(holder, item, position);
                return;
            }
        }
    }

}
