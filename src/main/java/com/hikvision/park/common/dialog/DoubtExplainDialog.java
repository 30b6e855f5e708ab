/*
 * Shows a titled explanation text that the user can only close with its close button, since
 * onCreate makes the dialog non-cancelable. The title and content come from the arguments.
 * Pressing close dismisses the dialog and then calls the close listener. onDismiss, which runs for
 * any dismissal, calls the separate dismissed listener.
 */
package com.hikvision.park.common.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.hikvision.cloudpark.R;

public class DoubtExplainDialog extends BaseDialogFragment {

    private OnDismissedListener dismissListener;

    private String title;
    private String content;
    private OnCloseListener closeListener;

    public DoubtExplainDialog() {
        setStyle(BaseDialogFragment.STYLE_NORMAL, R.style.FullWindowDialog);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            title = args.getString("title");
            content = args.getString("content");
        }

        // Back presses and outside taps are ignored, so the close button is the only way out.
        this.setCancelable(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_doube_explain, container, false);
        TextView textView = (TextView) rootView.findViewById(R.id.title_tv);
        // A missing or empty title falls back to a generic tip string.
        textView.setText(TextUtils.isEmpty(title) ? getString(R.string.tip) : title);

        TextView contentTv = (TextView) rootView.findViewById(R.id.content_tv);
        contentTv.setText(content);
        // Lets long explanation text scroll inside the TextView instead of being cut off.
        contentTv.setMovementMethod(ScrollingMovementMethod.getInstance());

        Button closeBtn = (Button) rootView.findViewById(R.id.close_btn);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (closeListener != null) {
                    closeListener.onClose();
                }
            }
        });
        return rootView;
    }

    @Override
    public void onDismiss(DialogInterface dismissDialog) {
        // Runs after the close button's dismiss as well, so a close tap can notify both listeners.
        super.onDismiss(dismissDialog);

        if (dismissListener != null) {
            dismissListener.onDismissed();
        }
    }

    public interface OnDismissedListener {

        void onDismissed();
    }

    public interface OnCloseListener {

        void onClose();
    }
}
