/*
 * Shows the detail of one feedback record. The record id comes from the fragment arguments,
 * loadData asks RecordDetailPresenter for the record, and the presenter calls showRecordDetail
 * with the result. The whole scroll view stays hidden from view creation until that call fills it,
 * so half-filled content is never on screen. The reply section and the linked parking bill section
 * are shown or hidden based on the returned data.
 */
package com.hikvision.park.customerservice.reply.detail;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.hikvision.cloudpark.R;
import com.hikvision.common.util.AmountUtils;
import com.hikvision.park.common.api.bean.FeedbackInfo;
import com.hikvision.park.common.api.bean.ParkRecordInfo;
import com.hikvision.park.common.base.BaseMvpFragment;
import com.hikvision.park.common.widget.PlateNumTextView;

public class FeedbackRecordDetailFragment extends BaseMvpFragment<RecordDetailPresenter>
        implements RecordDetailView {
    private Unbinder unbinder;

    /**
     * Stays 0 when no arguments are set; getLong also yields 0 when the record_id key is absent.
     */
    private long recordId;

    @BindView(R.id.feedback_content_tv)
    TextView mFeedbackContentTv;
    @BindView(R.id.park_in_time_tv)
    TextView mParkInTimeTv;
    @BindView(R.id.park_state_tv)
    TextView mParkStateTv;
    @BindView(R.id.plate_num_tv)
    PlateNumTextView mPlateNumTv;
    @BindView(R.id.park_name_tv)
    TextView mParkNameTv;
    @BindView(R.id.park_total_time_tv)
    TextView mParkTotalTimeTv;
    @BindView(R.id.fee_tv)
    TextView mFeeTv;
    @BindView(R.id.associated_bill_layout)
    LinearLayout mAssociatedBillLayout;
    @BindView(R.id.reply_content_tv)
    TextView mReplyContentTv;
    @BindView(R.id.reply_title_tv)
    TextView mReplyTitleTv;
    @BindView(R.id.root_sv)
    ScrollView mRootSv;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            recordId = arguments.getLong("record_id");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_feedback_record_detail, container, false);
        unbinder = ButterKnife.bind(this, root);
        // Hidden until showRecordDetail has data; that method makes it visible as its last step.
        mRootSv.setVisibility(View.GONE);
        return root;
    }

    @Override
    public boolean loadData() {
        // Starts the load each time loadData is invoked; the result arrives later through
        // showRecordDetail.
        presenter.loadRecordDetail(recordId);
        return false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void showRecordDetail(FeedbackInfo feedbackInfo) {
        mFeedbackContentTv.setText(feedbackInfo.getContent());
        // An empty or null reply hides both title and content. Every branch sets visibility
        // explicitly, so a repeated call leaves no stale state.
        if (TextUtils.isEmpty(feedbackInfo.getReply())) {
            mReplyTitleTv.setVisibility(View.GONE);
            mReplyContentTv.setVisibility(View.GONE);
        } else {
            mReplyContentTv.setText(feedbackInfo.getReply());
            mReplyTitleTv.setVisibility(View.VISIBLE);
            mReplyContentTv.setVisibility(View.VISIBLE);
        }
        ParkRecordInfo billInfo = feedbackInfo.getBillInfo();
        // The bill block is filled and shown only when the record carries a bill.
        if (billInfo != null) {
            mParkInTimeTv.setText(billInfo.getParkStartTime());
            mPlateNumTv.setText(billInfo.getFormatPlateNo());
            mParkNameTv.setText(billInfo.getParkName());
            mParkTotalTimeTv.setText(getString(R.string.park_time_colon, billInfo.getParkTimeText()));
            // The park state label is hidden whenever a bill is shown.
            mParkStateTv.setVisibility(View.GONE);
            // 1: still parked, no duration or fee to show yet
            if (billInfo.getParkState().intValue() == 1) {
                mParkTotalTimeTv.setVisibility(View.GONE);
                mFeeTv.setVisibility(View.GONE);
            } else {
                // Fee text by case: null gives an empty string, and 0 gives the free text. Any
                // other value, for example 500, gives the currency sign followed by
                // AmountUtils.fen2yuan(500).
                Integer fee = billInfo.getShouldPayTotal();
                String payTotal;
                if (fee == null) {
                    payTotal = "";
                } else if (fee == 0) {
                    payTotal = getString(R.string.free);
                } else {
                    payTotal = getString(R.string.rmb_sign) + AmountUtils.fen2yuan(fee);
                }
                mFeeTv.setText(payTotal);
                // Duration and fee are made visible here because an earlier call may have hidden
                // them for a still-parked record.
                mParkTotalTimeTv.setText(getString(R.string.park_time_colon, billInfo.getParkTimeText()));
                mParkTotalTimeTv.setVisibility(View.VISIBLE);
                mFeeTv.setVisibility(View.VISIBLE);
            }
            mAssociatedBillLayout.setVisibility(View.VISIBLE);
        } else {
            mAssociatedBillLayout.setVisibility(View.GONE);
        }
        // Revealed last, after all fields are set.
        mRootSv.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();
        setToolbarTitle(getString(R.string.feedback_detail));
    }

    @Override
    public RecordDetailPresenter createPresenter() {
        return new RecordDetailPresenter();
    }
}
