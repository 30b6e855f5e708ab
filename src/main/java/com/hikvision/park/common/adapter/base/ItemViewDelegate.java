/*
 * Contract for one kind of row: its layout id, which items it handles, and how it binds them.
 */
package com.hikvision.park.common.adapter.base;

public interface ItemViewDelegate<T> {

    int getItemViewLayoutId();

    boolean isForViewType(T item, int position);

    void convert(ViewHolder holder, T t, int position);

}
