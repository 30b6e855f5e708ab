/*
 * Base of RecyclerView adapters built on data binding; declares only the click callback, which
 * receives the item's binding and position.
 */
package com.hikvision.common.base;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 基于数据绑定的 RecyclerView 适配器
 */
public abstract class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewHolder> {

    /**
     * 列表项点击，position 为点击时的布局位置
     */
    public interface OnItemClickListener {

        void onItemClick(ViewDataBinding binding, int position);

        /**
         * Long press on an item, with the same arguments as a click.
         */
        void onLongItemClick(ViewDataBinding binding, int position);
    }
}
