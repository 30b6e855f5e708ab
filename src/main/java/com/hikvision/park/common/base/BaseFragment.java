package com.hikvision.park.common.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.hikvision.cloudpark.R;
import com.hikvision.park.common.util.AccountManager;

/**
 * <p>
 * 类功能：   Fragment 的基类：宿主 Activity、账号、标题栏以及需要登录的跳转
 * </p>
 * The toolbar is the {@code R.id.toolbar} of the fragment's own layout, else of the host's; its
 * title is the TextView {@code R.id.title} inside it when there is one.
 */
public abstract class BaseFragment extends BackHandledFragment {

    /**
     * 宿主 Activity，onAttach 时赋值
     */
    protected AppCompatActivity hostActivity;
    protected AccountManager accountHelper;
    /**
     * The host's action bar once setupToolbar has installed the toolbar, else null.
     */
    protected ActionBar actionBar;

    /**
     * Waits for the login screen to come back, then runs if the user has logged in.
     */
    private FragmentLoginCallback pendingLoginCallback;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host must be an AppCompatActivity; any other context throws ClassCastException here.
        hostActivity = (AppCompatActivity) context;
        accountHelper = AccountManager.getInstance(context);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Cleared before running so it runs at most once. It is dropped if the user returns
        // without logging in.
        FragmentLoginCallback callback = pendingLoginCallback;
        pendingLoginCallback = null;
        if (callback != null && accountHelper.hasToken()) {
            callback.onLoggedIn();
        }
    }

    private Toolbar findToolbar() {
        View root = getView();
        // Before the view exists getView is null, so only the host's toolbar is searched.
        Toolbar toolbar = root == null ? null : root.findViewById(R.id.toolbar);
        if (toolbar == null && hostActivity != null) {
            toolbar = hostActivity.findViewById(R.id.toolbar);
        }
        return toolbar;
    }

    /**
     * 将标题栏设为宿主的 ActionBar，显示返回箭头
     */
    protected void setupToolbar() {
        Toolbar toolbar = findToolbar();
        if (toolbar == null) {
            return;
        }
        // Takes over the host's action bar. Without a toolbar the method returns early, and
        // actionBar keeps its old value, possibly null.
        hostActivity.setSupportActionBar(toolbar);
        actionBar = hostActivity.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(toolbar.findViewById(R.id.title) == null);
        }
    }

    /**
     * 设置标题栏标题
     */
    protected void setToolbarTitle(String title) {
        // Reinstalls the toolbar on every call, which also turns the up arrow back on.
        setupToolbar();
        Toolbar toolbar = findToolbar();
        if (toolbar == null) {
            return;
        }
        TextView titleView = toolbar.findViewById(R.id.title);
        if (titleView != null) {
            titleView.setText(title);
        } else if (actionBar != null) {
            actionBar.setTitle(title);
        }
    }

    /**
     * 跳转到登录页
     */
    protected void toLogin() {
        startLogin();
    }

    /**
     * 已登录时立即执行回调，否则跳转到登录页，登录成功回到本页时再执行
     */
    protected void requireLogin(FragmentLoginCallback callback) {
        if (accountHelper.hasToken()) {
            callback.onLoggedIn();
        } else {
            // Only one callback is kept; a later call before the user returns replaces it.
            pendingLoginCallback = callback;
            toLogin();
        }
    }

    /**
     * 打开需要登录的页面，未登录时跳转到登录页
     */
    protected void launchActivity(Class<?> cls) {
        launchActivityWithBundle(cls, null);
    }

    /**
     * 同 {@link #launchActivity(Class)}，参数放在 "bundle" 中
     */
    protected void launchActivityWithBundle(Class<?> cls, Bundle bundle) {
        // The intent is built only after login, so a user who was logged out reaches the target
        // page once login returns.
        requireLogin(() -> {
            Intent intent = new Intent(hostActivity, cls);
            if (bundle != null) {
                intent.putExtra("bundle", bundle);
            }
            startActivity(intent);
        });
    }

    /**
     * 登录后执行的操作
     */
    public interface FragmentLoginCallback {
        void onLoggedIn();
    }
}
