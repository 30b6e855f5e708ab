/*
 * Screen for buying a monthly package: it shows the park, the chosen plates, the packages and the
 * start and end dates, and passes each user choice to BagOrderCreatePresenter. The presenter
 * answers through the BagOrderCreateView methods, which fill the fields and keep the shared state
 * (package list, chosen package, plates, start date bounds) that later taps read. When pay is
 * tapped the presenter calls submitOrder, which runs PaymentHelper; after payment completes, the
 * order check screen opens and the host activity finishes. The root layout stays hidden until the
 * first of showPackages, showPlateNumbers or setPayEnabled arrives.
 */
package com.hikvision.park.bag;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.hikvision.cloudpark.R;
import com.hikvision.common.logging.PLog;
import com.hikvision.common.util.AmountUtils;
import com.hikvision.common.util.ToastUtils;
import com.hikvision.common.widget.PlateNoGridView;
import com.hikvision.park.bag.checkorder.BagOrderCheckActivity;
import com.hikvision.park.bag.suitableparkings.SuitableParkingListActivity;
import com.hikvision.park.choosepaymethod.ChoosePayMethodFragment;
import com.hikvision.park.common.analytics.Analytics;
import com.hikvision.park.common.api.bean.PackageInfo;
import com.hikvision.park.common.api.bean.PlateInfo;
import com.hikvision.park.common.api.bean.TimeRangeInfo;
import com.hikvision.park.common.base.BaseMvpFragment;
import com.hikvision.park.common.dialog.ChoosePackageDialog;
import com.hikvision.park.common.dialog.PaymentHelper;
import com.hikvision.park.common.fragment.FeeAndPayBtnFragment;
import com.hikvision.park.common.util.pay.OrderPayInfo;
import com.hikvision.park.user.vehicle.list.PlateListActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 包月下单：车场、车辆、套餐和开始时间，选择支付方式后支付，支付完成后查询办理结果
 */
