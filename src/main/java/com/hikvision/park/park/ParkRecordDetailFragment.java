/*
 * Shows one parking bill and drives its payment. The presenter is set up in onCreate from the
 * fragment arguments, pushes the record through showRecordState and chooses how payment is offered
 * through showPayBar, showPayMethods, showPayDialog or showFullyPaid. Two child fragments supply
 * the pay button and the pay-method choice; tapping pay calls presenter.refreshAndPay, and
 * startPayment hands the fee to PaymentHelper. The arrears and load-error panels are ViewStubs,
 * inflated once when first needed and only toggled afterwards. Results from the coupon chooser
 * (request 1) and the bill check screen (request 10) come back through onActivityResult.
 */
package com.hikvision.park.park;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.hikvision.cloudpark.R;
import com.hikvision.common.util.AmountUtils;
import com.hikvision.common.util.ToastUtils;
import com.hikvision.park.choosepaymethod.ChoosePayMethodFragment;
import com.hikvision.park.common.analytics.Analytics;
import com.hikvision.park.common.api.bean.ParkRecordInfo;
import com.hikvision.park.common.base.BaseMvpFragment;
import com.hikvision.park.common.util2.UiConfig;
import com.hikvision.park.common.dialog.BillChangePromptDialog;
import com.hikvision.park.common.dialog.ConfirmDialog;
import com.hikvision.park.common.dialog.PaymentHelper;
import com.hikvision.park.common.fragment.FeeAndPayBtnFragment;
import com.hikvision.park.common.util.pay.CouponPayInfo;
import com.hikvision.park.park.arrears.ArrearsActivity;
import com.hikvision.park.park.checkorder.BillOrderCheckActivity;
import com.hikvision.park.park.choosecoupon.CouponChooseListActivity;
import com.hikvision.park.park.complain.BillComplainActivity;
import com.hikvision.park.park.payrecord.PayRecordActivity;

import java.util.ArrayList;

/**
 * @description 账单
 */
