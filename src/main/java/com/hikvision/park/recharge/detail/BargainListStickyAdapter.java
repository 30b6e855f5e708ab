/*
 * Binds balance records through data binding. Rows and sticky headers each inflate their own
 * binding layout and receive the same record through the variable variableId. getHeaderId gives
 * rows of the same month one shared header.
 */
package com.hikvision.park.recharge.detail;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.hikvision.common.base.RecyclerViewHolder;
import com.hikvision.common.widget.titlerecyclerview.StickyHeaderAdapter;

import java.util.List;

/**
 * Adapter for the balance records: every row is a record, and the sticky header above it is bound
 * to the same record, so the records of one month group under one month header.
 */
public class BargainListStickyAdapter extends RecyclerView.Adapter<RecyclerViewHolder>
        implements StickyHeaderAdapter<RecyclerViewHolder> {

    /**
     * The same list feeds both rows and headers; getItemCount treats a null list as empty.
     */
    private List<BargainDetail> bargains;
    private int itemLayoutId;
    private int headerLayoutId;
    /**
     * Id of the binding variable that both the item layout and the header layout declare for the
     * record.
     */
    private int variableId;

    public BargainListStickyAdapter(List<BargainDetail> bargains, int itemLayoutId, int headerLayoutId, int variableId) {
        this.bargains = bargains;
        this.itemLayoutId = itemLayoutId;
        this.headerLayoutId = headerLayoutId;
        this.variableId = variableId;
    }

    /**
     * Records of the same month share one header; the id is the month's digits, for example
     * 202007.
     */
    @Override
    public long getHeaderId(int position) {
        return bargains.get(position).timeDigits.get();
    }

    @Override
    public RecyclerViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return createHolder(parent, headerLayoutId);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerViewHolder holder, int position) {
        holder.getBinding().setVariable(variableId, bargains.get(position));
        // executePendingBindings applies the record right away rather than on the next frame, so a
        // reused header never shows an earlier month.
        holder.getBinding().executePendingBindings();
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, itemLayoutId);
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        holder.getBinding().setVariable(variableId, bargains.get(position));
        // Bound at once for the same reason, so a recycled row never shows an earlier record.
        holder.getBinding().executePendingBindings();
    }

    @Override
    public int getItemCount() {
        return bargains != null ? bargains.size() : 0;
    }

    /**
     * Shared by headers and rows. DataBindingUtil.inflate returns null for a layout without data
     * binding, which is turned into an exception here.
     */
    private RecyclerViewHolder createHolder(ViewGroup parent, int layoutId) {
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                layoutId, parent, false);
        if (binding == null) {
            throw new RuntimeException("Data binding inflate return null!");
        }
        RecyclerViewHolder holder = new RecyclerViewHolder(binding.getRoot());
        // The holder keeps the binding so that the bind methods can set the variable later.
        holder.setBinding(binding);
        return holder;
    }
}
