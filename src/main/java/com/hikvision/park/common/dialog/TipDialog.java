/*
 * Non-cancelable tip dialog that shows an optional title, a content text and one close button, all
 * taken from the fragment arguments tip_title, tip_content and button_text. Pressing the button
 * dismisses the dialog and then calls closeListener. The dismissal itself reaches dismissCallback
 * through onDismiss, so a button press runs both callbacks, while closing the dialog by code runs
 * only dismissCallback.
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

import androidx.fragment.app.DialogFragment;

import com.hikvision.cloudpark.R;

public class TipDialog extends BaseDialogFragment {

    private String title;
    private String content;
    private String buttonText;
    private OnDismissCallback dismissCallback;
    private OnCloseListener closeListener;

    public TipDialog() {
        setStyle(DialogFragment.STYLE_NORMAL, R.style.FullWindowDialog);
    }

    public interface OnDismissCallback {
        void onDialogDismissed();
    }

    public void makeNotCancelable() {
        setCancelable(false);
    }

    public void setCloseListener(OnCloseListener closeListener) {
        this.closeListener = closeListener;
    }

    public void setDismissCallback(OnDismissCallback dismissCallback) {
        this.dismissCallback = dismissCallback;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        title = args.getString("tip_title");
        content = args.getString("tip_content");
        buttonText = args.getString("button_text");

        // This is set on every creation, so a setCancelable(true) made before onCreate is
        // overridden and a back press does not close the dialog.
        setCancelable(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_tip, container, false);

        TextView titleTv = (TextView) view.findViewById(R.id.title_tv);
        // A null or empty title hides the title view, and an empty button_text falls back to the
        // close string.
        if (TextUtils.isEmpty(title)) {
            titleTv.setVisibility(View.GONE);
        } else {
            titleTv.setVisibility(View.VISIBLE);
            titleTv.setText(title);
        }
        ((TextView) view.findViewById(R.id.content_tv)).setText(content);
        Button closeBtn = (Button) view.findViewById(R.id.close_btn);
        closeBtn.setText(TextUtils.isEmpty(buttonText) ? getString(R.string.close) : buttonText);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (closeListener != null) {
                    closeListener.onClose();
                }
            }
        });

        return view;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs for every dismissal, whether it comes from the button or from code.
        if (dismissCallback != null) {
            dismissCallback.onDialogDismissed();
        }
    }

    public interface OnCloseListener {
        void onClose();
    }
}