public class ParkRecordDetailFragment
        extends BaseMvpFragment<ParkRecordDetailPresenter>
        implements ParkRecordDetailView {

    @BindView(R.id.plate_no_tv)
    TextView mPlateNoTv;
    @BindView(R.id.park_name_tv)
    TextView mParkNameTv;
    @BindView(R.id.start_time_tv)
    TextView mStartTimeTv;
    @BindView(R.id.park_in_time_tv)
    TextView mParkInTimeTv;
    @BindView(R.id.total_fee_tv)
    TextView mTotalFeeTv;
    @BindView(R.id.actual_paid_total_tv)
    TextView mActualPaidTotalTv;
    @BindView(R.id.actual_paid_total_layout)
    FrameLayout mActualPaidTotalLayout;
    @BindView(R.id.pre_charge_tv)
    TextView mPreChargeTv;
    @BindView(R.id.pre_charge_layout)
    FrameLayout mPreChargeLayout;
    @BindView(R.id.coupon_name_tv)
    TextView mCouponNameTv;
    @BindView(R.id.coupon_name_layout)
    FrameLayout mCouponNameLayout;
    @BindView(R.id.coupon_discount_tv)
    TextView mCouponDiscountTv;
    @BindView(R.id.coupon_discount_layout)
    FrameLayout mCouponDiscountLayout;
    @BindView(R.id.deduct_layout)
    LinearLayout mDeductLayout;
    @BindView(R.id.deduct_and_pre_charge_layout)
    LinearLayout mDeductAndPreChargeLayout;
    @BindView(R.id.pay_arrears_hint_tv)
    TextView mPayArrearsHintTv;
    @BindView(R.id.berth_no_tv)
    TextView mBerthNoTv;
    @BindView(R.id.berth_no_layout)
    FrameLayout mBerthNoLayout;
    @BindView(R.id.main_layout)
    LinearLayout mMainLayout;
    @BindView(R.id.record_state_bg_view)
    View mRecordStateBgView;
    @BindView(R.id.record_state_title_tv)
    TextView mRecordStateTitleTv;
    @BindView(R.id.record_state_content_tv)
    TextView mRecordStateContentTv;
    @BindView(R.id.record_state_layout)
    LinearLayout mRecordStateLayout;
    @BindView(R.id.pay_layout)
    FrameLayout mPayLayout;
    @BindView(R.id.arrears_layout)
    ViewStub mArrearsLayoutVs;
    @BindView(R.id.choose_method_pay_layout)
    FrameLayout mChooseMethodPayLayout;
    @BindView(R.id.refresh_bill_layout)
    ViewStub mRefreshBillLayoutVS;
    @BindView(R.id.swipe_refresh_layout)
    View mSwipeRefreshLayout;

    /**
     * Bill identity read from the arguments in onCreate and reused by every screen launched from
     * here; it stays null if no arguments were given.
     */
    private String uniqueId;
    /**
     * Boxed, and unboxed by putLong when the complaint or coupon screens are launched, so those
     * paths need it non-null.
     */
    private Long parkId;
    /**
     * Null until the presenter first calls showRecordState; until then the complaint menu item
     * does not navigate.
     */
    private ParkRecordInfo recordInfo;
    private FeeAndPayBtnFragment feeAndPayFragment;

    // 账单是否完结
    private boolean isFinished;

    /**
     * Read in onCreate, which runs before onCreateView, so the swipe-refresh check there already
     * sees the argument value; only 1 turns swipe refresh on.
     */
    private int billBizType;

    /**
     * Both stay null until their ViewStub is first inflated, and that null check decides whether
     * inflate may still be called, since a ViewStub can inflate only once.
     */
    private RefreshStubView refreshStubView;
    private ArrearsInfoView arrearsInfoView;
    /**
     * Reused from the child fragment manager when it is already present there, otherwise created
     * in onCreateView.
     */
    ChoosePayMethodFragment payMethodFragment;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_park_record_detail,
                container, false);
        unbinder = ButterKnife.bind(this, view);
        // Looked up by container id first, so after recreation an instance already held by the
        // child manager is reused instead of a second one being added to the same container.
        payMethodFragment = (ChoosePayMethodFragment) getChildFragmentManager()
                .findFragmentById(R.id.choose_method_pay_layout);
        // Child fragments not restored from saved state go in one transaction, so they are
        // attached together when it commits.
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        if (payMethodFragment == null) {
            payMethodFragment = new ChoosePayMethodFragment();
            Bundle args = new Bundle();
            args.putInt("order_type", 2);
            payMethodFragment.setArguments(args);
            ft.add(R.id.choose_method_pay_layout, payMethodFragment);
        }
        feeAndPayFragment = (FeeAndPayBtnFragment) getChildFragmentManager()
                .findFragmentById(R.id.pay_layout);
        if (feeAndPayFragment == null) {
            feeAndPayFragment = new FeeAndPayBtnFragment();
            ft.add(R.id.pay_layout, feeAndPayFragment);
        }
        // The listener is set on both new and reused instances, so a recreated view still sends
        // the pay tap to presenter.refreshAndPay.
        feeAndPayFragment.setPayListener(new FeeAndPayBtnFragment.PayListener() {
            @Override
            public void onPay() {
                presenter.refreshAndPay();
            }
        });
        ft.commit();

        // Kept hidden until showRecordState has data to show.
        mMainLayout.setVisibility(View.GONE);

        if (billBizType == 1) {
            initSwipeRefresh(mSwipeRefreshLayout);
        }

        return view;
    }

    @Override
    public ParkRecordDetailPresenter createPresenter() {
        return new ParkRecordDetailPresenter();
    }

    @Override
    public boolean loadData() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu is not called and the complaint item never appears.
        setHasOptionsMenu(true);
        Bundle bundle = getArguments();
        if (bundle != null) {
            uniqueId = bundle.getString("unique_id");
            // getLong returns 0 when the key is missing, so parkId is non-null whenever arguments
            // exist.
            parkId = bundle.getLong("park_id");
            isFinished = bundle.getBoolean("is_finished", false);
            billBizType = bundle.getInt("bill_biz_type", 0);
            // The presenter gets the bill ids only when arguments exist; with none, it is never
            // initialised here.
            presenter.init(uniqueId, parkId);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // showRecordState may switch isFinished to true, so later resumes keep the finished title.
        setToolbarTitle(isFinished ? getString(R.string.payment_detail) : getString(R.string.pay_parking_fee));
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first leaves bill_complain as the only item in the menu.
        menu.clear();
        inflater.inflate(R.menu.bill_complain, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any other item returns false, so the host can still handle it.
        if (item.getItemId() != R.id.bill_complain) return false;
        Analytics.onEvent(getActivity(), "bill_complain");
        // The event is logged even before the record has loaded, but navigation waits for
        // recordInfo; the tap is still reported as handled.
        if (recordInfo == null) return true;
        Intent intent = new Intent(getActivity(), BillComplainActivity.class);
        Bundle bundle = new Bundle();
        bundle.putLong("park_id", parkId);
        bundle.putString("unique_id", uniqueId);
        intent.putExtra("bundle", bundle);
        startActivity(intent);
        return true;
    }

    @Override
    public void showRecordState(ParkRecordInfo recordInfo) {
        this.recordInfo = recordInfo;

        // Only a value of 1 switches to the finished state, and nothing here sets isFinished back
        // to false.
        if (this.recordInfo.getIsFinished() == 1) {
            this.isFinished = true;
            setToolbarTitle(getString(R.string.payment_detail));
        }
        mMainLayout.setVisibility(View.VISIBLE);

        // An empty comment title hides the whole state banner, even when a comment body exists.
        if (TextUtils.isEmpty(recordInfo.getCommentTitle())) {
            mRecordStateBgView.setVisibility(View.GONE);
            mRecordStateLayout.setVisibility(View.GONE);
        } else {
            mRecordStateBgView.setVisibility(View.VISIBLE);
            mRecordStateLayout.setVisibility(View.VISIBLE);
            mRecordStateContentTv.setText(recordInfo.getComment());
            mRecordStateTitleTv.setText(recordInfo.getCommentTitle());
        }

        int arrearsTotal = recordInfo.getArrearsMoney();
        // The hint and the banner never show together: with arrears of 500 and a non-empty title,
        // the hint stays hidden.
        if (arrearsTotal > 0 && TextUtils.isEmpty(recordInfo.getCommentTitle())) {
            mPayArrearsHintTv.setVisibility(View.VISIBLE);
        } else {
            mPayArrearsHintTv.setVisibility(View.GONE);
        }

        // On the first call with arrears the stub is inflated and the click listener attached
        // once; later calls only toggle visibility, which after inflation ViewStub passes on to
        // the inflated layout.
        if (arrearsTotal > 0) {
            if (null == arrearsInfoView) {
                mArrearsLayoutVs.setLayoutResource(R.layout.park_record_arrears_layout);
                View arrearLayout = mArrearsLayoutVs.inflate();
                arrearsInfoView = new ArrearsInfoView(arrearLayout);
                arrearsInfoView.mTotalArrearsTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // recordInfo is read from the field at click time, so the plate number
                        // comes from the latest record pushed, not the one present at inflation.
                        Intent intent = new Intent(ParkRecordDetailFragment.this.getActivity(), ArrearsActivity.class);
                        intent.putExtra("unique_id", uniqueId);
                        intent.putExtra("park_id", parkId);
                        intent.putExtra("plate_no", ParkRecordDetailFragment.this.recordInfo.getPlateNo());
                        ParkRecordDetailFragment.this.startActivity(intent);
                    }
                });
            } else {
                mArrearsLayoutVs.setVisibility(View.VISIBLE);
            }
            // Amounts are ints run through fen2yuan into the rmb_sign_format string, as is every
            // amount below.
            arrearsInfoView.mTotalArrearsTv.setText(getString(
                    R.string.rmb_sign_format, AmountUtils.fen2yuan(arrearsTotal)));
        } else if (arrearsInfoView != null) {
            // When arrears drop to zero the panel is hidden; if it was never inflated there is
            // nothing to hide.
            mArrearsLayoutVs.setVisibility(View.GONE);
        }

        mPlateNoTv.setText(recordInfo.getFormatPlateNo());
        mParkNameTv.setText(recordInfo.getParkName());

        mStartTimeTv.setText(recordInfo.getParkStartTime());

        if (TextUtils.isEmpty(recordInfo.getBerthNo())) {
            mBerthNoLayout.setVisibility(View.GONE);
        } else {
            mBerthNoLayout.setVisibility(View.VISIBLE);
            mBerthNoTv.setText(recordInfo.getBerthNo());
        }
        mParkInTimeTv.setText(recordInfo.getParkTimeText());
        mTotalFeeTv.setText(getString(R.string.rmb_sign_format,
                AmountUtils.fen2yuan(recordInfo.getShouldPayTotal())));

        // getHasPayRecord is boxed, so checking for null before comparing prevents an unboxing
        // NullPointerException.
        if (recordInfo.getHasPayRecord() != null
                && recordInfo.getHasPayRecord() == 1) {
            mActualPaidTotalLayout.setVisibility(View.VISIBLE);
            mActualPaidTotalTv.setText(getString(R.string.rmb_sign_format,
                    AmountUtils.fen2yuan(recordInfo.getActualPaidTotal())));
            // The total is made clickable and given an arrow only on this path, the only one where
            // onViewClicked can open the pay records.
            mActualPaidTotalTv.setClickable(true);
            mActualPaidTotalTv.setCompoundDrawablesWithIntrinsicBounds(
                    0, 0, R.drawable.btn_to_next_page_big, 0);
        } else {
            mActualPaidTotalLayout.setVisibility(View.GONE);
        }

        if (recordInfo.getPreCharge() > 0) {
            mPreChargeLayout.setVisibility(View.VISIBLE);
            mPreChargeTv.setText(getString(R.string.rmb_sign_format,
                    AmountUtils.fen2yuan(recordInfo.getPreCharge())));
        } else {
            mPreChargeLayout.setVisibility(View.GONE);
        }

        boolean hasDeduction = false;
        ParkRecordInfo.CouponInfo couponInfo = recordInfo.getCouponInfo();
        // The coupon row needs both getSupportPayment() == 1 and coupons enabled in UiConfig;
        // coupon states 1, 2 and 4 show it, and any other state hides it.
        if (recordInfo.getSupportPayment() == 1
                && UiConfig.isCouponEnabled()) {
            // State 1 shows the chosen coupon's name, or the please_choose prompt when couponInfo
            // is null, and stays tappable.
            if (recordInfo.getCouponState() == 1) {
                mCouponNameLayout.setVisibility(View.VISIBLE);
                mCouponNameTv.setText(null == couponInfo ?
                        getString(R.string.please_choose)
                        : couponInfo.getCouponName());
                mCouponNameTv.setClickable(true);
                mCouponNameTv.setCompoundDrawablesWithIntrinsicBounds(
                        0, 0, R.drawable.btn_to_next_page_big, 0);
                hasDeduction = true;
            } else if (recordInfo.getCouponState() == 2) {
                mCouponNameLayout.setVisibility(View.VISIBLE);
                mCouponNameTv.setText(R.string.coupon_not_use);
                mCouponNameTv.setCompoundDrawablesWithIntrinsicBounds(
                        0, 0, R.drawable.btn_to_next_page_big, 0);
                mCouponNameTv.setClickable(true);
                hasDeduction = true;
            } else if (recordInfo.getCouponState() == 4) {
                mCouponNameLayout.setVisibility(View.VISIBLE);
                mCouponNameTv.setText(R.string.coupon_cannot_use);
                mCouponNameTv.setCompoundDrawablesWithIntrinsicBounds(
                        0, 0, 0, 0);
                mCouponNameTv.setClickable(false);
                hasDeduction = true;
            } else {
                mCouponNameLayout.setVisibility(View.GONE);
            }
        } else {
            mCouponNameLayout.setVisibility(View.GONE);
        }

        // The discount row depends only on couponInfo, not on the payment or coupon checks above,
        // so it can show while the coupon name row is hidden.
        if (couponInfo != null && couponInfo.getDiscount() > 0) {
            mCouponDiscountLayout.setVisibility(View.VISIBLE);
            mCouponDiscountTv.setText(getString(R.string.rmb_sign_format,
                    AmountUtils.fen2yuan(
                            recordInfo.getCouponInfo().getDiscount())));
        } else {
            mCouponDiscountLayout.setVisibility(View.GONE);
        }

        // Example: coupon state 2 with shouldPayTotal 300 shows the deduct block, while the same
        // state with shouldPayTotal 0 hides it.
        if (recordInfo.getShouldPayTotal() > 0 && hasDeduction) {
            mDeductLayout.setVisibility(View.VISIBLE);
        } else {
            mDeductLayout.setVisibility(View.GONE);
        }

        // This reads the visibilities set just above, so it must stay after the pre-charge and
        // deduction steps; the parent shows if either child does.
        if (mPreChargeLayout.getVisibility() == View.VISIBLE
                || mDeductLayout.getVisibility() == View.VISIBLE) {
            mDeductAndPreChargeLayout.setVisibility(View.VISIBLE);
        } else {
            mDeductAndPreChargeLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void showPayMethods(boolean isShow, int payableFee) {
        // The pay-method picker is shown only for a positive fee; setCost receives that fee and
        // the park id.
        if (isShow && payableFee > 0) {
            mChooseMethodPayLayout.setVisibility(View.VISIBLE);
            payMethodFragment.setCost(payableFee, parkId);
        } else {
            mChooseMethodPayLayout.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.actual_paid_total_tv, R.id.coupon_name_tv})
    public void onViewClicked(View view) {
        // actual_paid_total_tv passes the whole record to PayRecordActivity under pay_records,
        // while coupon_name_tv leaves navigation to the presenter.
        switch (view.getId()) {
            case R.id.actual_paid_total_tv:
                Analytics.onEvent(getActivity(), "bill_details_records");
                Intent intent = new Intent(getActivity(), PayRecordActivity.class);
                Bundle b = new Bundle();
                b.putSerializable("pay_records", recordInfo);
                intent.putExtra("bundle", b);
                startActivity(intent);
                break;
            case R.id.coupon_name_tv:
                Analytics.onEvent(getActivity(), "bill_details_coupon");
                presenter.toPayPage();
                break;
            default:
                break;
        }
    }

    @Override
    public void startPayment(ParkRecordInfo recordInfo, Integer fee) {
        // The pay method is read from payMethodFragment when payment starts, so whatever is
        // selected at that moment is used.
        PaymentHelper.Builder builder = new PaymentHelper.Builder(getActivity());
        CouponPayInfo payInfo = new CouponPayInfo();
        payInfo.fee = fee;
        payInfo.uniqueId = recordInfo.getUniqueId();
        payInfo.parkId = recordInfo.getParkId();
        ParkRecordInfo.CouponInfo couponInfo = recordInfo.getCouponInfo();
        // Coupon codes are attached only when the record carries coupon info; otherwise
        // payInfo.couponCodes is left unset.
        if (null != couponInfo) {
            payInfo.couponCodes = recordInfo.getCouponInfo().getCouponCodes();
        }
        builder.setPayInfo(payInfo);
        builder.setPayType(payMethodFragment.getPayMethod());
        builder.setCallback(new PaymentHelper.PaymentCallback() {
            // Shared by both outcomes, so success and failure are logged with the same method and
            // fee.
            private void recordPurchase(boolean success) {
                Analytics.onPurchase(getActivity(), "purchase_bill",
                        "账单缴费", "账单缴费", payMethodFragment.getPayMethod(),
                        fee, null, success);
            }

            @Override
            public void onPayComplete(@NonNull String orderNo) {
                recordPurchase(true);
                // The presenter's coupon selection is cleared once payment completes.
                presenter.clearCouponIds();
                Handler handler = new Handler();
                // The bill check opens after a 200 ms delay, and isAdded stops it from starting an
                // activity if the fragment was detached in the meantime.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isAdded()) {
                            openBillCheck(recordInfo, orderNo);
                        }
                    }
                }, 200);
            }

            @Override
            public void onPayStatus(int statusCode,
                                    @NonNull String statusMsg) {
                // Any status other than completion is logged as a failed purchase and its message
                // is shown as a toast; nothing here retries.
                recordPurchase(false);
                ToastUtils.showShortToast(hostActivity, statusMsg, false);
            }
        });
        builder.build().pay();
    }

    @Override
    public void showPayBar(boolean isShow, int payableFee) {
        if (isShow) {
            mPayLayout.setVisibility(View.VISIBLE);
            // The amount is only pushed when the bar becomes visible; hiding the bar leaves the
            // previous amount in the child fragment.
            feeAndPayFragment.showAmount(payableFee);
        } else {
            mPayLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void showFullyPaid(final ParkRecordInfo recordInfo) {
        ConfirmDialog dialog = new ConfirmDialog();
        dialog.setButtonTexts(getString(R.string.cancel), getString(R.string.confirm));
        dialog.setContent(getString(R.string.free_pay_confirm_tip));
        dialog.setConfirmListener(new ConfirmDialog.ConfirmListener() {
            @Override
            public void onResult(boolean confirm) {
                // Cancel does nothing; only confirm passes the record to presenter.confirmPay.
                if (confirm) {
                    presenter.confirmPay(recordInfo);
                }
            }
        });
        dialog.show(getChildFragmentManager(), null);
    }

    @Override
    protected void reloadData() {
        // Runs the same query the refresh button issues.
        presenter.queryRecord(false);
    }

    @Override
    public void showError(String errorMsg) {
        // An error hides both the bill and the pay bar, leaving only the refresh panel.
        mPayLayout.setVisibility(View.GONE);
        mMainLayout.setVisibility(View.GONE);
        if (null == refreshStubView) {
            mRefreshBillLayoutVS.setLayoutResource(R.layout.refresh_bill_layout);
            refreshStubView = new RefreshStubView(mRefreshBillLayoutVS.inflate());
            // Tapping refresh queries again and hides the panel at once; a new failure shows it
            // again through showError.
            refreshStubView.mRefreshButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.queryRecord(false);
                    mRefreshBillLayoutVS.setVisibility(View.GONE);
                }
            });
        }
        // An empty message falls back to the generic amount-fetch-failed text.
        refreshStubView.mParkingFeeErrorTv.setText(TextUtils.isEmpty(errorMsg) ?
                getString(R.string.refresh_bill_for_amount_get_fail) : errorMsg);
        mRefreshBillLayoutVS.setVisibility(View.VISIBLE);
    }

    @Override
    public void dismissRefreshing() {
        // Only an inflated panel is hidden; before the first showError there is nothing to
        // dismiss.
        if (null != refreshStubView) {
            mRefreshBillLayoutVS.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the coupon chooser with request code 1, and the chosen codes come back in
     * onActivityResult. putInt and putLong unbox parkTime and parkId, so both must be non-null.
     */
    @Override
    public void gotoPayPage(String uniqueId, Long parkId,
                            ArrayList<String> couponCodes,
                            Integer parkTime, int amountRealPay) {
        Intent intent = new Intent(getActivity(), CouponChooseListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("unique_id", uniqueId);
        bundle.putLong("park_id", parkId);
        bundle.putInt("park_time", parkTime);
        bundle.putInt("real_pay", amountRealPay);
        bundle.putSerializable("coupon_codes", couponCodes);
        intent.putExtra("bundle", bundle);
        startActivityForResult(intent, 1);
    }

    /**
     * Request code 10 sends the outcome to onActivityResult, which may set the host's result and
     * finish it.
     */
    private void openBillCheck(ParkRecordInfo recordInfo, String orderNo) {
        Intent intent = new Intent(getActivity(), BillOrderCheckActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("plate_num", recordInfo.getFormatPlateNo());
        bundle.putString("park_name", recordInfo.getParkName());
        bundle.putString("order_no", orderNo);
        intent.putExtra("bundle", bundle);
        startActivityForResult(intent, 10);
    }

    @Override
    public void showPayDialog(final ParkRecordInfo info, final Integer fee) {
        BillChangePromptDialog dialog = new BillChangePromptDialog();
        Bundle bundle = new Bundle();
        bundle.putString("park_total_time", info.getParkTimeText());
        bundle.putInt("park_fee", fee);
        dialog.setArguments(bundle);
        dialog.setListener(new BillChangePromptDialog.BillChangeListener() {
            @Override
            public void onBillChangeChoice(boolean continueToPay) {
                if (!continueToPay) {
                    return;
                }
                startPayment(info, fee);
            }
        });
        dialog.show(getChildFragmentManager(), null);
    }

    @Override
    public void showPayError(ParkRecordInfo info, String orderNo) {
        openBillCheck(info, orderNo);
    }

    /**
     * Holds the views of the inflated refresh layout; ButterKnife.bind fills them in the
     * constructor, so they can be used as soon as it returns.
     */
    public class RefreshStubView {
        @BindView(R.id.parking_fee_error_tv)
        TextView mParkingFeeErrorTv;
        @BindView(R.id.refresh_bill_btn)
        Button mRefreshButton;

        public RefreshStubView(View refreshStubView) {
            ButterKnife.bind(this, refreshStubView);
        }
    }

    /**
     * Same pattern for the arrears panel, created once in showRecordState when arrears first
     * appear.
     */
    public class ArrearsInfoView {
        @BindView(R.id.total_arrears_tv)
        TextView mTotalArrearsTv;

        public ArrearsInfoView(View arrearsInfoView) {
            ButterKnife.bind(this, arrearsInfoView);
        }
    }

    /**
     * Set in onCreateView and released in onDestroyView; it covers only the fragment's own fields,
     * not those of the two stub holders.
     */
    Unbinder unbinder;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the main view references; the next onCreateView binds fresh ones.
        unbinder.unbind();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                // Coupons are updated only for an OK result with data, so a cancelled chooser
                // keeps the previous selection.
                if (resultCode == Activity.RESULT_OK && null != data) {
                    // Unchecked cast of the serializable extra stored under coupon_codes.
                    ArrayList<String> couponCodes = (ArrayList<String>) data
                            .getSerializableExtra("coupon_codes");
                    presenter.setCouponIds(couponCodes);
                }
                break;
            case 10: // BillOrderCheckActivity
                if (resultCode == Activity.RESULT_OK) {
                    // keep_bill_detail defaults to true, so the host is finished only when the
                    // extra is explicitly false, and in every OK case its result is set to OK
                    // first. Example: an extra of false gives close == false, and the host
                    // finishes.
                    boolean close = true;
                    if (data != null) {
                        close = data.getBooleanExtra("keep_bill_detail", true);
                    }
                    hostActivity.setResult(Activity.RESULT_OK);
                    if (!close) {
                        hostActivity.finish();
                    }
                }
                break;
            default:
                break;
        }
    }
}
