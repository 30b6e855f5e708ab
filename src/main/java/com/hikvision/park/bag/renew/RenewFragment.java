/*
 * Renews a monthly parking pass described by the BagInfo in the fragment arguments. It shows
 * plates, park and berth count, and asks RenewPresenter for packages on each resume. The packages
 * appear as at most six tiles, where a "more" tile opens a dialog listing every package.
 * selectedPackage is kept in step with the summary text, the fee display and the pay-method child
 * fragment. A successful payment records analytics and, after 200 ms, opens BagOrderCheckActivity
 * and closes this screen.
 */
package com.hikvision.park.bag.renew;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.hikvision.cloudpark.R;
import com.hikvision.common.base.BaseListAdapter;
import com.hikvision.park.common.adapter.base.ViewHolder;
import com.hikvision.common.logging.PLog;
import com.hikvision.common.util.AmountUtils;
import com.hikvision.common.util.ToastUtils;
import com.hikvision.common.widget.PlateNoGridView;
import com.hikvision.park.bag.PlateNumGridAdapter;
import com.hikvision.park.bag.checkorder.BagOrderCheckActivity;
import com.hikvision.park.bag.suitableparkings.SuitableParkingListActivity;
import com.hikvision.park.choosepaymethod.ChoosePayMethodFragment;
import com.hikvision.park.common.analytics.Analytics;
import com.hikvision.park.common.api.bean.BagInfo;
import com.hikvision.park.common.api.bean.PackageInfo;
import com.hikvision.park.common.api.bean.PlateInfo;
import com.hikvision.park.common.api.bean.TimeRangeInfo;
import com.hikvision.park.common.base.BaseMvpFragment;
import com.hikvision.park.common.dialog.ChoosePackageDialog;
import com.hikvision.park.common.dialog.PaymentHelper;
import com.hikvision.park.common.dialog.TipDialog;
import com.hikvision.park.common.fragment.FeeAndPayBtnFragment;
import com.hikvision.park.common.util.pay.OrderPayInfo;

import java.util.ArrayList;
import java.util.List;

public class RenewFragment extends BaseMvpFragment<RenewPresenter> implements RenewView {
  private TextView packageTv;
  private GridView packageGridView;
  private LinearLayout rootLayout;
  private ChoosePayMethodFragment payMethodFragment;
  private FeeAndPayBtnFragment feeAndPayFragment;
  private PlateNoGridView plateNoGridView;
  private ImageView nextImg;
  /**
   * Read from arguments in onCreate. onCreateView, loadData and onResume all dereference it, so
   * the argument must be present.
   */
  private BagInfo bagOrderInfo;
  /**
   * Null until packages arrive, and null again after the no-package tip. onPay relies on that null
   * to choose the tip path over payment.
   */
  private TimeRangeInfo selectedPackage;

  @Override public RenewPresenter createPresenter() {
    return new RenewPresenter();
  }

