package com.hikvision.park.setting.about;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hikvision.cloudpark.R;
import com.hikvision.common.util.SPUtils;
import com.hikvision.park.common.activity.CommonWebViewActivity;
import com.hikvision.park.common.analytics.Analytics;
import com.hikvision.park.common.api.bean.request.WebPageRequest;
import com.hikvision.park.common.base.BaseFragment;
import com.hikvision.park.setting.debug.DebugSettingActivity;

import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Function: About fragment.
 */
public class AboutFragment extends BaseFragment {

    @BindView(R.id.app_name_version_tv)
    TextView mAppNameVersionTv;
    @BindView(R.id.copy_right_english_tv)
    TextView mCopyRightEnglishTv;
    @BindView(R.id.app_logo_iv)
    SimpleDraweeView mAppLogoIv;

    /**
     * Returned by ButterKnife.bind in onCreateView; unbinding a second time throws, so it is
     * released once, in onDestroy.
     */
    private Unbinder unbinder;

    // === For debug mode ============================================================================
    private Timer clickTimer;
    /**
     * Logo taps since the last reset. Each tap below five schedules a reset one second later, so
     * taps at 0, 200, 400, 600 and 800 ms reach five before the reset at 1000 ms.
     */
    private int clickCount;

    /**
     * Opens the shared web view screen for a page type, passing the request under the "web_info"
     * extra; used by the two buttons that need no other settings.
     */
    private void openWebView(int type) {
        Intent intent = new Intent(getActivity(), CommonWebViewActivity.class);
        WebPageRequest webPageRequest = new WebPageRequest()
                .setType(type);
        intent.putExtra("web_info", webPageRequest);
        startActivity(intent);
    }

    @OnClick(R.id.app_logo_iv)
    public void onAppLogoClicked() {
        // Created on the first tap and reused, so all pending reset tasks run on the one
        // background thread a Timer owns.
        if (clickTimer == null) {
            clickTimer = new Timer();
        }
        clickCount++;
        if (clickCount >= 5) {
            // Disabling the logo stops further taps from re-running this branch while the screen
            // closes.
            mAppLogoIv.setEnabled(false);
            SPUtils.put(hostActivity, "DEBUG_MODE", 1);
            Toast.makeText(getActivity(), R.string.debug_mode_is_opened, Toast.LENGTH_LONG)
                    .show();
            startActivity(new Intent(hostActivity, DebugSettingActivity.class));
            // Sends a back press to the host after the debug screen is started, so the About
            // screen is left behind.
            hostActivity.onBackPressed();
        } else {
            clickTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    clickCount = 0;
                }
            }, 1000);
        }
    }
    // === end ======================================================================================

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_about, container, false);
        unbinder = ButterKnife.bind(this, root);
        mAppNameVersionTv.setText(getString(com.hikvision.common.R.string.app_name));
        mCopyRightEnglishTv
                .setText(String.format(getString(R.string.copy_right_notice_en), Calendar
                        .getInstance().get(Calendar.YEAR)));
        // The logo starts disabled, and a disabled view delivers no clicks, so onAppLogoClicked
        // runs only once the logo is enabled again.
        mAppLogoIv.setEnabled(false);
        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        // Set on every resume, so the title is restored each time this fragment becomes visible
        // again.
        setToolbarTitle(getString(R.string.about));
        super.onResume();
    }

    @OnClick({R.id.service_term_btn, R.id.privacy_policy_btn, R.id.software_license_notice_btn})
    public void onViewClicked(View view) {
        int type = 0;
        switch (view.getId()) {
            case R.id.privacy_policy_btn:
                Analytics.onEvent(getActivity(), "set_privacy_policy");
                type = 99;
                openWebView(type);
                break;
            case R.id.software_license_notice_btn:
                // Built inline rather than through openWebView because this page also needs text
                // zoom set to 200, with page type 0.
                Intent intent = new Intent(getActivity(), CommonWebViewActivity.class);
                WebPageRequest webPageRequest = new WebPageRequest()
                        .setType(0).setTextZoom(200);
                intent.putExtra("web_info", webPageRequest);
                startActivity(intent);
                break;
            case R.id.service_term_btn:
                Analytics.onEventWithChild(getActivity(), "set_service_policy", "\u5173\u4e8e");
                type = 98;
                openWebView(type);
                break;
            default:
                break;
        }
    }
}
