/*
 * Shows a non-cancelable consent dialog whose text links to the service terms and the privacy
 * policy. onViewCreated builds the text with coloured, clickable spans that open a web page for
 * each document. The agree and disagree buttons report the choice through notifyChoice and then
 * dismiss. The listener comes from the constructor, or otherwise from the parent fragment or the
 * activity.
 */
package com.hikvision.park.common.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.hikvision.cloudpark.R;
import com.hikvision.park.common.activity.CommonWebViewActivity;
import com.hikvision.park.common.api.bean.request.WebPageRequest;

/**
 * 协议对话框。
 */
public class AgreementDialog extends BaseDialogFragment {

    /**
     * Null when built by the no-argument constructor. notifyChoice then looks for a listener at
     * click time instead.
     */
    private final AgreementListener listener;

    public AgreementDialog(AgreementListener listener) {
        this.listener = listener;
        // With cancel disabled, back presses and outside touches cannot close the dialog, so it
        // ends only through one of the two buttons.
        setCancelable(false);
    }

    /**
     * Used by the framework when recreating the dialog; the listener is then taken from the
     * parent fragment or the activity.
     */
    public AgreementDialog() {
        this.listener = null;
        setCancelable(false);
    }

    /**
     * Uses the constructor listener first, then the parent fragment, then the activity. If none of
     * them implements AgreementListener, the choice is dropped without a callback.
     */
    private void notifyChoice(boolean agreed) {
        AgreementListener l = listener;
        if (l == null && getParentFragment() instanceof AgreementListener) {
            l = (AgreementListener) getParentFragment();
        } else if (l == null && getActivity() instanceof AgreementListener) {
            l = (AgreementListener) getActivity();
        }
        if (l != null) {
            l.onAgreementChoice(agreed);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_fragment_agreement, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView content = view.findViewById(R.id.tv_content);

        String termTitle = getString(R.string.service_term);
        String privacyTitle = getString(R.string.privacy_policy);

        String contents = getString(R.string.agreement_content_s_s_s, getString(com.hikvision.common.R.string.app_name), termTitle, privacyTitle);

        SpannableString contentString = new SpannableString(contents);

        // The span starts one character before the title and ends one after it. Example: a title
        // of length 4 at index 10 gives start 9 and end 9+4+2=15, covering indices 9 to 14. The
        // formatted string must contain the title with a character on each side for these bounds
        // to be valid.
        int termStart = contents.indexOf(termTitle) - 1;
        int termEnd = termStart + termTitle.length() + 2;
        ForegroundColorSpan termColorSpan = new ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.light_blue));
        contentString.setSpan(termColorSpan, termStart, termEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        ClickableSpan termSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                openWebPage(98);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false);
            }
        };
        contentString.setSpan(termSpan, termStart, termEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        int privacyStart = contents.indexOf(privacyTitle) - 1;
        int privacyEnd = privacyStart + privacyTitle.length() + 2;
        ForegroundColorSpan privacyColorSpan = new ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.light_blue));
        contentString.setSpan(privacyColorSpan, privacyStart, privacyEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        ClickableSpan privacySpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                openWebPage(99);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false);
            }
        };
        contentString.setSpan(privacySpan, privacyStart, privacyEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        content.setText(contentString);
        // Without LinkMovementMethod, taps on the TextView would not reach the ClickableSpans.
        content.setMovementMethod(LinkMovementMethod.getInstance());

        Button agree = view.findViewById(R.id.btn_agree);
        agree.setOnClickListener(v -> {
            // The choice is reported before dismiss, while the fragment is still attached and
            // getParentFragment/getActivity can still find a listener.
            notifyChoice(true);
            dismiss();
        });

        Button disagree = view.findViewById(R.id.btn_disagree);
        disagree.setOnClickListener(v -> {
            notifyChoice(false);
            dismiss();
        });

    }

    /**
     * Starts CommonWebViewActivity with a WebPageRequest of the given type under the "web_info"
     * extra. The dialog stays open underneath.
     */
    private void openWebPage(int type) {
        Intent intent = new Intent(requireContext(), CommonWebViewActivity.class);
        intent.putExtra("web_info", new WebPageRequest().setType(type));
        startActivity(intent);
    }

    public interface AgreementListener {
        /**
         * 同意用户协议回调
         *
         * @param agreed true:同意 false:不同意
         */
        void onAgreementChoice(boolean agreed);
    }

}
