package com.hikvision.common.widget.titlerecyclerview;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * An adapter whose rows fall in groups, each with a header that StickyHeaderDecoration draws.
 */
public interface StickyHeaderAdapter<T extends RecyclerView.ViewHolder> {

    /**
     * Rows with the same id share one header.
     */
    long getHeaderId(int position);

    /**
     * StickyHeaderDecoration creates one holder per header id and reuses it for that id.
     */
    T onCreateHeaderViewHolder(ViewGroup parent);

    /**
     * Called on every offset and draw pass, with the position of a row in the group.
     */
    void onBindHeaderViewHolder(T holder, int position);
}
