/*
 * Lets one list show several row layouts by handing each data row to an ItemViewDelegate held in
 * an ItemDelegateManager. getItemViewType asks the manager for a type per data item. It keeps the
 * base adapter's type for header, footer, load-more and empty rows, and also when the manager
 * returns -1. onCreateViewHolder inflates the delegate's layout for that type and wires click
 * listeners, and convertItem passes binding to the manager. Positions given to delegates and click
 * listeners leave out header rows. addItemViewDelegate registers delegates and returns the adapter
 * for chaining.
 */
package com.hikvision.park.common.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.hikvision.park.common.adapter.base.ItemDelegateManager;
import com.hikvision.park.common.adapter.base.ItemViewDelegate;
import com.hikvision.park.common.adapter.base.ViewHolder;

import java.util.List;

/**
 * RecyclerView多类型Adapter
 */
public class MultiItemTypeAdapter<T> extends CommonAdapter<T> {
    /**
     * Holds the same context passed to the base class; ViewHolder.create uses it when inflating
     * delegate layouts.
     */
    private Context context;
    private ItemDelegateManager<T> delegates;

    public MultiItemTypeAdapter(Context context, List<T> datas) {
        // Layout 0 gives the base adapter no default row layout; data rows get their layouts from
        // delegates.
        super(context, 0, datas);
        this.context = context;
        delegates = new ItemDelegateManager<>();
    }

    @Override
    public void convert(@NonNull ViewHolder holder, T t) {
        convertItem(holder, t, holder.getAdapterPosition() - getHeaderLayoutCount());
    }

    @Override
    protected void convertItem(ViewHolder holder, T t, int position) {
        delegates.convert(holder, t, position);
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        // A nonzero type from the base adapter marks a special row and is returned unchanged; only
        // type 0 goes on to the delegates.
        if (super.getItemViewType(position) != 0) {
            return super.getItemViewType(position);
        }
        int adapterPosition = position - getHeaderLayoutCount();
        // Example: with one header and five items, position 6 gives index 5, which is not below 5,
        // so the base type is used.
        if (getData().size() == 0 || adapterPosition >= getData().size()) {
            // 不在数据范围内的位置交给父类处理
            return super.getItemViewType(position);
        }
        // The delegate receives the data index, the same as convertItem.
        int viewType = delegates.getItemViewType(getData().get(adapterPosition), adapterPosition);
        // -1 from the manager is treated as no delegate matching, so the base type is used.
        return (viewType == -1) ? super.getItemViewType(position) : viewType;
    }

    /**
     * Called only for holders inflated from a delegate layout.
     */
    private void bindItemClickListeners(final ViewGroup parent, final ViewHolder viewHolder
            , int viewType) {
        viewHolder.itemView.setOnClickListener(v -> {
            if (getOnItemClickListener() != null) {
                // The position is read at click time rather than at bind time, so it stays correct
                // after rows move; the header count is subtracted as in convertItem.
                int position = viewHolder.getAdapterPosition() - getHeaderLayoutCount();
                getOnItemClickListener().onItemClick(MultiItemTypeAdapter.this, viewHolder
                        .itemView, position);
            }

        });

        viewHolder.itemView.setOnLongClickListener(v -> {
            if (getOnItemLongClickListener() != null) {
                int position = viewHolder.getAdapterPosition() - getHeaderLayoutCount();
                return getOnItemLongClickListener().onItemLongClick(MultiItemTypeAdapter.this, viewHolder.itemView, position);
            }
            // With no long-click listener, the long press is left unconsumed.
            return false;
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewHolder holder;
        ItemViewDelegate<T> delegate = delegates.getItemViewDelegate(viewType);
        // With no delegate for the type, or a delegate whose layout id is 0, the base adapter
        // creates the holder.
        if (delegate == null || delegate.getItemViewLayoutId() == 0) {
            holder = super.onCreateViewHolder(parent, viewType);
        } else {
            int layoutId = delegate.getItemViewLayoutId();
            holder = ViewHolder.create(context, parent, layoutId);
            bindItemClickListeners(parent, holder, viewType);
        }
        return holder;
    }

    public MultiItemTypeAdapter addItemViewDelegate(int viewType,
                                                    ItemViewDelegate<T> itemViewDelegate) {
        delegates.addDelegate(viewType, itemViewDelegate);
        return this;
    }

    /**
     * This overload passes no view type, so the manager chooses one for the delegate.
     */
    public MultiItemTypeAdapter addItemViewDelegate(ItemViewDelegate<T>
                                                            itemViewDelegate) {
        delegates.addDelegate(itemViewDelegate);
        return this;
    }


}
