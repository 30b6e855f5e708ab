/*
 * Settings screen offering an app update check, an about page, a debug entry, logout and account
 * deletion. Button taps call SettingPresenter, which reports back through the SettingView
 * callbacks: update dialog, latest-version toast, check failure or logout success. Logout and
 * account deletion are enabled only if the user was logged in when the view was built. Each resume
 * sets the toolbar title and shows the debug entry only in debug mode.
 */
package com.hikvision.park.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.hikvision.cloudpark.R;
import com.hikvision.common.util.ToastUtils;
import com.hikvision.park.common.analytics.Analytics;
import com.hikvision.park.common.api.bean.AppVersionInfo;
import com.hikvision.park.common.base.BaseMvpFragment;
import com.hikvision.park.common.dialog.AppUpdateDialog;
import com.hikvision.park.common.dialog.ConfirmDialog;
import com.hikvision.park.common.util.DebugUtil;
import com.hikvision.park.setting.about.AboutFragment;
import com.hikvision.park.setting.debug.DebugSettingActivity;
import com.hikvision.park.setting.logoff.AccountDeleteActivity;
import com.hikvision.park.upgrade.UpgradeService;

public class SettingFragment extends BaseMvpFragment<SettingPresenter> implements SettingView {

    /**
     * Kept as a field because onResume, not onCreateView, decides its visibility.
     */
    private TextView debugSettingView;

    /**
     * Created on the first logout tap and reused; its content and listener are reset on every tap.
     */
    private ConfirmDialog logoutDialog;

    /**
     * Created lazily on the first about tap and reused for later taps.
     */
    private AboutFragment aboutFragment;

    @Override
    public void showLatestVersion() {
        ToastUtils.showShortToast(getActivity(), R.string.version_is_latest, true);
    }

    @Override
    public void showVersionCheckFail() {
        ToastUtils.showShortToast(getActivity(), R.string.version_check_fail, true);
    }

    @Override
    public void showLogoutSuccess() {
        ToastUtils.showShortToast(getActivity(), R.string.has_logged_out, true);
        // Disables the button on the current view, then finishes the host activity, so the
        // settings screen closes after logout.
        Button logoutBtn = (Button) getView().findViewById(R.id.logout_btn);
        logoutBtn.setEnabled(false);
        requireActivity().finish();
    }

    @Override
    public SettingPresenter createPresenter() {
        return new SettingPresenter();
    }

    @Override
    public boolean loadData() {
        return false;
    }

    @Override
    public void showUpdateDialog(final AppVersionInfo info) {
        AppUpdateDialog dialog = new AppUpdateDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("update_info", info);
        dialog.setArguments(bundle);
        // Only a confirmed choice starts UpgradeService with this version info; declining just
        // closes the dialog.
        dialog.setCallback(confirmed -> {
            if (confirmed) {
                UpgradeService.startUpdate(getActivity(), info);
            }
        });
        dialog.show(getChildFragmentManager(), null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_setting, container, false);
        TextView appVersionTv = view.findViewById(R.id.tv_app_version);
        appVersionTv.setText("1.0.4");
        TextView updateBtn = view.findViewById(R.id.version_update_btn);
        updateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The outcome arrives later through showUpdateDialog, showLatestVersion or
                // showVersionCheckFail.
                presenter.checkAppUpdate();
            }
        });

        TextView aboutBtn = view.findViewById(R.id.about_btn);
        aboutBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.onEvent(getActivity(), "set_about");
                FragmentManager fragmentManager = requireActivity().getSupportFragmentManager();
                if (null == aboutFragment) {
                    aboutFragment = new AboutFragment();
                }
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                // Replaces this fragment in the activity's ui_container. The back stack entry lets
                // Back return to settings.
                transaction.replace(R.id.ui_container, aboutFragment);
                transaction.addToBackStack(null);
                transaction.commit();
            }
        });

        debugSettingView = view.findViewById(R.id.debug_setting_btn);
        debugSettingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), DebugSettingActivity.class);
                startActivity(intent);
            }
        });

        final Button logoutBtn = view.findViewById(R.id.logout_btn);
        logoutBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is reused while this fragment lives, so a second tap does not build a
                // new one.
                if (null == logoutDialog) {
                    logoutDialog = new ConfirmDialog();
                }
                logoutDialog.setContent(getString(R.string.confirm_to_logout_or_not));
                logoutDialog.setConfirmListener(new ConfirmDialog.ConfirmListener() {
                    @Override
                    public void onResult(boolean confirmed) {
                        if (confirmed) {
                            presenter.logout();
                            // Disabled at once after confirming, so the button cannot be pressed
                            // again while logout runs.
                            logoutBtn.setEnabled(false);
                        }
                    }
                });
                logoutDialog.show(getChildFragmentManager(), null);
            }
        });
        // Login state is read only here, when the view is built; it is not re-checked on resume.
        logoutBtn.setEnabled(accountHelper.isLoggedIn());

        TextView deleteAccountTV = view.findViewById(R.id.delete_account_tv);
        deleteAccountTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(hostActivity, AccountDeleteActivity.class);
                startActivity(intent);
            }
        });
        // When logged out, the row is greyed with light_gray and made non-clickable, so the delete
        // screen cannot be opened.
        deleteAccountTV.setTextColor(
                ContextCompat.getColor(hostActivity, accountHelper.isLoggedIn() ? R.color.text_color_shallow_black : R.color.light_gray));
        deleteAccountTV.setClickable(accountHelper.isLoggedIn());
        return view;
    }

    @Override
    public void onResume() {
        setToolbarTitle(getString(R.string.setting));
        // Checked on every resume, so a debug mode change shows or hides the entry when the user
        // returns to this screen.
        if (DebugUtil.isDebugMode(requireContext())) {
            debugSettingView.setVisibility(View.VISIBLE);
        } else {
            debugSettingView.setVisibility(View.GONE);
        }
        super.onResume();
    }
}
