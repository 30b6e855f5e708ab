/*
 * Reads the bill's appeal info, park id, unique id and entry source from the fragment arguments.
 * It offers only the appeal types the bill allows, prefills the in and out times, and shows the
 * time fields only for a time appeal. On submit it requires a type; for a time appeal it parses
 * both times strictly and requires the out time to be later than the in time. It also requires a
 * reason, logs an analytics event labelled by entry point, and sends the appeal through the
 * presenter. On success it closes the host activity.
 */
package com.hikvision.park.park.complain.submit;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.Nullable;

import com.hikvision.cloudpark.R;
import com.hikvision.common.util.ToastUtils;
import com.hikvision.park.common.analytics.Analytics;
import com.hikvision.park.common.api.bean.AppealInfo;
import com.hikvision.park.common.base.BaseMvpFragment;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 账单申诉提交
 * <p>
 * Offers the appeal types the bill allows: a time appeal (1) with the times in and out, prefilled
 * with the recorded ones, or "not parked" (2); both need a reason.
 */
public class ComplaintSubmitFragment extends BaseMvpFragment<ComplaintSubmitPresenter>
        implements ComplaintSubmitView {

    /**
     * Both times must match this pattern exactly, for example 2020-07-01 08:30:00.
     */
    private static final String TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

    private AppealInfo complaintInfo;
    private long parkId;
    private String uniqueId;
    private boolean fromCustomService;

    private RadioGroup typeGroup;
    private View timeLayout;
    private EditText inTimeEt;
    private EditText outTimeEt;
    private EditText remarkEt;

    @Override
    public ComplaintSubmitPresenter createPresenter() {
        return new ComplaintSubmitPresenter();
    }

    @Override
    public boolean loadData() {
        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireArguments throws if the fragment has no arguments. complaint_info is dereferenced
        // in onCreateView without a null check.
        Bundle args = requireArguments();
        complaintInfo = (AppealInfo) args.getSerializable("complaint_info");
        parkId = args.getLong("park_id");
        uniqueId = args.getString("unique_id");
        // Only chooses the analytics label sent on submit.
        fromCustomService = args.getBoolean("from_custom_service", false);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_complaint_submit, container, false);
        typeGroup = view.findViewById(R.id.complain_type_rg);
        timeLayout = view.findViewById(R.id.complain_time_layout);
        inTimeEt = view.findViewById(R.id.complain_in_time_et);
        outTimeEt = view.findViewById(R.id.complain_out_time_et);
        remarkEt = view.findViewById(R.id.complain_remark_et);

        // A null list shows both type buttons.
        List<Integer> types = complaintInfo.getAppealableTypes();
        showType(view.findViewById(R.id.time_complain_rb), types, 1);
        showType(view.findViewById(R.id.no_parking_rb), types, 2);
        inTimeEt.setText(complaintInfo.getAppealInTime());
        outTimeEt.setText(complaintInfo.getAppealOutTime());
        // The times belong to a time appeal only.
        typeGroup.setOnCheckedChangeListener((group, checkedId) -> timeLayout.setVisibility(
                checkedId == R.id.time_complain_rb ? View.VISIBLE : View.GONE));
        view.findViewById(R.id.submit_btn).setOnClickListener(v -> submit());
        return view;
    }

    /**
     * Without a list of types every type is offered.
     */
    private void showType(RadioButton button, List<Integer> types, int type) {
        button.setVisibility(types == null || types.contains(type) ? View.VISIBLE : View.GONE);
    }

    private void submit() {
        int checkedId = typeGroup.getCheckedRadioButtonId();
        // With no type checked, a toast asks for one and nothing is sent.
        if (checkedId == View.NO_ID) {
            ToastUtils.showShortToast(getActivity(), R.string.complain_type_empty, false);
            return;
        }
        // Any checked button other than the time button is sent as type 2.
        int appealType = checkedId == R.id.time_complain_rb ? 1 : 2;
        // The times stay null for a "not parked" appeal, so none are sent with it.
        String inTime = null;
        String outTime = null;
        if (appealType == 1) {
            inTime = inTimeEt.getText().toString().trim();
            outTime = outTimeEt.getText().toString().trim();
            Date in = parseTime(inTime);
            Date out = parseTime(outTime);
            // An empty field, or text that does not fit the pattern, parses to null and stops the
            // submit.
            if (in == null || out == null) {
                ToastUtils.showShortToast(getActivity(), R.string.complain_time_format_error, false);
                return;
            }
            // Equal times are refused too, because the out time must be strictly after the in
            // time.
            if (!out.after(in)) {
                ToastUtils.showShortToast(getActivity(), R.string.complain_leave_before_start, false);
                return;
            }
        }
        String remark = remarkEt.getText().toString().trim();
        if (TextUtils.isEmpty(remark)) {
            ToastUtils.showShortToast(getActivity(), R.string.complain_reason_empty, false);
            return;
        }
        // The event's child label tells the customer-service entry apart from the bill-detail
        // entry.
        Analytics.onEventWithChild(getActivity(), "bill_complain_submit",
                fromCustomService ? "客服入口" : "账单详情入口");
        presenter.submitComplaint(uniqueId, parkId, appealType, inTime, outTime, remark);
    }

    private static Date parseTime(String text) {
        // A non-lenient formatter rejects out-of-range fields such as month 13 or 25:00:00 instead
        // of rolling them over into another date.
        SimpleDateFormat format = new SimpleDateFormat(TIME_FORMAT, Locale.CHINA);
        format.setLenient(false);
        try {
            // Empty text returns null without calling parse.
            return TextUtils.isEmpty(text) ? null : format.parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    @Override
    public void showSubmitSuccess() {
        ToastUtils.showShortToast(getActivity(), R.string.complain_submit_success, true);
        // Finishes the hosting activity as a whole, not just this fragment.
        requireActivity().finish();
    }
}