  /**
   * The presenter stores the plates and calls back showPlateNos. The return value is the pass's
   * disabled flag.
   */
  @Override public boolean loadData() {
    presenter.setPlates(bagOrderInfo.getPlateInfos());
    return bagOrderInfo.isDisabled();
  }

  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Bundle bundle = getArguments();
    if (bundle != null) {
      bagOrderInfo = (BagInfo) bundle.getSerializable("bag_order_info");
    }
  }

  @Nullable @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_renew_bag, container, false);
    rootLayout = view.findViewById(R.id.root_layout);
    // Stays hidden until showPackages has data to display.
    rootLayout.setVisibility(View.GONE);
    FragmentManager fm = getChildFragmentManager();
    // Child fragments restored from saved state are kept; only missing ones are added.
    payMethodFragment = (ChoosePayMethodFragment) fm.findFragmentById(R.id.choose_method_pay_layout);
    FragmentTransaction ft = fm.beginTransaction();
    if (payMethodFragment == null) {
      payMethodFragment = new ChoosePayMethodFragment();
      Bundle argument = new Bundle();
      argument.putInt("order_type", 3);
      payMethodFragment.setArguments(argument);
      ft.add(R.id.choose_method_pay_layout, payMethodFragment);
    }
    feeAndPayFragment = (FeeAndPayBtnFragment) fm.findFragmentById(R.id.pay_layout);
    if (feeAndPayFragment == null) {
      feeAndPayFragment = new FeeAndPayBtnFragment();
      ft.add(R.id.pay_layout, feeAndPayFragment);
    }
    // The listener is set on every view creation, including for a restored child, so it always
    // refers to this instance's fields.
    feeAndPayFragment.setPayListener(new FeeAndPayBtnFragment.PayListener() {
      @Override public void onPay() {
        if (selectedPackage == null) {
          presenter.checkNewEnergy(bagOrderInfo);
        } else {
          presenter.pay(payMethodFragment.getPayMethod());
        }
      }
    });
    // A single commit covers both adds. If both children were restored, the transaction is empty.
    ft.commit();
    nextImg = view.findViewById(R.id.next_img);
    nextImg.setVisibility(View.GONE);
    plateNoGridView = view.findViewById(R.id.plate_num_gv);
    TextView parkNameTv = view.findViewById(R.id.park_name_tv);
    // With several parks the label becomes a clickable link to the suitable-parkings list. With
    // one park it shows that park's name, and get(0) requires at least one entry.
    boolean moreThanOneParks = bagOrderInfo.getParkInfos().size() > 1;
    parkNameTv.setText(moreThanOneParks ? getString(R.string.see_suitable_parkings)
        : bagOrderInfo.getParkInfos().get(0).getParkName());
    parkNameTv.setClickable(moreThanOneParks);
    parkNameTv.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        Intent intent = new Intent(getActivity(), SuitableParkingListActivity.class);
        // The list screen receives the first park's id and busi_type 1.
        intent.putExtra("park_id", bagOrderInfo.getParkInfos().get(0).getParkId());
        intent.putExtra("busi_type", 1);
        startActivity(intent);
      }
    });
    // The trailing arrow is drawn only when the label is clickable.
    parkNameTv.setCompoundDrawablesWithIntrinsicBounds(0,
        0, moreThanOneParks ? R.drawable.btn_next_arrow_white : 0, 0);
    TextView berthCountTv = view.findViewById(R.id.berth_count_tv);
    berthCountTv.setText(getString(R.string.berth_count_format, bagOrderInfo.getBerthCount()));
    packageGridView = view.findViewById(R.id.grid_view);
    packageTv = view.findViewById(R.id.bag_package_tv);
    return view;
  }

  @Override public void onResume() {
    super.onResume();
    setToolbarTitle(getString(R.string.bag_renew));
    presenter.loadPackages(bagOrderInfo);
  }

  /**
   * The presenter calls this only with a non-empty list. The first package is preselected,
   * matching tile 0 being marked selected below.
   */
  @Override public void showPackages(List<TimeRangeInfo> list) {
    rootLayout.setVisibility(View.VISIBLE);
    selectedPackage = list.get(0);
    refreshSelectedPackage();
    packageGridView.setVisibility(View.VISIBLE);
    final List<TimeRangeInfo> packageList = list;
    ArrayList<PackageItem> items = new ArrayList<>();
    // 最多展示6项，套餐超过6个时第6项为“更多”
    for (int i = 0; i < packageList.size() && i <= 5; i++) {
      PackageItem item = new PackageItem();
      item.setInfo(packageList.get(i));
      item.setSelected(i == 0);
      // Example with 8 packages: tiles 0 to 4 show packages 0 to 4, and tile 5 is "more" while
      // holding package 5's info. With exactly 6 packages, tile 5 is an ordinary package.
      item.setMore(i == 5 && packageList.size() > 6);
      items.add(item);
    }
    final List<PackageItem> beans = items;
    final PackageAdapter adapter = new PackageAdapter(getActivity(), beans,
        R.layout.bag_renew_package_item_layout);
    packageGridView.setAdapter(adapter);
    packageGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      // Index of the highlighted tile. It starts at 0 to match the preselected first tile and is
      // private to this listener.
      private int selectedPos;

      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // With six or fewer tiles, tapping the selected tile again does nothing. With more, tile 5
        // is excluded from the early return, so it always reopens the dialog.
        if (packageList.size() <= 6) {
          if (selectedPos == position) {
            return;
          }
        } else {
          if (position < 5 && selectedPos == position) {
            // 点击的不是更多按钮，但是点击了已选中的套餐
            return;
          }
        }
        if (beans.get(position).isMore()) {
          ChoosePackageDialog dialog = new ChoosePackageDialog();
          Bundle bundle = new Bundle();
          bundle.putSerializable("package_list", (ArrayList<TimeRangeInfo>) packageList);
          bundle.putInt("busi_type", 3);
          // The index in the full list, not the tile index, lets the dialog highlight a package
          // beyond the visible tiles.
          bundle.putInt("select_pos", packageList.indexOf(selectedPackage));
          dialog.setArguments(bundle);
          dialog.setListener(new ChoosePackageDialog.PackageSelectListener() {
            @Override public void onPackageSelected(PackageInfo packageInfo, int position) {
              // 若position>5则展示选择的值为5
              selectedPackage = packageList.get(position);
              // Example: picking index 7 highlights tile 5 (the "more" tile), while picking index
              // 2 highlights tile 2. The dialog's position indexes the full list.
              int p = position > 5 ? 5 : position;
              beans.get(selectedPos).setSelected(false);
              beans.get(p).setSelected(true);
              selectedPos = p;
              adapter.notifyDataSetChanged();
              refreshSelectedPackage();
            }
          });
          dialog.show(getChildFragmentManager(), null);
        } else {
          // A plain tile takes its own package. The early return above has already ruled out
          // re-selecting the current tile.
          selectedPackage = beans.get(position).getInfo();
          beans.get(position).setSelected(true);
          beans.get(selectedPos).setSelected(false);
          selectedPos = position;
          adapter.notifyDataSetChanged();
          refreshSelectedPackage();
        }
      }
    });
  }

  /**
   * Pushes selectedPackage to the summary text, the fee display and the pay-method fragment (with
   * the first park's id). It needs a non-null selectedPackage and the child fragments set up in
   * onCreateView.
   */
  private void refreshSelectedPackage() {
    packageTv.setText(describePackage(selectedPackage, false));
    feeAndPayFragment.showAmount(selectedPackage.getPrice());
    payMethodFragment.setCost(selectedPackage.getPrice(), bagOrderInfo.getParkInfos().get(0).getParkId());
  }

  /**
   * Builds a count label from the package type (1 uses the month format, 2 the year format), then
   * appends the price after AmountUtils.fen2yuan. Any other type logs an error and leaves only the
   * price. Tiles pass true to put the price on its own line, and the summary uses three spaces
   * instead.
   */
  private String describePackage(TimeRangeInfo info, boolean appendNewLine) {
    int count = info.getCount();
    int price = info.getPrice();
    int type = info.getPackageType();
    String text;
    if (type == 1) {
      text = getString(R.string.month_count_format, count);
    } else if (type == 2) {
      text = getString(R.string.year_count_format, count);
    } else {
      PLog.e("后台返回的套餐类型时间有误");
      text = "";
    }
    return text + (appendNewLine ? "\n" : "   ") + getString(R.string.yuan,
        AmountUtils.fen2yuan(price));
  }

  /**
   * Fills OrderPayInfo from selectedPackage plus the park and pass ids supplied by the presenter,
   * then starts payment through PaymentHelper with the chosen pay type.
   */
  @Override public void showPayDialog(final int payType, Long parkId,
      final List<PlateInfo> plates, final Long bagId) {
    PaymentHelper.Builder builder = new PaymentHelper.Builder(getActivity());
    OrderPayInfo payInfo = new OrderPayInfo();
    payInfo.price = selectedPackage.getPrice();
    payInfo.duration = selectedPackage.getCount();
    payInfo.packageType = selectedPackage.getPackageType();
    payInfo.parkId = parkId;
    payInfo.bagId = bagId;
    builder.setPayInfo(payInfo);
    builder.setPayType(payType);
    builder.setCallback(new PaymentHelper.PaymentCallback() {

      // Shared by both callbacks, so a purchase event is recorded with the same package values
      // whether payment fails or succeeds.
      private void trackPurchase(boolean success) {
        Analytics.onPurchase(getActivity(), "purchase_bag", "包月续费",
            "包月", payType, selectedPackage.getPrice(),
            selectedPackage.getCount(), success);
      }

      @Override public void onPayStatus(int errorCode, String cause) {
        trackPurchase(false);
        // On failure the screen stays open, so the user can pick again and retry.
        ToastUtils.showShortToast(hostActivity, cause, false);
      }

      @Override public void onPayComplete(final String orderNo) {
        trackPurchase(true);
        // The 200 ms delay postpones the screen switch. isAdded guards against the fragment having
        // been detached meanwhile, which would make requireActivity throw.
        new Handler().postDelayed(new Runnable() {
          @Override public void run() {
            if (!isAdded()) {
              return;
            }
            Intent intent = new Intent(getActivity(), BagOrderCheckActivity.class);
            Bundle bundle = new Bundle();
            ArrayList<String> plateNoList = new ArrayList<>();
            for (PlateInfo plate : plates) {
              plateNoList.add(plate.getPlateNo());
            }
            // The keys written here are the ones BagOrderCheckFragment reads in onCreate, and
            // is_renew selects its renewal success text.
            bundle.putStringArrayList("plate_num_list", plateNoList);
            bundle.putInt("berth_count", bagOrderInfo.getBerthCount());
            bundle.putString("start_time", selectedPackage.getDefaultStartTime());
            bundle.putString("end_name", selectedPackage.getDefaultEndTime());
            bundle.putString("order_no", orderNo);
            bundle.putBoolean("is_renew", true);
            intent.putExtra("bundle", bundle);
            requireActivity().startActivity(intent);
            requireActivity().finish();
          }
        }, 200);
      }
    });
    builder.build().pay();
  }

  @Override public void showPlateNos(ArrayList<String> plateNos) {
    PlateNumGridAdapter plateAdapter = new PlateNumGridAdapter(getActivity(), plateNos,
        R.layout.plate_no_bg_white_list_item, GridView.NO_STRETCH, 3,
        R.drawable.bg_bag_useful_list_plate_no_list_item, Color.WHITE);
    plateNoGridView.setAdapter(plateAdapter);
    // The next arrow appears only for a disabled pass.
    nextImg.setVisibility(bagOrderInfo.isDisabled() ? View.VISIBLE : View.GONE);
  }

  /**
   * Shows a tip the user cannot dismiss except through its close action, which finishes the
   * activity. The text depends on whether every plate is new-energy.
   */
  @Override public void showNoPackageTip(boolean containNewEnergyButAllNotNewEnergy) {
    TipDialog tipDialog = new TipDialog();
    tipDialog.makeNotCancelable();
    Bundle args = new Bundle();
    args.putString("tip_content", getString(
        containNewEnergyButAllNotNewEnergy ? R.string.renew_package_not_config_new_energy
            : R.string.renew_package_not_config_general));
    tipDialog.setArguments(args);
    tipDialog.setCloseListener(new TipDialog.OnCloseListener() {
      @Override public void onClose() {
        requireActivity().finish();
      }
    });
    tipDialog.show(getChildFragmentManager(), null);
    // Resetting the fee and clearing selectedPackage make a later pay press show this tip again
    // instead of paying.
    feeAndPayFragment.showAmount(0);
    selectedPackage = null;
  }

  /**
   * State of one tile: its package, whether it is highlighted, and whether it acts as the "more"
   * entry.
   */
  private class PackageItem {
    private TimeRangeInfo info;

    private boolean selected;

    private boolean more;

    public TimeRangeInfo getInfo() {
      return info;
    }

    public void setInfo(TimeRangeInfo info) {
      this.info = info;
    }

    public void setSelected(boolean selected) {
      this.selected = selected;
    }

    public void setMore(boolean more) {
      this.more = more;
    }

    public boolean isSelected() {
      return selected;
    }

    public boolean isMore() {
      return more;
    }
  }

  /**
   * Draws each tile. The "more" tile shows fixed text, and the others show the package with the
   * price on a second line. Selected tiles get the highlighted background and light blue text.
   */
  private class PackageAdapter extends BaseListAdapter<PackageItem> {

    public PackageAdapter(Context context, List<PackageItem> list, int layoutId) {
      super(context, list, layoutId);
    }

    @Override protected void convert(ViewHolder holder, PackageItem bean) {
      TextView packageTv = holder.getView(R.id.bag_package_tv);
      packageTv.setText(
          bean.isMore() ? getString(R.string.more_package) : describePackage(bean.getInfo(), true));
      if (bean.isSelected()) {
        packageTv.setBackgroundResource(R.drawable.bg_package_selected);
        packageTv.setTextColor(getResources().getColor(R.color.light_blue));
      } else {
        packageTv.setBackgroundResource(R.drawable.white_button_with_stroke_r5);
        packageTv.setTextColor(getResources().getColor(R.color.text_color_shallow_black));
      }
    }
  }
}
