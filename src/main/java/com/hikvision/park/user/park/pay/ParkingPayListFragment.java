/*
 * Shows parking records in two tabs, tag 1 for records loaded by presenter.loadRecords and tag 2
 * for checkable arrears records loaded in pages by loadPage, and drives batch payment of the
 * checked arrears. BatchPayPresenter holds the selection and paging state and answers through the
 * PayView methods such as showRecordList, showPagedRecords, showSelectionSummary and showPayTotal,
 * while this fragment renders and forwards clicks (toggleItem, selectAll, submitPay). Payment runs
 * from showPayTotal through the method dialog to startPayment, PaymentHelper and BatchPayCallback,
 * which on success opens the order check page after a short delay. A RESULT_OK from any page
 * started here sets needRefresh, which makes onResume reload the selected tab.
 */
package com.hikvision.park.user.park.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.tabs.TabLayout;
import com.hikvision.cloudpark.R;
import com.hikvision.common.base.RecyclerViewDivider;
import com.hikvision.common.generic.ModifierData;
import com.hikvision.common.util.AmountUtils;
import com.hikvision.common.util.SpanStringUtils;
import com.hikvision.common.util.ToastUtils;
import com.hikvision.park.common.adapter.CommonAdapter;
import com.hikvision.park.common.adapter.base.ViewHolder;
import com.hikvision.park.common.analytics.Analytics;
import com.hikvision.park.common.api.bean.ParkRecordInfo;
import com.hikvision.park.common.base.BaseMvpFragment;
import com.hikvision.park.common.dialog.ChoosePayMethodDialog;
import com.hikvision.park.common.dialog.PaymentHelper;
import com.hikvision.park.common.pay.model.PayMethodsInfo;
import com.hikvision.park.common.util.pay.PrepayInfo;
import com.hikvision.park.park.ParkRecordDetailActivity;
import com.hikvision.park.park.checkorder.BillOrderCheckActivity;
import com.hikvision.park.user.vehicle.binding.PlateBindingActivity;

import java.util.List;
import java.util.Objects;

