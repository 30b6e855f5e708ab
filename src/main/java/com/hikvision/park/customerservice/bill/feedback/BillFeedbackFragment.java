/*
 * Lets the user write feedback about one chosen park record and submit it. The choose-bill button
 * opens BillChooseListActivity with request type 2. The returned bill_info record fills the
 * associated bill card, and text changes update the length counter. Submit stays disabled until
 * both content and a record are set; then FeedbackPresenter sends them and showSubmitSuccess
 * leaves the screen.
 */
package com.hikvision.park.customerservice.bill.feedback;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;
import butterknife.Unbinder;

import com.hikvision.cloudpark.R;
import com.hikvision.common.util.AmountUtils;
import com.hikvision.common.util.SpanStringUtils;
import com.hikvision.common.util.ToastUtils;
import com.hikvision.park.common.api.bean.ParkRecordInfo;
import com.hikvision.park.common.base.BaseMvpFragment;
import com.hikvision.park.common.widget.PlateNumTextView;
import com.hikvision.park.customerservice.bill.chooselist.BillChooseListActivity;

public class BillFeedbackFragment extends BaseMvpFragment<FeedbackPresenter> implements FeedbackView {

    @BindView(R.id.input_len_tv)
    TextView mInputLenTv;
    @BindView(R.id.submit_btn)
    Button mSubmitBtn;
    @BindView(R.id.park_in_time_tv)
    TextView mParkInTimeTv;
    @BindView(R.id.plate_num_tv)
    PlateNumTextView mPlateNumTv;
    @BindView(R.id.park_name_tv)
    TextView mParkNameTv;
    @BindView(R.id.park_total_time_tv)
    TextView mParkTotalTimeTv;
    @BindView(R.id.fee_tv)
    TextView mFeeTv;
    @BindView(R.id.park_state_tv)
    TextView mParkStateTv;
    private Unbinder unbinder;
    /**
     * Chosen record; it is null until a pick comes back, which keeps submit disabled.
     */
    private ParkRecordInfo parkRecord;
    private String content;
    private LinearLayout associatedBillLayout;

    /**
     * Does nothing until a record is chosen; after that it fills the card and makes the layout
     * hidden in onCreateView visible.
     */
    private void fillParkRecord() {
        if (parkRecord == null) {
            return;
        }
        mParkInTimeTv.setText(parkRecord.getParkStartTime());
        mPlateNumTv.setText(parkRecord.getFormatPlateNo());
        mParkNameTv.setText(parkRecord.getParkName());
        mParkTotalTimeTv.setText(getString(R.string.park_time_colon, parkRecord.getParkTimeText()));
        // The state label is always hidden here, unlike in the list rows.
        mParkStateTv.setVisibility(View.GONE);
        if (parkRecord.getParkState() == 1) {
            mParkTotalTimeTv.setVisibility(View.GONE);
            mFeeTv.setVisibility(View.GONE);
        } else {
            Integer shouldPayTotal = parkRecord.getShouldPayTotal();
            String fee;
            if (shouldPayTotal == null) {
                fee = "";
            } else if (shouldPayTotal == 0) {
                fee = getString(R.string.free);
            } else {
                // Unlike the list, a non-zero fee is shown as the rmb sign followed by the
                // fen2yuan value, without the arrearage wording.
                fee = getString(R.string.rmb_sign) + AmountUtils.fen2yuan(shouldPayTotal);
            }
            mFeeTv.setText(fee);
            mParkTotalTimeTv.setText(getString(R.string.park_time_colon, parkRecord.getParkTimeText()));
            mParkTotalTimeTv.setVisibility(View.VISIBLE);
            mFeeTv.setVisibility(View.VISIBLE);
        }

        associatedBillLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showSubmitSuccess() {
        ToastUtils.showShortToast(getActivity(), R.string.feedback_success, true);
        // Leaves the screen the same way as the back key.
        requireActivity().onBackPressed();
    }

    @Override
    public FeedbackPresenter createPresenter() {
        return new FeedbackPresenter();
    }

    @Override
    public boolean loadData() {
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && data != null) {
            // 256 matches the request code used in onChooseBillButtonClicked; other codes are
            // ignored.
            if (requestCode == 256) {
                parkRecord = (ParkRecordInfo) data.getSerializableExtra("bill_info");
                fillParkRecord();
                // Submit may now become enabled if content is already typed.
                updateSubmitState();
            }
        }
    }

    @OnClick(R.id.choose_bill_btn)
    public void onChooseBillButtonClicked() {
        Intent intent = new Intent(getActivity(), BillChooseListActivity.class);
        // 2 - 意见反馈选择账单
        intent.putExtra("request_type", 2);
        startActivityForResult(intent, 256);
    }

    @OnTextChanged(R.id.content_et)
    public void onContentEtTextChanged(CharSequence s) {
        // Stored for submit and for the enable check.
        content = s.toString();
        String lengthText = getString(R.string.input_count_format, s.length());
        CharSequence lengthStr = lengthText;
        // From 100 characters on, the counter text is coloured red_warning over the span from 0 to
        // 3.
        if (s.length() >= 100) {
            lengthStr = SpanStringUtils.getColorSpanStr(lengthText, getResources().getColor(R.color.red_warning),
                    0, 3);
        }
        mInputLenTv.setText(lengthStr);
        updateSubmitState();
    }

    private void updateSubmitState() {
        // Enabled only with non-empty content and a chosen record; called after every text change
        // and record pick.
        mSubmitBtn.setEnabled(!TextUtils.isEmpty(content) && parkRecord != null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_feedback_for_bill, container, false);
        unbinder = ButterKnife.bind(this, view);
        associatedBillLayout = view.findViewById(R.id.associated_bill_layout);
        // Hidden until fillParkRecord shows it.
        associatedBillLayout.setVisibility(View.GONE);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears bound views and their listeners.
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        setToolbarTitle(getString(R.string.bill_feedback));
    }

    @OnClick(R.id.submit_btn)
    public void onSubmitBtnClicked() {
        // content and parkRecord are the values last stored; the button is enabled only when both
        // are set.
        presenter.submitFeedback(content, parkRecord);
    }
}
