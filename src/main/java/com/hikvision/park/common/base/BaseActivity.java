package com.hikvision.park.common.base;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.hikvision.cloudpark.R;
import com.hikvision.park.common.dialog.LoadingDialog;
import com.hikvision.park.common.util.AccountManager;

/**
 * <p>
 * 类功能：   Activity 的基类
 * </p>
 * onCreate runs initView, initPage and initData in that order. The toolbar is the layout's
 * {@code R.id.toolbar}, with its title in the TextView {@code R.id.title} when there is one; its
 * up arrow acts as back. Back presses go first to the page fragment that registered itself.
 */
public abstract class BaseActivity extends MvpActivityBaseView implements BackHandledFragmentHost {

    protected AccountManager accountHelper;

    private LoadingDialog loadingDialog;
    /**
     * The page fragment that started last. It may since have been removed, so onBackPressed checks
     * isAdded.
     */
    private BackHandledFragment selectedFragment;
    /**
     * Waits for the login screen to come back, then runs if the user has logged in.
     */
    private ActivityLoginCallback pendingLoginCallback;

    /**
     * 初始化页面用到的数据（如 Intent 参数），此时还未设置布局
     */
    protected abstract void initView();

    protected abstract void initData();

    /**
     * 设置布局及控件
     */
    protected abstract void initPage(Bundle savedInstanceState);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before initView so all three init steps can use accountHelper.
        accountHelper = AccountManager.getInstance(this);
        initView();
        initPage(savedInstanceState);
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cleared before running so the callback runs at most once. If the user comes back without
        // logging in, the callback is dropped.
        ActivityLoginCallback callback = pendingLoginCallback;
        pendingLoginCallback = null;
        if (callback != null && accountHelper.hasToken()) {
            callback.onLoggedIn();
        }
    }

    /**
     * 设置标题栏标题
     */
    public void setToolbarTitle(String title) {
        // A layout without R.id.toolbar gets no action bar and no title.
        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar == null) {
            return;
        }
        TextView titleView = toolbar.findViewById(R.id.title);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            // The built-in title shows only when there is no title TextView, so the text never
            // appears twice.
            actionBar.setDisplayShowTitleEnabled(titleView == null);
            actionBar.setTitle(title);
        }
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The up arrow goes through onBackPressed, so a registered fragment can stop it too.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void setSelectedFragment(BackHandledFragment backHandledFragment) {
        selectedFragment = backHandledFragment;
    }

    @Override
    public void onBackPressed() {
        // The fragment gets the first chance only while it is added. Returning true skips the
        // default back.
        if (selectedFragment != null && selectedFragment.isAdded()
                && selectedFragment.handleBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * 显示加载对话框，同一时间只显示一个
     */
    protected void showLoadingDialog(String msg, boolean cancelable) {
        // Dismissed first so a second call never leaves the earlier dialog on screen.
        dismissLoadingDialog();
        loadingDialog = LoadingDialog.show(this, msg, cancelable);
    }

    protected void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * 已登录时立即执行回调，否则跳转到登录页，登录成功回到本页时再执行
     */
    protected void requireLogin(ActivityLoginCallback callback) {
        if (accountHelper.hasToken()) {
            callback.onLoggedIn();
        } else {
            // Only one callback is kept; a second call before the user returns replaces the first.
            pendingLoginCallback = callback;
            startLogin();
        }
    }

    /**
     * 登录后执行的操作
     */
    public interface ActivityLoginCallback {
        void onLoggedIn();
    }
}