public class BagOrderCreateFragment extends BaseMvpFragment<BagOrderCreatePresenter>
        implements BagOrderCreateView {

    /**
     * Request code for the plate list, checked in onActivityResult.
     */
    private static final int REQUEST_CHOOSE_PLATE = 256;

    @BindView(R.id.park_name_tv)
    TextView mParkNameTv;
    @BindView(R.id.park_addr_tv)
    TextView mParkAddrTv;
    @BindView(R.id.associated_parking_tv)
    TextView mAssociatedParkingTv;
    @BindView(R.id.plate_num_gv)
    PlateNoGridView mPlateNumGv;
    @BindView(R.id.package_01_rb)
    RadioButton mPackage01Rb;
    @BindView(R.id.package_02_rb)
    RadioButton mPackage02Rb;
    /**
     * Holds the two package rows; its listener is swapped out whenever code sets the check.
     */
    @BindView(R.id.choose_package_rg)
    RadioGroup mPackageRg;
    @BindView(R.id.bag_package_tv)
    TextView mBagPackageTv;
    @BindView(R.id.more_package_btn)
    ImageButton mMorePackageBtn;
    @BindView(R.id.start_time_tv)
    TextView mStartTimeTv;
    @BindView(R.id.start_time_next_img)
    ImageView mStartTimeNextImg;
    @BindView(R.id.end_time_tv)
    TextView mEndTimeTv;
    /**
     * Hidden in onCreateView and shown by the first answer from the presenter.
     */
    @BindView(R.id.root_layout)
    LinearLayout mRootView;
    /**
     * Container of FeeAndPayBtnFragment; setPayEnabled looks up pay_btn inside it.
     */
    @BindView(R.id.pay_layout)
    FrameLayout mPayLayout;
    @BindView(R.id.add_vehicle_tv)
    TextView mAddVehicleTv;

    /**
     * Released in onDestroyView, when the bound views go away.
     */
    private Unbinder unbinder;
    /**
     * Read for the pay method when pay is tapped, and given the cost when a package is chosen.
     */
    private ChoosePayMethodFragment payMethodFragment;
    private FeeAndPayBtnFragment feeAndPayFragment;

    /**
     * Sent to the pay method fragment with the cost and to the plate list.
     */
    private long parkId;
    /**
     * Tells the plate list whether more than one plate may be chosen.
     */
    private boolean supportMultiple;
    /**
     * 页面上的两个套餐单选项对应套餐列表的前两项
     */
    private List<TimeRangeInfo> packages = new ArrayList<>();
    /**
     * The package the presenter last confirmed; it decides the checked row and gives submitOrder
     * its type and price; clearTimes sets it back to null.
     */
    private TimeRangeInfo selectedPackage;
    /**
     * A copy of the plates shown, whose numbers the plate list receives as preselected.
     */
    private List<PlateInfo> plates = new ArrayList<>();
    /**
     * The start date bounds and the current start date, as "yyyy/MM/dd" text; the date picker
     * opens only when both bounds are set.
     */
    private String minStartTime;
    private String maxStartTime;
    private String selectedStartTime;

    /**
     * A tap on a package row chooses its package; checks set from code are made with the
     * listener cleared.
     */
    private final RadioGroup.OnCheckedChangeListener packageRowListener = (group, checkedId) -> {
        // Maps the checked button to row 0 or 1, or -1 for no check. For example, checking the
        // second button sends packages.get(1); with only one package the size test skips it.
        int row = checkedId == R.id.package_01_rb ? 0 : checkedId == R.id.package_02_rb ? 1 : -1;
        if (row >= 0 && row < packages.size()) {
            presenter.selectPackage(packages.get(row));
        }
    };

    @Override
    public BagOrderCreatePresenter createPresenter() {
        return new BagOrderCreatePresenter();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing arguments act as an empty bundle, so the park id and plate id default to 0, the
        // colour to 0 and the texts to null.
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        parkId = args.getLong("park_id");
        supportMultiple = args.getBoolean("is_support_multiple", false);
        // The plate id the launcher found stands as the rule id until another plate is chosen.
        presenter.init(parkId, args.getString("park_name"), args.getString("park_addr"),
                args.getString("plate_no"), args.getInt("plate_color"), args.getLong("plate_id"));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bag_order_create, container, false);
        // Bound views are usable only after this call and until unbind.
        unbinder = ButterKnife.bind(this, view);
        // Child fragments restored from saved state are kept; only missing ones are added.
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        // After a restore the child fragments are found by their container ids and reused, so
        // duplicates are not added.
        payMethodFragment = (ChoosePayMethodFragment) getChildFragmentManager()
                .findFragmentById(R.id.choose_method_pay_layout);
        if (payMethodFragment == null) {
            payMethodFragment = new ChoosePayMethodFragment();
            Bundle payArgs = new Bundle();
            // The pay method fragment gets order type 3 as its argument.
            payArgs.putInt("order_type", 3);
            payMethodFragment.setArguments(payArgs);
            ft.add(R.id.choose_method_pay_layout, payMethodFragment);
        }
        feeAndPayFragment = (FeeAndPayBtnFragment) getChildFragmentManager()
                .findFragmentById(R.id.pay_layout);
        if (feeAndPayFragment == null) {
            feeAndPayFragment = new FeeAndPayBtnFragment();
            ft.add(R.id.pay_layout, feeAndPayFragment);
        }
        // The pay listener is set on new and restored instances alike, because a restored fragment
        // is a new object that has no listener.
        feeAndPayFragment.setPayListener(new FeeAndPayBtnFragment.PayListener() {
            @Override
            public void onPay() {
                // The pay method is read at the moment of the tap, so the latest choice is used.
                presenter.createOrder(payMethodFragment.getPayMethod());
            }
        });
        // One commit adds whichever child fragments were missing.
        ft.commit();
        // Only user taps reach the presenter through this listener; checkSelectedRow detaches it
        // while checking from code.
        mPackageRg.setOnCheckedChangeListener(packageRowListener);
        // The start date stays locked until showTimeText says it may be chosen.
        mStartTimeTv.setEnabled(false);
        mStartTimeNextImg.setVisibility(View.GONE);
        mAssociatedParkingTv.setVisibility(View.GONE);
        mMorePackageBtn.setVisibility(View.GONE);
        // Shown once the first answer about the park's packages arrives.
        mRootView.setVisibility(View.GONE);
        return view;
    }

    @Override
    public boolean loadData() {
        // Asks the presenter for the first data; the answers arrive through the view methods
        // below.
        presenter.loadInitialData();
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set on every resume, so the title is back after returning from another screen.
        setToolbarTitle(getString(R.string.create_bag));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick(R.id.associated_parking_tv)
    void onAssociatedParkingTvClicked() {
        // Opening the list of other parks is left to the presenter, which answers through
        // openPackageDetail.
        presenter.openPackageList();
    }

    @OnClick({R.id.bag_package_tv, R.id.more_package_btn})
    void onMorePackageBtnClicked() {
        // Both the package label and the more button go through the presenter, which can answer
        // with showPackageChooser.
        presenter.refreshPackages();
    }

    @OnClick(R.id.start_time_tv)
    void onStartTimeTvClicked() {
        // No picker until showSelectedTimeRange has given both bounds.
        if (TextUtils.isEmpty(minStartTime) || TextUtils.isEmpty(maxStartTime)) {
            return;
        }
        // The same pattern parses the stored dates and formats the picked one, so the presenter
        // gets the form it sends.
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA);
        Calendar selected = Calendar.getInstance();
        DatePickerDialog dialog;
        try {
            selected.setTime(format.parse(selectedStartTime));
            dialog = new DatePickerDialog(requireActivity(), (picker, year, month, day) -> {
                Calendar picked = Calendar.getInstance();
                // The picker's month counts from 0, as Calendar's does, so it is passed straight
                // through; only the date part survives the format.
                picked.set(year, month, day);
                presenter.selectStartTime(format.format(picked.getTime()));
            }, selected.get(Calendar.YEAR), selected.get(Calendar.MONTH),
                    selected.get(Calendar.DAY_OF_MONTH));
            // The picker cannot go outside the bounds; if any date fails to parse, the error is
            // logged and no dialog is shown.
            dialog.getDatePicker().setMinDate(format.parse(minStartTime).getTime());
            dialog.getDatePicker().setMaxDate(format.parse(maxStartTime).getTime());
        } catch (ParseException e) {
            PLog.e(e);
            return;
        }
        dialog.show();
    }

    @OnClick(R.id.plate_info_layout)
    void onPlateInfoLayoutClicked() {
        Bundle bundle = new Bundle();
        // Opens the plate list in choose mode for this park, with the current plates preselected.
        bundle.putBoolean("choose_mode", true);
        bundle.putBoolean("is_support_multiple", supportMultiple);
        bundle.putInt("busi_type", 1);
        bundle.putLong("park_id", parkId);
        ArrayList<String> plateNos = new ArrayList<>();
        for (PlateInfo plate : plates) {
            plateNos.add(plate.getPlateNo());
        }
        bundle.putSerializable("choose_plate_nos", plateNos);
        Intent intent = new Intent(getActivity(), PlateListActivity.class);
        intent.putExtra("bundle", bundle);
        startActivityForResult(intent, REQUEST_CHOOSE_PLATE);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other requests, cancels and results without data are ignored.
        if (requestCode != REQUEST_CHOOSE_PLATE || resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        List<PlateInfo> chosen = new ArrayList<>();
        // A multiple choice comes back as a list under "plate_infos", a single one under
        // "plate_info"; with neither, an empty list reaches the presenter.
        if (data.getBooleanExtra("is_multiple", false)) {
            chosen = (List<PlateInfo>) data.getSerializableExtra("plate_infos");
        } else if (data.getSerializableExtra("plate_info") != null) {
            chosen.add((PlateInfo) data.getSerializableExtra("plate_info"));
        }
        presenter.setPlateNumbers(chosen);
    }

    /**
     * Builds the row text: a month count for type 1, a year count for type 2, an empty count and a
     * log line for any other type, then three spaces and the price passed through
     * AmountUtils.fen2yuan.
     */
    private String describePackage(TimeRangeInfo info) {
        String count;
        if (info.getPackageType() == 1) {
            count = getString(R.string.month_count_format, info.getDuration());
        } else if (info.getPackageType() == 2) {
            count = getString(R.string.year_count_format, info.getDuration());
        } else {
            PLog.e("后台返回的套餐类型时间有误");
            count = "";
        }
        return count + "   " + getString(R.string.yuan, AmountUtils.fen2yuan((long) info.getPrice()));
    }

    /**
     * Packages match by type and duration only; null never matches.
     */
    private boolean isSamePackage(TimeRangeInfo a, TimeRangeInfo b) {
        return a != null && b != null && a.getPackageType().equals(b.getPackageType())
                && a.getDuration().equals(b.getDuration());
    }

    /**
     * Checks the row of the chosen package, or none when it is beyond the first two.
     */
    private void checkSelectedRow() {
        // Detaching the listener stops the check below from calling selectPackage again and
        // looping back here.
        mPackageRg.setOnCheckedChangeListener(null);
        int pos = -1;
        // Only the first two packages have a row.
        for (int i = 0; i < packages.size() && i < 2; i++) {
            if (isSamePackage(packages.get(i), selectedPackage)) {
                pos = i;
            }
        }
        // A chosen package beyond the rows, or none at all, leaves both rows unchecked.
        if (pos == -1) {
            mPackageRg.clearCheck();
        } else {
            mPackageRg.check(pos == 0 ? R.id.package_01_rb : R.id.package_02_rb);
        }
        mPackageRg.setOnCheckedChangeListener(packageRowListener);
    }

    @Override
    public void setPayEnabled(boolean enable) {
        // Any pay state shows the page; pay_btn may be missing while the child fragment has no
        // view yet, and then only the page is shown.
        mRootView.setVisibility(View.VISIBLE);
        View payBtn = mPayLayout.findViewById(R.id.pay_btn);
        if (payBtn != null) {
            payBtn.setEnabled(enable);
        }
    }

    @Override
    public void showPackageChooser(List<TimeRangeInfo> packageList, int position) {
        ChoosePackageDialog dialog = new ChoosePackageDialog();
        Bundle bundle = new Bundle();
        // Copied into an ArrayList so the bundle can hold it as Serializable; select_pos marks the
        // current choice in the dialog.
        bundle.putSerializable("package_list", new ArrayList<>(packageList));
        bundle.putInt("busi_type", 3);
        bundle.putInt("select_pos", position);
        dialog.setArguments(bundle);
        dialog.setListener(new ChoosePackageDialog.PackageSelectListener() {
            @Override
            public void onPackageSelected(PackageInfo packageInfo, int pos) {
                // The chosen item goes back to the presenter, which confirms it through
                // showSelectedPackage.
                presenter.selectPackage((TimeRangeInfo) packageInfo);
            }
        });
        dialog.show(getChildFragmentManager(), null);
    }

    @Override
    public void showTimeText(String startTime, String endTime, boolean useAfterEndTime) {
        mStartTimeTv.setText(startTime);
        mEndTimeTv.setText(endTime);
        // The start time can be chosen only within a valid range.
        mStartTimeTv.setEnabled(useAfterEndTime);
        mStartTimeNextImg.setVisibility(useAfterEndTime ? View.VISIBLE : View.GONE);
        // The shown date becomes the picker's starting date.
        selectedStartTime = startTime;
    }

    /**
     * Stores the bounds the date picker needs; nothing on screen changes here.
     */
    @Override
    public void showSelectedTimeRange(String minStartTime, String maxStartTime, String selectedTime) {
        this.minStartTime = minStartTime;
        this.maxStartTime = maxStartTime;
        this.selectedStartTime = selectedTime;
    }

    /**
     * Order matters: the field is set before checkSelectedRow compares with it, then the amount
     * and cost are shown and pay is enabled.
     */
    @Override
    public void showSelectedPackage(TimeRangeInfo timeRangeInfo) {
        selectedPackage = timeRangeInfo;
        mBagPackageTv.setText(describePackage(timeRangeInfo));
        checkSelectedRow();
        feeAndPayFragment.showAmount(timeRangeInfo.getPrice());
        payMethodFragment.setCost(timeRangeInfo.getPrice(), parkId);
        setPayEnabled(true);
    }

    @Override
    public void showPlateNumbers(List<PlateInfo> plateNos) {
        mRootView.setVisibility(View.VISIBLE);
        // Copies the list so later changes by the caller do not affect the preselection sent to
        // the plate list.
        plates = new ArrayList<>(plateNos);
        ArrayList<String> numbers = new ArrayList<>();
        for (PlateInfo plate : plateNos) {
            numbers.add(plate.getPlateNo());
        }
        // With no plates, an add-vehicle prompt replaces the grid.
        mAddVehicleTv.setVisibility(numbers.isEmpty() ? View.VISIBLE : View.GONE);
        mPlateNumGv.setVisibility(numbers.isEmpty() ? View.GONE : View.VISIBLE);
        mPlateNumGv.setAdapter(new PlateNumGridAdapter(getActivity(), numbers,
                R.layout.plate_no_bg_gray_list_item, 0, 3,
                R.drawable.bg_bag_plate_no_list_item, getResources().getColor(R.color.txt_black_color)));
    }

    /**
     * Expects at least one package, since the first row is always filled. For example, with three
     * packages both rows and the more button are shown; with one, the second row turns invisible
     * but keeps its space.
     */
    @Override
    public void showPackages(List<TimeRangeInfo> packageList) {
        mRootView.setVisibility(View.VISIBLE);
        packages = new ArrayList<>(packageList);
        mPackage01Rb.setText(describePackage(packages.get(0)));
        mPackage02Rb.setVisibility(packages.size() > 1 ? View.VISIBLE : View.INVISIBLE);
        if (packages.size() > 1) {
            mPackage02Rb.setText(describePackage(packages.get(1)));
        }
        mMorePackageBtn.setVisibility(packages.size() > 2 ? View.VISIBLE : View.GONE);
        checkSelectedRow();
    }

    /**
     * Resets the date bounds, the start date and the package, clears the rows and shows an amount
     * of 0; the date text fields keep their text.
     */
    @Override
    public void clearTimes() {
        minStartTime = null;
        maxStartTime = null;
        selectedStartTime = null;
        selectedPackage = null;
        mBagPackageTv.setText("");
        checkSelectedRow();
        // The pay button is left as it was.
        feeAndPayFragment.showAmount(0);
    }

    @Override
    public void showNoPlates() {
        // Shown as a warning toast when no plate is chosen.
        ToastUtils.showShortToast(getActivity(), R.string.please_choose_bag_vehicle, false);
    }

    /**
     * Opens the park list for the given park with business type 1.
     */
    @Override
    public void openPackageDetail(long parkId) {
        Intent intent = new Intent(getActivity(), SuitableParkingListActivity.class);
        intent.putExtra("park_id", parkId);
        intent.putExtra("busi_type", 1);
        startActivity(intent);
    }

    @Override
    public void submitOrder(final int payType, long parkId, long ruleId, final List<PlateInfo> info,
                            int duration, int dayOffset, int packageId, final String startTime,
                            final String endTime) {
        // Kept in a final local so the payment callback keeps this package even if the field
        // changes later.
        final TimeRangeInfo pkg = selectedPackage;
        OrderPayInfo payInfo = new OrderPayInfo();
        payInfo.parkId = parkId;
        // The rule id from the presenter is sent as the plate id.
        payInfo.plateId = ruleId;
        payInfo.packageType = pkg.getPackageType();
        payInfo.duration = duration;
        payInfo.startTime = startTime;
        // 0 is a new purchase, not a renewal.
        payInfo.bagId = 0L;
        // PaymentHelper runs the payment and reports back through the callback below.
        PaymentHelper.Builder builder = new PaymentHelper.Builder(getActivity());
        builder.setPayInfo(payInfo);
        builder.setPayType(payType);
        builder.setCallback(new PaymentHelper.PaymentCallback() {

            private void trackPurchase(boolean success) {
                Analytics.onPurchase(getActivity(), "purchase_bag", "包月办理", "包月", payType,
                        pkg.getPrice(), duration, success);
            }

            @Override
            public void onPayStatus(int statusCode, String msg) {
                // Any status report counts as a failed purchase, and its message is shown.
                trackPurchase(false);
                ToastUtils.showShortToast(hostActivity, msg, false);
            }

            @Override
            public void onPayComplete(final String orderNo) {
                trackPurchase(true);
                // The check screen opens 200 ms later; if the fragment has left its activity by
                // then, nothing happens.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!isAdded()) {
                            return;
                        }
                        Intent intent = new Intent(getActivity(), BagOrderCheckActivity.class);
                        Bundle bundle = new Bundle();
                        ArrayList<String> plateNoList = new ArrayList<>();
                        for (PlateInfo plate : info) {
                            plateNoList.add(plate.getPlateNo());
                        }
                        bundle.putStringArrayList("plate_num_list", plateNoList);
                        // Sends one berth, the plate numbers, the dates and the order number, with
                        // renewal off.
                        bundle.putInt("berth_count", 1);
                        bundle.putString("start_time", startTime);
                        bundle.putString("end_name", endTime);
                        bundle.putString("order_no", orderNo);
                        bundle.putBoolean("is_renew", false);
                        intent.putExtra("bundle", bundle);
                        requireActivity().startActivity(intent);
                        // The order screen finishes so going back does not return to a paid order.
                        requireActivity().finish();
                    }
                }, 200);
            }
        });
        builder.build().pay();
    }

    @Override
    public void showParkInfo(String parkNames, String parkAddr, boolean hasAssociatedParks) {
        mParkNameTv.setText(parkNames);
        mParkAddrTv.setText(parkAddr);
        // The link to other parks is shown only when the presenter reports some.
        mAssociatedParkingTv.setVisibility(hasAssociatedParks ? View.VISIBLE : View.GONE);
    }
}
