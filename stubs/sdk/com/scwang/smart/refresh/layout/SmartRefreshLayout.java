/*
 * Stand-in for SmartRefreshLayout 2.x (com.scwang.smart.refresh.layout.SmartRefreshLayout). The
 * served io.github.scwang90 AARs (2.0.5, 2.0.6, 2.1.0) are compiled against the old support
 * library (android.support.v4/v7/design), which Gradle's Jetifier rewrites and which is not here.
 * This container holds one content view: pulling it down while it is scrolled to the top, past
 * the header's height, starts a refresh and calls the OnRefreshListener; finishRefresh ends it and
 * hides the header after its finish duration.
 */
package com.scwang.smart.refresh.layout;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshHeaderCreator;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private static final int STATE_PULL = 0;
    private static final int STATE_RELEASE = 1;
    private static final int STATE_REFRESHING = 2;
    private static final int STATE_DONE = 3;
    private static final int STATE_FAILED = 4;

    private static DefaultRefreshHeaderCreator headerCreator;

    private RefreshHeader header;
    private OnRefreshListener refreshListener;
    private boolean enableRefresh = true;
    private boolean refreshing;
    private final int touchSlop;
    private float downY;
    private boolean dragging;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public static void setDefaultRefreshHeaderCreator(@NonNull DefaultRefreshHeaderCreator creator) {
        headerCreator = creator;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    @Override
    public boolean isRefreshing() {
        return refreshing;
    }

    @Override
    public RefreshLayout finishRefresh(boolean success) {
        if (!refreshing) {
            return this;
        }
        refreshing = false;
        final RefreshHeader refreshHeader = getHeader();
        refreshHeader.onStateChanged(success ? STATE_DONE : STATE_FAILED);
        postDelayed(this::resetContent, refreshHeader.getFinishDuration());
        return this;
    }

    private RefreshHeader getHeader() {
        if (header == null) {
            header = headerCreator != null ? headerCreator.createRefreshHeader(getContext(), this)
                    : new ClassicsHeader(getContext());
            View view = header.getView();
            view.setVisibility(GONE);
            // The header is made here on first need, not when the layout is attached as in the
            // library, so a creator set before the first pull or refresh still applies.
            addView(view, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
                    Gravity.TOP));
        }
        return header;
    }

    private View getContent() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (header == null || child != header.getView()) {
                return child;
            }
        }
        return null;
    }

    private int headerHeight() {
        View view = getHeader().getView();
        if (view.getHeight() > 0) {
            return view.getHeight();
        }
        view.measure(MeasureSpec.makeMeasureSpec(Math.max(getWidth(), 1), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        return Math.max(view.getMeasuredHeight(), 1);
    }

    private void startRefresh() {
        refreshing = true;
        RefreshHeader refreshHeader = getHeader();
        refreshHeader.getView().setVisibility(VISIBLE);
        refreshHeader.onStateChanged(STATE_REFRESHING);
        View content = getContent();
        if (content != null) {
            // The content jumps straight to the header height; the library animates this move.
            content.setTranslationY(headerHeight());
        }
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
    }

    private void resetContent() {
        if (refreshing) {
            return;
        }
        View content = getContent();
        if (content != null) {
            // The content snaps back with no animation, unlike the library.
            content.setTranslationY(0);
        }
        if (header != null) {
            header.getView().setVisibility(GONE);
            header.onStateChanged(STATE_PULL);
        }
    }

    private boolean canPull() {
        View content = getContent();
        return enableRefresh && !refreshing && content != null
                && !content.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && ev.getY() - downY > touchSlop && canPull()) {
                    dragging = true;
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!dragging && event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
            return canPull();
        }
        View content = getContent();
        // The pull is half the finger's travel below downY and never negative, e.g. a 300 px drag
        // gives 150, which must reach the header height to arm a refresh; the library damps the
        // drag with a curve instead of a plain half.
        float pulled = Math.max(0, (event.getY() - downY) / 2);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                dragging = true;
                RefreshHeader refreshHeader = getHeader();
                refreshHeader.getView().setVisibility(VISIBLE);
                refreshHeader.onStateChanged(pulled >= headerHeight() ? STATE_RELEASE : STATE_PULL);
                if (content != null) {
                    content.setTranslationY(pulled);
                }
                return true;
            case MotionEvent.ACTION_UP:
                dragging = false;
                if (pulled >= headerHeight() && canPull()) {
                    startRefresh();
                } else {
                    resetContent();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                resetContent();
                return true;
            default:
                return dragging;
        }
    }
}
