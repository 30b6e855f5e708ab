/*
 * Adapts BaseQuickAdapter so subclasses bind rows through convertItem with a position counted from
 * the first data item, so header rows are not counted. Adding a header or footer also turns on
 * showing them together with the empty view. Enabling load-more installs a footer built from this
 * app's load_more_view layout and its loading, end and failure text views.
 */
package com.hikvision.park.common.adapter;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.hikvision.cloudpark.R;
import com.hikvision.park.common.adapter.base.ViewHolder;

import java.util.List;

/**
 * 列表Adapter的抽象基类
 */
public abstract class CommonAdapter<T> extends BaseQuickAdapter<T, ViewHolder> {

    protected Context context;

    public CommonAdapter(Context context, int layoutResId, @Nullable List<T> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    public void convert(@NonNull ViewHolder holder, T t) {
        // With one header, adapter position 3 becomes item position 2.
        convertItem(holder, t, holder.getAdapterPosition() - getHeaderLayoutCount());
    }

    protected abstract void convertItem(ViewHolder viewHolder, T t, int itemPosition);

    @Override
    public int addFooterView(View footer) {
        // Makes the header and footer stay visible while the empty view is shown.
        setHeaderFooterEmpty(true, true);
        return super.addFooterView(footer);
    }

    @Override
    public int addHeaderView(View header) {
        setHeaderFooterEmpty(true, true);
        return super.addHeaderView(header);
    }

    @Override
    public void setEnableLoadMore(boolean enable) {
        super.setEnableLoadMore(enable);
        // A new load-more view is installed on every call, whether enable is true or false.
        setLoadMoreView(new LoadMoreView() {
            @Override
            public int getLayoutId() {
                return R.layout.load_more_view;
            }

            @Override
            protected int getLoadingViewId() {
                return R.id.load_more_tv;
            }

            @Override
            protected int getLoadEndViewId() {
                return R.id.no_more_tv;
            }

            @Override
            protected int getLoadFailViewId() {
                return R.id.load_more_fail_tv;
            }
        });
    }
}
