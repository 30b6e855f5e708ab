/*
 * A RecyclerView holder that also carries a data binding, stored and returned as set.
 */
package com.hikvision.common.base;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 持有数据绑定对象的 ViewHolder
 */
public class RecyclerViewHolder extends RecyclerView.ViewHolder {

    /**
     * Stays null until setBinding is called; getBinding returns whatever was set last.
     */
    private ViewDataBinding binding;

    public RecyclerViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    public ViewDataBinding getBinding() {
        return binding;
    }

    public void setBinding(ViewDataBinding binding) {
        this.binding = binding;
    }
}
