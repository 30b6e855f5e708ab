/*
 * Wraps an existing view in a new SmartRefreshLayout at the same spot in its parent, giving the
 * view pull-to-refresh. Wrapping is deferred until the lifecycle's ON_START or a posted runnable,
 * when the view is expected to have a parent. callback.onLayoutReady then hands over the created
 * layout, each pull calls callback.onRefresh, and finishRefresh ends the refresh.
 */
package com.hikvision.park.common.util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * 展示可下拉刷新的视图的util
 */

public class SwipeRefreshUtil {
    private static SmartRefreshLayout createRefreshLayout(Context context, final SwipeRefreshCallback callback) {
        SmartRefreshLayout refreshLayout = new SmartRefreshLayout(context);
        // Each pull is forwarded to the callback, and the layout argument is dropped.
        refreshLayout.setOnRefreshListener(refreshlayout -> callback.onRefresh());
        return refreshLayout;
    }

    /**
     * 将某个view放入下拉刷新容器中
     * 如果lifecycleOwner不为空，那么会在其ON_START时放入
     *
     * @param lifecycleOwner 拥有生命周期的对象，如果是null，则通过view.post来触发执行
     * @param view           被下拉的视图
     * @param callback       回调
     */
    public static void bindRefresh(@Nullable final LifecycleOwner lifecycleOwner,
                                   @NonNull final View view,
                                   @NonNull final SwipeRefreshCallback callback) {
        if (lifecycleOwner != null) {
            lifecycleOwner.getLifecycle().addObserver(new LifecycleEventObserver() {
                @Override
                public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                    if (event == Lifecycle.Event.ON_START) {
                        // The observer removes itself on the first ON_START, so later restarts do
                        // not wrap again. An observer added to an already started lifecycle still
                        // receives ON_START right away.
                        lifecycleOwner.getLifecycle().removeObserver(this);
                        wrapInRefreshLayout(view, callback);
                    }
                }
            });
        } else {
            // Without a lifecycle, the wrap runs later from the view's message queue rather than
            // immediately.
            view.post(new Runnable() {
                @Override
                public void run() {
                    wrapInRefreshLayout(view, callback);
                }
            });
        }
    }

    /**
     * 结束下拉刷新, success 为 true 时表示刷新成功
     */
    public static void finishRefresh(@Nullable SmartRefreshLayout refreshView,
                                     boolean success) {
        if (refreshView != null) {
            refreshView.finishRefresh(success);
        }
    }

    /**
     * 将view放入创建的refreshLayout中
     *
     * @param view     需要被包裹的view
     * @param callback 刷新回调
     */
    private static void wrapInRefreshLayout(@NonNull View view, @NonNull SwipeRefreshCallback callback) {
        // Views with no ViewGroup parent are skipped, as are views already inside a
        // SmartRefreshLayout, so a second call adds no second wrapper.
        boolean shouldWrap = view.getParent() instanceof ViewGroup
                && !(view.getParent() instanceof SmartRefreshLayout);
        if (!shouldWrap) {
            return;
        }

        ViewGroup parent = (ViewGroup) view.getParent();
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // The view's own params object gets height MATCH_PARENT and is then reused for the
        // wrapper, so the wrapper keeps the view's old slot settings at full height.
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        int index = parent.indexOfChild(view);
        // The view must leave its parent before refreshLayout.addView, because a view can have
        // only one parent. The saved index puts the wrapper back at the same position.
        parent.removeView(view);
        SmartRefreshLayout refreshLayout = createRefreshLayout(view.getContext(), callback);
        refreshLayout.addView(view);
        parent.addView(refreshLayout, index, layoutParams);
        callback.onLayoutReady(refreshLayout);
    }

    public interface SwipeRefreshCallback {
        /**
         * 包装后的refreshLayout
         *
         * @param refreshLayout 刷新视图
         */
        void onLayoutReady(@NonNull SmartRefreshLayout refreshLayout);

        /**
         * 刷新
         */
        void onRefresh();
    }
}
