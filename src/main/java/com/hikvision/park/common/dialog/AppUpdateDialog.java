/*
 * Presents a new-version prompt built from an AppVersionInfo passed in the "update_info" argument.
 * A forced update (isForce == 1) shows one update button; otherwise remind-later and update
 * buttons are shown. Before confirming, each update button checks that the system download manager
 * is enabled. If it is not, the dialog switches to a tip with an enable button, which restores the
 * prompt and asks DownloadManagerResolver to enable it. Results go to the ConfirmListener as true
 * to update or false to skip, and onDismiss covers a forced dialog closed without confirming.
 */
package com.hikvision.park.common.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.hikvision.cloudpark.R;
import com.hikvision.common.resolver.DownloadManagerResolver;
import com.hikvision.park.common.api.bean.AppVersionInfo;

public class AppUpdateDialog extends BaseDialogFragment {

    private AppVersionInfo updateInfo;

    private TextView titleTv;
    private TextView contentTv;

    private Button enableDownloadManagerBtn;
    private Button forceUpdateBtn;
    private LinearLayout selectableBtnLayout;

    /**
     * onResult(true) means proceed with the update; onResult(false) means the user declined or the
     * dialog closed without confirming.
     */
    private ConfirmDialog.ConfirmListener callback;

    /**
     * Set only on the forced path, so onDismiss can tell a confirmed forced update from any other
     * way of closing.
     */
    private boolean confirmed;

    public AppUpdateDialog() {
        setStyle(DialogFragment.STYLE_NORMAL, R.style.FullWindowDialog);
    }

    public void setCallback(ConfirmDialog.ConfirmListener callback) {
        this.callback = callback;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            updateInfo = (AppVersionInfo) bundle.getSerializable("update_info");
        }
        // Thrown when arguments are missing or hold no "update_info", so callers must set
        // arguments before the dialog is created.
        if (updateInfo == null) {
            throw new RuntimeException("Update info is null!!!");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_app_update, container, false);
        this.titleTv = view.findViewById(R.id.title_tv);
        titleTv.setText(String.format(getString(R.string.found_new_version_format), updateInfo.getVersionName()));
        this.contentTv = view.findViewById(R.id.content_tv);
        contentTv.setText(updateInfo.getUpdateLog());
        this.enableDownloadManagerBtn = view.findViewById(R.id.enable_download_manager_state_btn);
        this.forceUpdateBtn = view.findViewById(R.id.force_update_btn);
        this.selectableBtnLayout = view.findViewById(R.id.selectable_btn_layout);
        Button remindBtn = view.findViewById(R.id.negative_btn);
        Button updateBtn = view.findViewById(R.id.positive_btn);
        // The two button groups are mutually exclusive: the single forced button for isForce == 1,
        // the remind/update pair for anything else.
        forceUpdateBtn.setVisibility(updateInfo.getIsForce() == 1 ? View.VISIBLE : View.GONE);
        selectableBtnLayout.setVisibility(updateInfo.getIsForce() == 1 ? View.GONE : View.VISIBLE);

        if (updateInfo.getIsForce() == 1) {
            forceUpdateBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The callback runs only when the download manager is enabled. Otherwise the
                    // dialog stays open in the tip state until the user enables it and taps again.
                    if (DownloadManagerResolver.isDownloadManagerEnable(getContext())) {
                        confirmed = true;
                        if (callback != null) {
                            callback.onResult(true);
                        }
                        dismiss();
                    } else {
                        titleTv.setText(R.string.tip);
                        contentTv.setText(R.string.download_manager_not_enable_tip);
                        forceUpdateBtn.setVisibility(View.GONE);
                        enableDownloadManagerBtn.setVisibility(View.VISIBLE);
                        enableDownloadManagerBtn.setOnClickListener(downloadManagerClickListener);
                    }
                }
            });
        } else {
            remindBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The non-forced skip reports false itself, because onDismiss reports only for
                    // forced updates. Closing a non-forced dialog another way produces no
                    // callback.
                    if (callback != null) {
                        callback.onResult(false);
                    }
                    dismiss();
                }
            });
            updateBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (DownloadManagerResolver.isDownloadManagerEnable(getContext())) {
                        if (callback != null) {
                            callback.onResult(true);
                        }
                        dismiss();
                    } else {
                        titleTv.setText(R.string.tip);
                        contentTv.setText(R.string.download_manager_not_enable_tip);
                        selectableBtnLayout.setVisibility(View.GONE);
                        enableDownloadManagerBtn.setVisibility(View.VISIBLE);
                        enableDownloadManagerBtn.setOnClickListener(downloadManagerClickListener);
                    }
                }
            });
        }
        return view;
    }

    /**
     * Used only after onCreateView has set the views. It restores the version title, the log and
     * the mode's buttons before enabling the download manager, so the user must tap update again
     * to confirm.
     */
    private View.OnClickListener downloadManagerClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            titleTv.setText(getString(R.string.found_new_version_format, updateInfo.getVersionName()));
            contentTv.setText(updateInfo.getUpdateLog());
            enableDownloadManagerBtn.setVisibility(View.GONE);
            if (updateInfo.getIsForce() == 1) {
                forceUpdateBtn.setVisibility(View.VISIBLE);
            } else {
                selectableBtnLayout.setVisibility(View.VISIBLE);
            }
            DownloadManagerResolver.enableDownloadManager(getContext());
        }
    };

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // A forced update that ends without the confirm path, for example from a back press, still
        // tells the caller false.
        if (updateInfo.getIsForce() == 1 && !confirmed && callback != null) {
            callback.onResult(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
