package com.hikvision.park.common.base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hikvision.park.common.util.SwipeRefreshUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * <p>
 * 类功能：   MVP 模式 Fragment 的基类
 * </p>
 * The presenter is made in onCreate, attached to this view when the view is created and again each
 * time the page comes back to the front, and detached, with its requests disposed, when the view
 * is destroyed. loadData runs on the first onResume after the view is created and again on each later onResume for as long
 * as it returns true.
 */
public abstract class BaseMvpFragment<P extends BasePresenter> extends BaseFragment
        implements RefreshableView {

    protected P presenter;

    /**
     * Reset in onDestroyView so a recreated view, such as one coming back from the back stack,
     * loads again.
     */
    private boolean dataLoaded;
    private boolean reloadOnResume;
    private SmartRefreshLayout refreshLayout;

    /**
     * 创建 Presenter
     */
    public abstract P createPresenter();

    /**
     * 加载页面数据
     *
     * @return true 时每次回到页面都重新加载
     */
    protected abstract boolean loadData();

    /**
     * 下拉刷新时重新加载
     */
    protected void reloadData() {
        // Ignores the return value, so a pull-to-refresh never changes whether resumes reload.
        loadData();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // One presenter serves every view this fragment creates; it is attached to each view in
        // turn.
        presenter = createPresenter();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Attached before the first onResume, so the first loadData already has a view.
        presenter.attachView(this);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onResume() {
        super.onResume();
        // Reattached only on later resumes; on the first resume after view creation, onViewCreated
        // has already attached it.
        if (dataLoaded) {
            presenter.attachView(this);
        }
        // A false answer from loadData stops reloading on resume; a true answer reloads on every
        // resume until it returns false.
        if (!dataLoaded || reloadOnResume) {
            dataLoaded = true;
            reloadOnResume = loadData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.detachView();
        presenter.dispose();
        // The next view runs loadData again on its first resume.
        dataLoaded = false;
    }

    /**
     * 将视图放入下拉刷新容器中，下拉时调用 {@link #reloadData()}
     */
    protected void initSwipeRefresh(View view) {
        SwipeRefreshUtil.bindRefresh(this, view, new SwipeRefreshUtil.SwipeRefreshCallback() {
            @Override
            public void onLayoutReady(@NonNull SmartRefreshLayout layout) {
                // Null until bindRefresh hands over the layout, so getRefreshLayout returns null
                // before then.
                refreshLayout = layout;
            }

            @Override
            public void onRefresh() {
                reloadData();
            }
        });
    }

    @Override
    public void setRefreshing(boolean isRefreshing) {
        SmartRefreshHelper.setRefreshing(this, isRefreshing);
    }

    @Override
    public boolean isRefreshing() {
        return SmartRefreshHelper.isRefreshing(this);
    }

    @Override
    public SmartRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }
}
