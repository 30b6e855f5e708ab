/*
 * Binds a city list, grouped by first letter, to a RecyclerView through data binding and supplies
 * sticky letter headers for it. Rows and headers are each inflated from a data-binding layout and
 * receive the same CityItem under one binding variable. Headers take their group id from the
 * item's header id. The owning screen sets the click listener and calls findCityPosition to jump
 * to a letter; the first match is the top of a letter group because the presenter sorts the list
 * by letter.
 */
package com.hikvision.park.search;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.hikvision.common.base.RecyclerViewAdapter;
import com.hikvision.common.base.RecyclerViewHolder;
import com.hikvision.common.widget.titlerecyclerview.StickyHeaderAdapter;

import java.util.List;

public class CityListStickyAdapter extends RecyclerView.Adapter<RecyclerViewHolder> implements StickyHeaderAdapter<RecyclerViewHolder> {

    /**
     * Optional; if it is null when a row is bound, that row gets no click or long-click handler.
     */
    protected RecyclerViewAdapter.OnItemClickListener onItemClickListener;

    private List<CityItem> cities;
    private int headerLayoutId;
    private int itemLayoutId;
    /**
     * Binding variable id under which every row and every header receives its CityItem.
     */
    private int variableId;

    public CityListStickyAdapter(List<CityItem> cities, int itemLayoutId, int headerLayoutId, int variableId) {
        this.cities = cities;
        this.itemLayoutId = itemLayoutId;
        this.variableId = variableId;
        this.headerLayoutId = headerLayoutId;
    }

    /**
     * Linear scan that returns the index of the first city whose letter equals the argument, or -1
     * when none does; TextUtils.equals also counts two nulls as equal. Because the list arrives
     * sorted by letter, the first hit is the top of that letter's group, e.g. the first city under
     * "C".
     */
    public int findCityPosition(String firstLetter) {
        for (int i = 0; i < cities.size(); i++) {
            String tempLetter = cities.get(i).firstLetter.get();
            if (TextUtils.equals(tempLetter, firstLetter)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerViewHolder holder, int position) {
        holder. getBinding().setVariable(variableId, cities.get(position));
        holder. getBinding().executePendingBindings();
    }

    @Override
    public long getHeaderId(int position) {
        // Cities under the same letter carry the same id, the letter's char code, and that shared
        // id is what groups them under one header.
        return cities.get(position).headerId.get();
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return cities != null ? cities.size() : 0;
    }

    @Override
    public void onBindViewHolder(final RecyclerViewHolder holder, int position) {
        holder. getBinding().setVariable(variableId, cities.get(position));
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time with getLayoutPosition, so it follows the
                    // row's current place, not the position the row had when it was bound.
                    onItemClickListener.onItemClick(holder. getBinding(), holder.getLayoutPosition());
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    onItemClickListener.onLongItemClick(holder. getBinding(), holder.getLayoutPosition());
                    return true;
                }
            });
        }
        // Applies the variable at once so the row shows this city before layout, not the old
        // values of a recycled row.
        holder. getBinding().executePendingBindings();
    }

    @Override
    public RecyclerViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                headerLayoutId, parent, false);
        // Fails fast when the layout yields no binding, since every holder here is used only
        // through getBinding().
        if (binding == null) {
            throw new RuntimeException("Data binding inflate return null!");
        }
        RecyclerViewHolder holder = new RecyclerViewHolder(binding.getRoot());
        holder.setBinding(binding);
        return holder;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                itemLayoutId, parent, false);
        if (binding == null) {
            throw new RuntimeException("Data binding inflate return null!");
        }
        RecyclerViewHolder holder = new RecyclerViewHolder(binding.getRoot());
        holder.setBinding(binding);
        return holder;
    }

    /**
     * Takes effect on rows as they are next bound; a row keeps the handlers from its last bind.
     */
    public void setItemClickListener(RecyclerViewAdapter.OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

}
