/*
 * Wraps the list library's BaseViewHolder, adding creation from a layout id and a visibility
 * setter that collapses hidden views.
 */
package com.hikvision.park.common.adapter.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 封装BaseViewHolder
 */
public class ViewHolder extends BaseViewHolder {

    public ViewHolder(Context context, View convertView) {
        super(convertView);
    }

    public ViewHolder(View view) {
        super(view);
    }

    public static ViewHolder create(Context context, ViewGroup parent, int layoutId) {
        // Passing the parent with attachToRoot false gives the row the parent's layout params
        // without adding it to the parent.
        final View root = LayoutInflater.from(context).inflate(layoutId, parent, false);
        return new ViewHolder(context, root);
    }

    //其他的方法适用BaseViewHolder的即可

    // 不可见时使用 GONE 而非 INVISIBLE
    @Override
    public BaseViewHolder setVisible(int viewId, boolean visibility) {
        return super.setGone(viewId, visibility);
    }
}