public class ParkingPayListFragment
    extends BaseMvpFragment<BatchPayPresenter>
    implements PayView {

  private Unbinder unbinder;

  /**
   * Kept as a plain View because it is only handed to initSwipeRefresh.
   */
  @BindView(R.id.swipe_refresh_layout)
  View mSwipeRefreshLayout;
  @BindView(R.id.bill_list_rv)
  RecyclerView mParkingBillListRv;
  @BindView(R.id.arrears_list_rv)
  RecyclerView mArrearsListRv;
  @BindView(R.id.bill_count_tv)
  TextView mBillCountTv;
  @BindView(R.id.pay_amount_tv)
  TextView mPayAmountTv;
  @BindView(R.id.bottom_pay_layout)
  LinearLayout mBottomPayLayout;
  @BindView(R.id.batch_pay_btn)
  Button mBatchPayBtn;
  @BindView(R.id.tabs)
  TabLayout mTabLayout;
  @BindView(R.id.arrears_layout)
  LinearLayout mArrearsLayout;
  @BindView(R.id.all_chk)
  CheckBox mAllChk;
  @BindView(R.id.all_chk_tv)
  TextView mAllChkTv;
  /**
   * Created once by showRecordList and reused afterwards, so it keeps the list instance from that
   * first call.
   */
  private CommonAdapter<ParkRecordInfo> recordAdapter;
  /**
   * Replaced by a new adapter on every showPagedRecords call; each item pairs a record with its
   * checked flag.
   */
  private CommonAdapter<ModifierData<ParkRecordInfo, Boolean>> arrearsAdapter;
  /**
   * 1 selects the parking tab and 2 the arrears tab; onCreate reads it from the arguments before
   * onCreateView builds the tabs.
   */
  private int initialType = 1;
  /**
   * Set by onActivityResult and read in onResume; nothing here sets it back to false.
   */
  private boolean needRefresh;

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.fragment_parking_pay_list, container, false);
    // The Unbinder is released in onDestroyView, which clears every bound view field.
    unbinder = ButterKnife.bind(this, rootView);

    mParkingBillListRv.setLayoutManager(new LinearLayoutManager(getActivity()));
    mParkingBillListRv.addItemDecoration(new RecyclerViewDivider(getActivity(), 0, 0, 0));
    mArrearsListRv.setLayoutManager(new LinearLayoutManager(getActivity()));
    mArrearsListRv.addItemDecoration(new RecyclerViewDivider(getActivity(), 0,
        0, 0));

    // 添加 tab
    mTabLayout.addTab(
        mTabLayout.newTab().setText(R.string.parking).setTag(1),
        initialType == 1);
    // The second addTab argument selects the tab whose tag matches initialType, so with
    // initialType 2 the arrears tab starts selected.
    mTabLayout.addTab(
        mTabLayout.newTab().setText(R.string.pay_parking_arrears).setTag(2),
        initialType == 2);
    mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
      @Override
      public void onTabSelected(TabLayout.Tab tab) {
        // Tags are the Integers 1 and 2 set above, so the cast unboxes safely for these two tabs.
        int tabType = (int) tab.getTag();
        switchListByType(tabType);
        // A list is loaded only the first time its tab is shown: a null adapter means that list
        // has never received data.
        if (tabType == 1) {
          // 切换到在场
          if (mParkingBillListRv.getAdapter() == null) {
            presenter.loadRecords(1);
          }
        } else {
          // 切换到欠费
          if (mArrearsListRv.getAdapter() == null) {
            // 避免重复加载
            presenter.loadPage(1);
          }
        }
      }

      @Override
      public void onTabUnselected(TabLayout.Tab tab) {
      }

      @Override
      public void onTabReselected(TabLayout.Tab tab) {
      }
    });
    // The tabs were selected before the listener was attached, so onTabSelected did not run and
    // the matching list must be shown here by hand.
    switchListByType(initialType);
    initSwipeRefresh(mSwipeRefreshLayout);
    return rootView;
  }

  /**
   * hasPlate chooses the message: with a plate a plain no-record tip, without one a prompt whose
   * button opens PlateBindingActivity.
   */
  private View createEmptyView(ViewGroup container, boolean hasPlate) {
    View rootView = LayoutInflater.from(getActivity())
        .inflate(R.layout.empty_view_with_button, container, false);
    TextView emptyTipTv = rootView.findViewById(R.id.empty_tip_tv);
    Button goPlateBindingBtn = rootView.findViewById(R.id.btn);
    if (hasPlate) {
      emptyTipTv.setText(R.string.no_park_record);
      goPlateBindingBtn.setVisibility(View.GONE);
    } else {
      emptyTipTv.setText(R.string.check_bill_only_after_adding_vehicle);
      goPlateBindingBtn.setVisibility(View.VISIBLE);
      goPlateBindingBtn.setText(R.string.add_vehicle);
      goPlateBindingBtn.setOnClickListener(view ->
          startActivity(new Intent(getActivity(), PlateBindingActivity.class)));
    }
    return rootView;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    unbinder.unbind();
  }

  @Override
  public BatchPayPresenter createPresenter() {
    return new BatchPayPresenter();
  }

  /**
   * 绑定停车记录列表项.
   *
   * @param checked 列表项是否选中
   */
  private void bindRecordItem(
      ViewHolder holder, final ParkRecordInfo record, boolean checked, final int position) {
    // State 1 records get no check control and no duration line; only state 2 shows a fee and the
    // arrears label, and every other state is labelled with R.string.ing.
    int state = record.getParkState();
    boolean ing = state == 1;
    if (!ing) {
      // 非在场记录显示勾选状态与停车时长
      if (record.isSelectable()) {
        holder.setVisible(R.id.item_chk, true);
        holder.setVisible(R.id.item_chk_iv, false);
        holder.setOnClickListener(R.id.item_check_layout,
            view -> presenter.toggleItem(position));
        holder.setChecked(R.id.item_chk, checked);
      } else {
        holder.setVisible(R.id.item_chk, false);
        holder.setVisible(R.id.item_chk_iv, true);
        holder.setOnClickListener(R.id.item_check_layout, view ->
            showBatchPayNotSupported());
      }
      holder.setVisible(R.id.park_total_time_tv, true);
      holder.setText(R.id.park_total_time_tv, getString(R.string.park_time_colon,
          record.getParkTimeText()));
    } else {
      holder.setVisible(R.id.park_total_time_tv, false);
    }
    holder.setText(R.id.park_in_time_tv, record.getParkStartTime());
    holder.setText(R.id.plate_num_tv, record.getPlateNo());
    holder.setText(R.id.park_name_tv, record.getParkName());
    int statusText;
    if (state == 2) {
      // A null amount gives an empty amount text, so buildArrearageText still shows the label with
      // no figure.
      Integer cost = record.getArrearsMoney();
      String displayCost = cost == null ? "" : getString(R.string.rmb_sign_format,
          AmountUtils.fen2yuan(cost));
      TextView costTv = holder.getView(R.id.fee_tv);
      costTv.setText(buildArrearageText(displayCost));
      holder.setVisible(R.id.fee_tv, true);
      statusText = R.string.parking_arrears;
    } else {
      holder.setVisible(R.id.fee_tv, false);
      statusText = R.string.ing;
    }
    holder.setText(R.id.park_state_tv, getString(statusText));
  }

  /**
   * 打开停车单详情页.
   *
   * @param billBizType 1: 停车缴费, 2: 欠费缴费
   */
  private void openRecordDetail(ParkRecordInfo recordInfo, int billBizType) {
    // Keys go into a nested "bundle" extra; request code 1 is shared with the order check page,
    // and onActivityResult does not tell the two apart.
    Intent intent = new Intent(getActivity(), ParkRecordDetailActivity.class);
    Bundle bundle = new Bundle();
    bundle.putString("unique_id", recordInfo.getUniqueId());
    bundle.putLong("park_id", recordInfo.getParkId());
    bundle.putInt("bill_biz_type", billBizType);
    intent.putExtra("bundle", bundle);
    startActivityForResult(intent, 1);
  }

  private void openBillOrderCheck(String orderNo, int amount) {
    Intent intent = new Intent(getActivity(), BillOrderCheckActivity.class);
    Bundle bundle = new Bundle();
    bundle.putString("order_no", orderNo);
    bundle.putInt("pay_amount", amount);
    // Marks the check page as opened from a batch payment, with the amount captured when the
    // payment started.
    bundle.putBoolean("is_batch_pay", true);
    intent.putExtra("bundle", bundle);
    startActivityForResult(intent, 1);
  }

  private int getSelectedTabType() {
    // If no tab were selected, getTabAt would return null for position -1 and requireNonNull would
    // throw.
    return (int) Objects.requireNonNull(
        mTabLayout.getTabAt(mTabLayout.getSelectedTabPosition())).getTag();
  }

  @Override
  public boolean loadData() {
    // Reloads the first page of whichever tab is selected.
    if (getSelectedTabType() == 1) {
      presenter.loadRecords(1);
    } else {
      // The pay bar is hidden before the arrears reload and appears again only when
      // showSelectionSummary next runs.
      if (mBottomPayLayout.getVisibility() == View.VISIBLE) {
        // 隐藏底部支付栏
        mBottomPayLayout.setVisibility(View.GONE);
      }
      presenter.loadPage(1);
    }
    return false;
  }

  @Override
  public void showEmptyPayMessage() {
    ToastUtils.showShortToast(getActivity(), R.string.check_the_batch_pay_bills, false);
  }

  @Override
  public void setSelectAllEnabled(boolean enabled) {
    // Enabling shows the checkbox and clears any old tick; disabling swaps in a text view whose
    // click shows the not-supported toast.
    if (enabled) {
      mAllChk.setVisibility(View.VISIBLE);
      mAllChkTv.setVisibility(View.GONE);
      if (mAllChk.isChecked()) {
        mAllChk.setChecked(false);
      }
    } else {
      mAllChk.setVisibility(View.GONE);
      mAllChkTv.setVisibility(View.VISIBLE);
    }
  }

  private void showBatchPayNotSupported() {
    ToastUtils.showShortToast(hostActivity, R.string.not_support_batch_pay, false);
  }

  @Override
  public void showSelectionSummary(boolean allSelected,
      int selectedCount, int totalFee) {
    // setChecked is only called on a real change, so a state already matching is left untouched.
    if (mAllChk.isChecked() != allSelected) {
      mAllChk.setChecked(allSelected);
    }
    mBillCountTv.setText(buildBillCountText(selectedCount));
    mPayAmountTv.setText(buildPayAmountText(totalFee));
    mBottomPayLayout.setVisibility(View.VISIBLE);
    // Exactly one selected bill shows the single payment label; 0 or 2 and more show the batch
    // label.
    mBatchPayBtn.setText(selectedCount == 1 ? R.string.payment : R.string.batch_pay);
  }

  @Override
  public void showRecordList(boolean hasPlate, final List<ParkRecordInfo> recordList) {
    // Later calls only notify the adapter, which still holds the first list, so new data must
    // arrive by mutating that same list.
    if (recordAdapter != null) {
      // 更新数据集及空视图
      if (recordList.isEmpty()) {
        recordAdapter.setEmptyView(createEmptyView(mParkingBillListRv, hasPlate));
        recordAdapter.notifyDataSetChanged();
      } else {
        recordAdapter.notifyDataSetChanged();
        // Ends the load-more spinner started by the reloadRecords listener.
        recordAdapter.loadMoreComplete();
      }
      return;
    }
    recordAdapter = new CommonAdapter<ParkRecordInfo>(getActivity(),
        R.layout.park_record_list_item_layout, recordList) {
      @Override
      protected void convertItem(ViewHolder holder,
          ParkRecordInfo record, int position) {
        bindRecordItem(holder, record, false, position);
      }
    };
    recordAdapter.setOnItemClickListener((adapter, view, position) -> {
      // Looks up the tapped record in the first call's list, which is the list the adapter shows.
      ParkRecordInfo recordInfo = recordList.get(position);
      Analytics.onEventWithChild(getActivity(),
          "bill_details_parking", "\u505c\u8f66\u7f34\u8d39\uf99c\u8868\u5165\u53e3");
      openRecordDetail(recordInfo, 1);
    });
    recordAdapter.setEmptyView(createEmptyView(mParkingBillListRv, hasPlate));
    recordAdapter.setEnableLoadMore(true);
    // Scrolling to the end of the parking list calls reloadRecords.
    recordAdapter.setOnLoadMoreListener(() -> presenter.reloadRecords(),
        mParkingBillListRv);
    mParkingBillListRv.setAdapter(recordAdapter);
  }

  @Override
  public void showNoRecords() {
    // Relies on showRecordList having already created recordAdapter.
    recordAdapter.loadMoreEnd();
  }

  @Override
  public void showPagedRecords(boolean hasPlate, final List<ModifierData<ParkRecordInfo,
      Boolean>> pagedRecords) {
    // Unlike showRecordList, a fresh adapter is built and attached on each call.
    arrearsAdapter = new CommonAdapter<ModifierData<ParkRecordInfo, Boolean>>(
        getActivity(), R.layout.park_record_list_item_with_check_layout,
        pagedRecords) {
      @Override
      protected void convertItem(ViewHolder holder,
          ModifierData<ParkRecordInfo, Boolean> parkRecordData,
          int position) {
        ParkRecordInfo record = parkRecordData.getData();
        // getMod is unboxed from Boolean here, so a null flag would throw.
        boolean checked = parkRecordData.getMod();
        bindRecordItem(holder, record, checked, position);
      }
    };
    arrearsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        ParkRecordInfo recordInfo = pagedRecords.get(position).getData();
        Analytics.onEventWithChild(getActivity(),
            "bill_details_parked", "\u505c\u8f66\u7f34\u8d39\uf99c\u8868\u5165\u53e3");
        openRecordDetail(recordInfo, 2);
      }
    });
    arrearsAdapter.setEmptyView(createEmptyView(mArrearsListRv, hasPlate));
    arrearsAdapter.setEnableLoadMore(true);
    // Scrolling to the end of the arrears list asks the presenter for the next page.
    arrearsAdapter.setOnLoadMoreListener(() -> presenter.loadMore(),
        mArrearsListRv);
    mArrearsListRv.setAdapter(arrearsAdapter);
  }

  /**
   * 构建账单数量文本, 数量起的部分高亮.
   */
  private SpannableString buildBillCountText(int count) {
    String originalText = getString(R.string.bill_count_format, count);
    String countStr = String.valueOf(count);
    SpannableString ss = new SpannableString(originalText);
    // Highlights from the first occurrence of the count digits to the end; the format text must
    // contain the count, or indexOf returns -1 and setSpan rejects it.
    int startIndex = originalText.indexOf(countStr);
    ss.setSpan(
        new ForegroundColorSpan(getResources().getColor(R.color.orange_red)),
        startIndex,
        ss.length(),
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    return ss;
  }

  /**
   * 构建支付总额文本, 人民币符号起的部分高亮.
   */
  private SpannableString buildPayAmountText(int payAmount) {
    String originalText =
        getString(R.string.batch_pay_amount_format, AmountUtils.fen2yuan(payAmount));
    String yuanUnitFlag = getString(R.string.rmb_sign);
    SpannableString ss = new SpannableString(originalText);
    // Same scheme as the count text, with the span starting at the rmb sign, which the format must
    // contain.
    int startIndex = originalText.indexOf(yuanUnitFlag);
    ss.setSpan(
        new ForegroundColorSpan(getResources().getColor(R.color.orange_red)),
        startIndex,
        ss.length(),
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    return ss;
  }

  private void switchListByType(int type) {
    // Type 1 shows the parking list; any other value shows the arrears layout.
    if (type == 1) {
      // 切换到在场
      mArrearsLayout.setVisibility(View.GONE);
      mParkingBillListRv.setVisibility(View.VISIBLE);
    } else {
      // 切换到欠费
      mParkingBillListRv.setVisibility(View.GONE);
      mArrearsLayout.setVisibility(View.VISIBLE);
    }
  }


  @Override
  public void showNoMorePages() {
    // Relies on showPagedRecords having already created arrearsAdapter.
    arrearsAdapter.loadMoreEnd();
  }

  @Override
  public void notifyArrearsItemChanged(int position) {
    // Goes through the RecyclerView's current adapter, which is the latest arrearsAdapter once
    // showPagedRecords has run.
    Objects.requireNonNull(mArrearsListRv.getAdapter()).notifyItemChanged(position);
  }

  @Override
  public void notifyDataChanged() {
    arrearsAdapter.notifyDataSetChanged();
    // Ends the load-more spinner started by the loadMore listener.
    arrearsAdapter.loadMoreComplete();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Bundle bundle = getArguments();
    if (bundle != null) {
      initialType = bundle.getInt("initial_type", 1);
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Any RESULT_OK counts, whichever page returned it, since requestCode is not checked.
    if (resultCode == Activity.RESULT_OK) {
      needRefresh = true;
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // The title is set on every resume.
    setToolbarTitle(getString(R.string.pay_parking_fee));
    if (needRefresh) {
      // Reloads only the currently selected tab, starting from page 1.
      if (getSelectedTabType() == 1) {
        presenter.loadRecords(1);
      } else {
        presenter.loadPage(1);
      }
    }
  }

  @OnClick(R.id.check_all_layout)
  public void onCheckAllLayoutClick() {
    // Reads the tick before changing it, asks the presenter to select the opposite, then flips the
    // box itself so it shows the new state at once.
    boolean checked = mAllChk.isChecked();
    presenter.selectAll(!checked);
    mAllChk.setChecked(!checked);
  }

  @OnClick(R.id.all_chk_tv)
  public void onAllChkTvClicked() {
    showBatchPayNotSupported();
  }

  @OnClick(R.id.batch_pay_btn)
  public void onBatchPayBtnClicked() {
    presenter.submitPay();
  }

  public void startPayment(List<String> orderNos, int cost, int payMethod) {
    // Packs the order numbers and total cost into a PrepayInfo; the callback keeps this fragment,
    // the amount and the pay method for analytics and the check page.
    PaymentHelper.Builder builder = new PaymentHelper.Builder(getActivity());
    PrepayInfo payInfo = new PrepayInfo();
    payInfo.orderNos = orderNos;
    payInfo.cost = cost;
    builder.setPayInfo(payInfo);
    builder.setPayType(payMethod);
    builder.setCallback(new BatchPayCallback(this, cost, payMethod));
    builder.build().pay();
  }

  @Override
  public void showPayTotal(final List<String> orderNos, final int cost,
      PayMethodsInfo payMethodInfo) {
    ChoosePayMethodDialog dialog = new ChoosePayMethodDialog();
    // The chosen method starts payment for the same order numbers and cost shown in the dialog.
    dialog.setPayMethodListener(payMethod -> startPayment(orderNos, cost, payMethod));
    Bundle bundle = new Bundle();
    bundle.putInt("cost", cost);
    bundle.putBoolean("alipay_enable", payMethodInfo.isAlipayEnable());
    bundle.putBoolean("wxpay_enable", payMethodInfo.isWxpayEnable());
    bundle.putBoolean("balance_pay_enable", payMethodInfo.isBalanceEnable());
    bundle.putBoolean("show_confirm_btn", true);
    // The balance is only passed when balance payment is enabled.
    if (payMethodInfo.isBalanceEnable()) {
      bundle.putInt("balance", payMethodInfo.getBalance());
    }
    dialog.setArguments(bundle);
    dialog.show(getChildFragmentManager(), null);
  }

  /**
   * 延迟打开账单订单确认页的任务.
   */
  private static class DelayedOrderCheckTask implements Runnable {

    final String orderNo;
    final BatchPayCallback callback;

    DelayedOrderCheckTask(BatchPayCallback callback, String orderNo) {
      this.callback = callback;
      this.orderNo = orderNo;
    }

    @Override
    public void run() {
      // The fragment may have been detached during the delay, and opening the check page needs it
      // attached.
      if (callback.fragment.isAdded()) {
        callback.fragment.openBillOrderCheck(orderNo, callback.amount);
      }
    }
  }

  /**
   * Static class holding the fragment in a field, so the fragment is referenced explicitly rather
   * than through an outer instance.
   */
  private static class BatchPayCallback implements PaymentHelper.PaymentCallback {

    final int amount;
    final int payType;
    final ParkingPayListFragment fragment;

    BatchPayCallback(ParkingPayListFragment fragment, int amount, int payType) {
      this.fragment = fragment;
      this.amount = amount;
      this.payType = payType;
    }

    @Override
    public void onPayStatus(int status, String message) {
      // Any status report is logged as an unsuccessful purchase, and the message is shown as a
      // toast.
      sendPurchaseEvent(false);
      ToastUtils.showShortToast(fragment.hostActivity, message, false);
    }

    @Override
    public void onPayComplete(String orderNo) {
      // Logs success, then posts DelayedOrderCheckTask on a Handler for the current thread's
      // Looper to run after 200 ms.
      sendPurchaseEvent(true);
      // 延迟 200 毫秒后打开订单确认页
      new Handler().postDelayed(new DelayedOrderCheckTask(this, orderNo), 200);
    }

    private void sendPurchaseEvent(boolean success) {
      // Reports the pay type and amount from the constructor along with the success flag.
      Analytics.onPurchase(fragment.getActivity(), "purchase_bill",
          "\u8d26\u5355\u7f34\u8d39", "\u8d26\u5355\u6279\u91cf\u7f34\u8d39",
          payType, amount, null, success);
    }
  }

  /**
   * 构建欠费列表项中的欠费文本.
   *
   * @param feeAmount 欠费金额文本, 可为空串
   */
  private SpannableString buildArrearageText(String feeAmount) {
    // Formatting with an empty argument gives the label text without the amount, and its length
    // bounds the colour and 12-size spans, so only the amount keeps the default style.
    String originalStr = getString(R.string.arrearage_format, feeAmount);
    String textColorFlag = getString(R.string.arrearage_format, "");
    SpannableString ss = new SpannableString(originalStr);
    SpanStringUtils.setColorSpan(ss,
        getResources().getColor(R.color.form_title_text_color), 0,
        textColorFlag.length());
    SpanStringUtils.setSizeSpan(ss, 12, 0, textColorFlag.length());
    return ss;
  }

  @Override
  public void showEmptyState() {
    // Hides only the pay bar; the lists themselves are left as they are.
    mBottomPayLayout.setVisibility(View.GONE);
  }
}
