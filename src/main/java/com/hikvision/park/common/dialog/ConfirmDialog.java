/*
 * Shows a yes/no confirmation dialog with a main message, an optional secondary message and
 * optional button labels. The caller sets texts and the listener through setters before the
 * dialog's view is created, because onViewCreated reads those fields. Either button closes the
 * dialog and then reports true or false to the listener. The values live only in fields, not in
 * the arguments bundle.
 */
package com.hikvision.park.common.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hikvision.cloudpark.R;

/**
 * 二次确认对话框.
 */
public class ConfirmDialog extends BaseDialogFragment {

    private String content;
    private String secondaryContent;
    private String negativeText;
    private String positiveText;

    private TextView contentTv;
    private TextView secondaryContentTv;

    private ConfirmListener listener;

    public ConfirmDialog() {
        setStyle(BaseDialogFragment.STYLE_NORMAL, R.style.FullWindowDialog);
    }

    /**
     * Stops back presses and outside taps from closing the dialog, so only the two buttons can
     * close it.
     */
    public void setNotCancelable() {
        setCancelable(false);
    }

    public void setConfirmListener(ConfirmListener listener) {
        this.listener = listener;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setSecondaryContent(String content) {
        this.secondaryContent = content;
    }

    /**
     * An empty label leaves that button with the text from the layout.
     */
    public void setButtonTexts(@NonNull String negativeText, @NonNull String positiveText) {
        this.negativeText = negativeText;
        this.positiveText = positiveText;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_fragment_confirm, container, false);
    }

    @Override
    public void onDismiss(DialogInterface dismissDialog) {
        super.onDismiss(dismissDialog);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        contentTv = (TextView) view.findViewById(R.id.content_tv);
        // content is set as given; a null value shows an empty text.
        contentTv.setText(content);
        secondaryContentTv = (TextView) view.findViewById(R.id.secondary_content_tv);
        // The secondary line is removed from the layout when it is null or empty, so it takes no
        // space.
        if (TextUtils.isEmpty(secondaryContent)) {
            secondaryContentTv.setVisibility(View.GONE);
        } else {
            secondaryContentTv.setText(secondaryContent);
        }
        Button negativeBtn = (Button) view.findViewById(R.id.negative_btn);
        if (!TextUtils.isEmpty(negativeText)) {
            negativeBtn.setText(negativeText);
        }
        // The dialog is dismissed before the listener runs. The state-loss variant avoids an
        // exception when the click lands after the host has saved its state.
        negativeBtn.setOnClickListener((v) -> {
            dismissAllowingStateLoss();
            if (listener != null) {
                listener.onResult(false);
            }
        });
        Button positiveBtn = (Button) view.findViewById(R.id.positive_btn);
        if (!TextUtils.isEmpty(positiveText)) {
            positiveBtn.setText(positiveText);
        }
        positiveBtn.setOnClickListener((v) -> {
            dismissAllowingStateLoss();
            if (listener != null) {
                listener.onResult(true);
            }
        });
    }

    public interface ConfirmListener {

        void onResult(boolean result);
    }
}
