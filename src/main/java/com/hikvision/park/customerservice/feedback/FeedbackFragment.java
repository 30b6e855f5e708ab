/*
 * Lets the user type feedback and submit it. Each text change stores the text, updates a length
 * counter and enables or disables the submit button. A click hands the stored text to
 * FeedbackPresenter. On success the presenter calls onSubmitSuccess, which shows a toast and goes
 * back. View fields are bound in onCreateView and released in onDestroyView.
 */
package com.hikvision.park.customerservice.feedback;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;
import butterknife.Unbinder;

import com.hikvision.cloudpark.R;
import com.hikvision.common.util.SpanStringUtils;
import com.hikvision.common.util.ToastUtils;
import com.hikvision.park.common.base.BaseMvpFragment;

public class FeedbackFragment extends BaseMvpFragment<FeedbackPresenter>
        implements FeedbackView {
    private Unbinder unbinder;

    @BindView(R.id.input_len_tv)
    TextView mInputLenTv;
    @BindView(R.id.submit_btn)
    Button mSubmitBtn;

    /**
     * Latest text of the content field, refreshed on every change; null until the user types.
     */
    private String content;

    public FeedbackFragment() {
        // Required empty public constructor
    }

    @Override
    public boolean loadData() {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View root = inflater.inflate(R.layout.fragment_feedback, container, false);
        unbinder = ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnTextChanged(R.id.content_et)
    public void onContentEtTextChanged(CharSequence s) {
        content = s.toString();
        int strLen = s.length();
        String countText = getString(R.string.input_count_format, strLen);
        // Below 100 characters, for example 99, the count is shown plain. At 100 or more, the
        // count text goes through SpanStringUtils with the warning red and the range 0 to 3.
        if (s.length() < 100) {
            mInputLenTv.setText(countText);
        } else {
            CharSequence colorSpanStr = SpanStringUtils.getColorSpanStr(countText,
                    getResources().getColor(R.color.red_warning), 0, 3);
            mInputLenTv.setText(colorSpanStr);
        }
        // Disabled while the field is empty; the presenter also rejects empty content.
        mSubmitBtn.setEnabled(!TextUtils.isEmpty(s));
    }

    @OnClick(R.id.submit_btn)
    public void onSubmitBtnClicked() {
        presenter.submitFeedback(content);
    }

    @Override
    public void onSubmitSuccess() {
        ToastUtils.showShortToast(getActivity(), R.string.feedback_success, true);
        // Leaves the screen after a successful submit.
        requireActivity().onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();
        setToolbarTitle(getString(R.string.feedback));
    }

    @Override
    public FeedbackPresenter createPresenter() {
        return new FeedbackPresenter();
    }
}
