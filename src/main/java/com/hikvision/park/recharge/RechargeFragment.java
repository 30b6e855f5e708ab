/*
 * Shows the account balance and a grid of recharge packages, lets the user pick a package or type
 * a custom amount, and starts payment for that amount. The presenter's loadRechargeInfo calls
 * showBalance, showPackages and showBalanceLimitTip. showPackages rebuilds mRechargePackageItems
 * with buildPackageList and renders them through an adapter with three cell types: fixed package,
 * custom input and "more". Every selection or typed amount goes through updateAmount, which keeps
 * mAmountFen, the fee child fragment and the pay-method child fragment in step. The pay button
 * validates mAmountFen and then calls startPayment, and mPayState records the payment outcome so
 * loadData can decide whether to reload when the user returns.
 */
package com.hikvision.park.recharge;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hikvision.cloudpark.R;
import com.hikvision.common.util.AmountUtils;
import com.hikvision.common.util.DensityUtils;
import com.hikvision.common.util.KeyBoardUtils;
import com.hikvision.common.util.SoftKeyBoardListener;
import com.hikvision.common.util.ToastUtils;
import com.hikvision.common.widget.AdvancedEditText;
import com.hikvision.common.widget.recyclerview.GridSpacingItemDecoration;
import com.hikvision.park.choosepaymethod.ChoosePayMethodFragment;
import com.hikvision.park.common.adapter.MultiItemTypeAdapter;
import com.hikvision.park.common.adapter.base.ViewHolder;
import com.hikvision.park.common.adapter.base.ItemViewDelegate;
import com.hikvision.park.common.analytics.Analytics;
import com.hikvision.park.common.api.bean.PayItemInfo;
import com.hikvision.park.common.base.BaseMvpFragment;
import com.hikvision.park.common.dialog.PaymentHelper;
import com.hikvision.park.common.fragment.FeeAndPayBtnFragment;
import com.hikvision.park.common.util.pay.CardPayInfo;
import com.hikvision.park.recharge.checkorder.RechargeOrderCheckActivity;
import com.hikvision.park.recharge.detail.BargainListActivity;
import com.hikvision.park.recharge.withdrawal.WithdrawalActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RechargeFragment extends BaseMvpFragment<RechargePresenter> implements RechargeView {

    /**
     * Holds the view binding made in onCreateView; onDestroyView releases it.
     */
    private Unbinder unbinder;

    @BindView(R.id.balance_tv)
    TextView mBalanceTv;

    @BindView(R.id.recharge_package_rv)
    RecyclerView mRechargePackageRv;

    @BindView(R.id.recharge_explain_tv)
    TextView mRechargeExplainTv;

    @BindView(R.id.balance_use_limit_tip)
    TextView mBalanceUseLimitTip;

    /**
     * Both child fragments are found or created in onCreateView, and updateAmount pushes each
     * amount change to them.
     */
    private FeeAndPayBtnFragment mFeeFragment;
    private ChoosePayMethodFragment mPayMethodFragment;
    private View mRootView;
    /**
     * The current recharge amount in fen (1/100 yuan). A value of 0 means nothing is chosen, and
     * checkAmount rejects it.
     */
    private int mAmountFen;

    /**
     * The adapter holds this same list instance, so buildPackageList clears and refills it rather
     * than replacing it, and a notify is enough to redraw.
     */
    private List<PackageItem> mRechargePackageItems;
    /**
     * Set to true by a keyboard-hide event to make a selected custom cell collapse its edit field
     * into a label that shows the typed amount. Each bind of the custom cell sets it back to
     * false, except the bind that opens the editor.
     */
    private boolean mOtherAmountShow;
    /**
     * When true, the next keyboard-hide event is swallowed. onResume sets it and keyBoardShow
     * clears it.
     */
    private boolean mKeyBoardHide;

    /**
     * Survives leaving and returning to the screen. Only loadData reads it, to decide whether to
     * reload and whether to reset.
     */
    private int mPayState = NO_PAY;

    private static final int NO_PAY = 0;
    private static final int PAY_START = 1;
    private static final int PAY_SUCCESS = 2;
    private static final int PAY_FAILED = 3;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call, onCreateOptionsMenu and onOptionsItemSelected are never invoked for
        // this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing the menu first drops any items already in it, so only the withdrawal entry is
        // shown.
        menu.clear();
        inflater.inflate(R.menu.withdrawal, menu);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_recharge, container, false);
        unbinder = ButterKnife.bind(this, mRootView);

        // Adds spacing for a three-column grid, with 10dp between cells.
        mRechargePackageRv.addItemDecoration(new GridSpacingItemDecoration(3, DensityUtils.dp2px(getResources(), 10.0F), false));

        // Child fragments not restored from saved state are added in this one transaction, which
        // is committed below.
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        // After recreation the fragment manager has already restored this child. A new instance is
        // made and added only when none is found; otherwise two copies would share the container.
        mPayMethodFragment = (ChoosePayMethodFragment) getChildFragmentManager()
                .findFragmentById(R.id.choose_method_pay_layout);
        if (mPayMethodFragment == null) {
            mPayMethodFragment = new ChoosePayMethodFragment();
            Bundle payMethodBundle = new Bundle();
            payMethodBundle.putInt("order_type", 1);
            mPayMethodFragment.setArguments(payMethodBundle);
            fragmentTransaction.add(R.id.choose_method_pay_layout, mPayMethodFragment);
        }

        mFeeFragment = (FeeAndPayBtnFragment) getChildFragmentManager()
                .findFragmentById(R.id.pay_layout);
        if (mFeeFragment == null) {
            mFeeFragment = new FeeAndPayBtnFragment();
            Bundle bundle = new Bundle();
            bundle.putString("amount_title", getString(R.string.recharge_amount));
            bundle.putString("button_text", getString(R.string.recharge));
            mFeeFragment.setArguments(bundle);
            fragmentTransaction.add(R.id.pay_layout, mFeeFragment);
        }

        // The listener is attached on every view creation, restored child included, because it
        // calls back into this fragment instance.
        mFeeFragment.setPayListener(new FeeAndPayBtnFragment.PayListener() {
            @Override
            public void onPay() {
                if (checkAmount()) {
                    // PAY_START makes loadData skip the reload while the payment flow is still
                    // open.
                    mPayState = PAY_START;
                    startPayment();
                }
            }
        });
        // Commits even when nothing was added, which is harmless.
        fragmentTransaction.commit();
        return mRootView;
    }

    /**
     * Accepts 1 to 1,000,000 fen. For example, 1,000,000 fen becomes 10000.0 yuan and passes,
     * while 1,000,050 fen becomes 10000.5 yuan, is over the limit and is rejected with a toast.
     */
    private boolean checkAmount() {
        if (mAmountFen == 0) {
            ToastUtils.showShortToast(getActivity(), R.string.please_choose_or_input_recharge_amount, false);
            return false;
        }

        float maxLimit = 10000.0f;
        float amountYuan = (float) mAmountFen / 100f;
        if (amountYuan > maxLimit) {
            ToastUtils.showShortToast(getActivity(), R.string.recharge_amount_high_than_limit, false);
            return false;
        }

        return true;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // When the keyboard closes after a custom amount was typed, the custom cell collapses into
        // a label that shows the amount.
        SoftKeyBoardListener.setListener(getActivity(), new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                mKeyBoardHide = false;
            }

            @Override
            public void keyBoardHide(int height) {
                // There is no adapter before the first showPackages call, so there is nothing to
                // rebind yet.
                if (mRechargePackageRv.getAdapter() == null) {
                    return;
                }

                // The first hide after onResume is ignored and consumes the flag. After a show
                // event has cleared the flag, every later hide collapses the custom cell.
                if (mKeyBoardHide) {
                    mKeyBoardHide = false;
                    return;
                }

                mOtherAmountShow = true;
                // Rebinding all cells runs the custom cell's collapsed branch, because
                // mOtherAmountShow is now true.
                mRechargePackageRv.getAdapter().notifyDataSetChanged();
            }
        });
    }

    @Override
    public RechargePresenter createPresenter() {
        return new RechargePresenter();
    }

    @Override
    public boolean loadData() {
        // NO_PAY reloads and stays NO_PAY. PAY_START neither reloads nor resets. PAY_SUCCESS
        // reloads the new balance and resets. PAY_FAILED skips the reload once and resets to
        // NO_PAY.
        if (mPayState == NO_PAY || mPayState == PAY_SUCCESS) {
            presenter.loadRechargeInfo();
        }
        if (mPayState == PAY_SUCCESS || mPayState == PAY_FAILED) {
            mPayState = NO_PAY;
        }
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        setToolbarTitle(getString(R.string.account_balance));
        // Arms the flag so that one stray keyboard-hide right after returning does not collapse
        // the custom cell.
        mKeyBoardHide = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mRechargePackageRv != null) {
            // The search succeeds only while a custom-amount cell is bound in the grid; otherwise
            // it returns null and no keyboard is closed.
            AdvancedEditText amountEt = (AdvancedEditText) mRechargePackageRv.findViewById(R.id.recharge_amount_input_edit);
            if (amountEt != null) {
                KeyBoardUtils.closeKeyboard(amountEt);
            }
        }
    }

    @OnClick(R.id.bargain_detail_tv)
    public void onBargainDetailTvClicked() {
        Analytics.onEvent(getActivity(), "balance_details_list");
        Intent intent = new Intent(getActivity(), BargainListActivity.class);
        startActivity(intent);
    }

    @Override
    public void showBalance(Integer balance) {
        mBalanceTv.setText(AmountUtils.fen2yuan(balance));
    }

    @Override
    public void showPackages(boolean supportCustom, final List<PayItemInfo> list) {
        mRootView.setVisibility(View.VISIBLE);
        updateAmount(list.get(0).getAmount(), list.get(0).getExplain());
        buildPackageList(supportCustom, list, false);

        // The adapter is built only once. Later loads just notify it, because it still holds
        // mRechargePackageItems, which was rebuilt in place.
        if (mRechargePackageRv.getAdapter() != null) {
            mRechargePackageRv.getAdapter().notifyDataSetChanged();
        } else {
            final MultiItemTypeAdapter adapter = new MultiItemTypeAdapter<>(getActivity(), mRechargePackageItems);

            // Type 1 is a fixed package cell. Its selected flag drives the background, the marker,
            // the text colour and the optional tag.
            adapter.addItemViewDelegate(1, new ItemViewDelegate<PackageItem>() {
                @Override
                public int getItemViewLayoutId() {
                    return R.layout.recharge_package_item_layout;
                }

                @Override
                public boolean isForViewType(PackageItem item, int position) {
                    return item.viewType == 1;
                }

                @Override
                public void convert(ViewHolder holder, PackageItem rechargePackage, int position) {
                    holder.setBackgroundRes(R.id.package_item_layout, rechargePackage.selected
                            ? R.drawable.package_item_selected : R.drawable.package_item_unselected);
                    holder.setVisible(R.id.marker_iv, rechargePackage.selected);
                    holder.setVisible(R.id.tag_tv, !TextUtils.isEmpty(rechargePackage.rechargePackage.getTagName()));
                    holder.setText(R.id.tag_tv, rechargePackage.rechargePackage.getTagName());
                    // formatAmount drops the decimals for whole yuan, so 500 fen shows as "5".
                    holder.setText(R.id.recharge_amount_tv, getString(R.string.yuan, formatAmount(rechargePackage.rechargePackage.getAmount())));
                    holder.setTextColor(R.id.recharge_amount_tv, getResources().getColor(rechargePackage.selected
                            ? R.color.colorAccent : R.color.txt_black_color));
                }
            });

            // Type 2 is the custom-amount cell, with three states: unselected label, open editor,
            // and collapsed label after the keyboard hides.
            adapter.addItemViewDelegate(2, new ItemViewDelegate<PackageItem>() {
                @Override
                public int getItemViewLayoutId() {
                    return R.layout.recharge_custom_amount_edit_item_layout;
                }

                @Override
                public boolean isForViewType(PackageItem item, int position) {
                    return item.viewType == 2;
                }

                @Override
                public void convert(final ViewHolder holder, PackageItem rechargePackage, final int position) {
                    holder.setBackgroundRes(R.id.package_item_layout, rechargePackage.selected
                            ? R.drawable.package_item_selected : R.drawable.package_item_unselected);
                    holder.setVisible(R.id.marker_iv, rechargePackage.selected);

                    final AdvancedEditText amountET = (AdvancedEditText) holder.getView(R.id.recharge_amount_input_edit);
                    // When unselected, the cell shows the placeholder label and empties the field.
                    // Emptying the field fires any watcher added earlier, which the customSelected
                    // check then ignores.
                    if (!rechargePackage.selected) {
                        holder.setVisible(R.id.recharge_amount_layout, false);
                        holder.setVisible(R.id.other_recharge_amount_tv, true);
                        holder.setText(R.id.other_recharge_amount_tv, getString(R.string.other_recharge_amount));
                        holder.setTextColor(R.id.other_recharge_amount_tv, getResources().getColor(R.color.form_title_text_color));
                        amountET.setText("");
                        mOtherAmountShow = false;
                    } else if (!mOtherAmountShow) {
                        holder.setVisible(R.id.other_recharge_amount_tv, false);
                        holder.setVisible(R.id.recharge_amount_layout, true);
                        amountET.requestFocus();
                        amountET.setText("");
                        KeyBoardUtils.openKeyboard(amountET);

                        amountET.addTextChangedListener(new TextWatcher() {
                            // Marks the text change made by the clamp below, so that onTextChanged
                            // moves the cursor to the end of the clamped value.
                            private boolean changeByLimit = false;

                            @Override
                            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                            }

                            @Override
                            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                                if (changeByLimit) {
                                    changeByLimit = false;
                                    amountET.setSelection(charSequence.toString().length());
                                }
                            }

                            @Override
                            public void afterTextChanged(Editable editable) {
                                // 没有自定义金额项时照常处理
                                boolean customSelected = true;
                                // Deselecting the cell clears the field after a package was
                                // picked. Returning here keeps that package's amount from being
                                // reset to 0.
                                for (PackageItem rechargePackageItem : mRechargePackageItems) {
                                    if (rechargePackageItem.viewType == 2) {
                                        customSelected = rechargePackageItem.selected;
                                        break;
                                    }
                                }
                                if (!customSelected) {
                                    return;
                                }

                                float maxLimit = 10000;
                                // A lone "." cannot be parsed as a float, so it counts as a zero
                                // amount.
                                if (".".equals(editable.toString())) {
                                    amountET.setHint("");
                                    updateAmount(0, "");
                                    return;
                                }
                                if (!TextUtils.isEmpty(editable.toString())) {
                                    // Typing "10001" replaces the text with "10000". That change
                                    // runs this watcher again with a valid value, which then
                                    // updates the amount, so this pass just returns.
                                    if (Float.parseFloat(editable.toString()) > maxLimit) {
                                        changeByLimit = true;
                                        amountET.setText(String.valueOf((int) maxLimit));
                                        return;
                                    }
                                }
                                if (editable.toString().length() == 0) {
                                    amountET.setHint(getString(R.string.other_recharge_amount));
                                    updateAmount(0, "");
                                } else {
                                    amountET.setHint("");
                                    // Converts yuan to fen with a truncating cast: "12.5" gives
                                    // 1250, and any fraction of a fen is dropped.
                                    int amount = (int) (Float.parseFloat(editable.toString()) * 100);
                                    updateAmount(amount, findPackageExplain(amount));
                                }
                            }
                        });
                    } else {
                        // In the collapsed state, the label shows the typed amount in the accent
                        // colour. If the field is empty, it shows the placeholder instead.
                        holder.setVisible(R.id.recharge_amount_layout, false);
                        holder.setVisible(R.id.other_recharge_amount_tv, true);
                        if (mAmountFen < 0 || amountET.length() <= 0) {
                            holder.setText(R.id.other_recharge_amount_tv, getString(R.string.other_recharge_amount));
                            holder.setTextColor(R.id.other_recharge_amount_tv, getResources().getColor(R.color.form_title_text_color));
                        } else {
                            holder.setText(R.id.other_recharge_amount_tv, getString(R.string.yuan, formatAmount(mAmountFen)));
                            holder.setTextColor(R.id.other_recharge_amount_tv, getResources().getColor(R.color.colorAccent));
                        }
                        mOtherAmountShow = false;
                    }

                    // If the cell is already selected, rebinding only it reopens the editor,
                    // because mOtherAmountShow is false again. Otherwise the cell is selected
                    // first. In both cases the amount drops to 0 until the user types one.
                    holder.setOnClickListener(R.id.other_recharge_amount_tv, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            boolean customSelected = false;
                            for (PackageItem rechargePackageItem : mRechargePackageItems) {
                                if (rechargePackageItem.viewType == 2) {
                                    customSelected = rechargePackageItem.selected;
                                    break;
                                }
                            }
                            if (customSelected) {
                                mRechargePackageRv.getAdapter().notifyItemChanged(position);
                            } else {
                                selectPackage(mRechargePackageItems, position);
                            }
                            updateAmount(0, "");
                        }
                    });

                }
            });

            // Type 3 is the "more" cell. It has no per-item content; clicking it expands the list.
            adapter.addItemViewDelegate(3, new ItemViewDelegate<PackageItem>() {
                @Override
                public int getItemViewLayoutId() {
                    return R.layout.recharge_package_more_item_layout;
                }

                @Override
                public boolean isForViewType(PackageItem item, int position) {
                    return item.viewType == 3;
                }

                @Override
                public void convert(ViewHolder holder, PackageItem rechargePackage, int position) {
                }
            });


            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                    int viewType = baseQuickAdapter.getItemViewType(position);
                    if (viewType == 1) {
                        // Closes the keyboard if the custom field is bound, so that it does not
                        // stay open over a fixed-package selection.
                        AdvancedEditText editText = (AdvancedEditText) mRechargePackageRv.findViewById(R.id.recharge_amount_input_edit);
                        if (editText != null) {
                            KeyBoardUtils.closeKeyboard(editText);
                        }
                        selectPackage(mRechargePackageItems, position);
                        updateAmount(mRechargePackageItems.get(position).rechargePackage.getAmount(), mRechargePackageItems.get(position).rechargePackage.getExplain());
                    } else if (viewType == 3) {
                        // Rebuilds with every option shown. buildPackageList keeps the current
                        // selected index, so the highlighted package stays the same.
                        buildPackageList(supportCustom, list, true);
                        mRechargePackageRv.getAdapter().notifyDataSetChanged();
                    }
                }
            });
            mRechargePackageRv.setAdapter(adapter);
        }
    }

    @Override
    public void showBalanceLimitTip(String tip) {
        if (TextUtils.isEmpty(tip)) {
            mBalanceUseLimitTip.setVisibility(View.GONE);
        } else {
            mBalanceUseLimitTip.setText(tip);
            mBalanceUseLimitTip.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns whole yuan without decimals when there are no leftover fen. For example, 1200 gives
     * "12", while 1250 goes through fen2yuan.
     */
    private String formatAmount(Integer amount) {
        if (amount % 100 > 0) {
            return AmountUtils.fen2yuan(amount);
        } else {
            return String.valueOf(amount / 100);
        }
    }

    /**
     * Marks exactly one item as selected, counting positions over every cell, custom and "more"
     * included, and then rebinds all cells. A position outside the list leaves nothing selected.
     */
    private void selectPackage(List<PackageItem> recharges, int position) {
        int i = 0;
        Iterator<PackageItem> iterator = recharges.iterator();
        while (iterator.hasNext()) {
            iterator.next().selected = (i == position);
            i++;
        }
        mRechargePackageRv.getAdapter().notifyDataSetChanged();
    }

    /**
     * Returns the explanation of the first item, in list order, whose amount is at or below the
     * given amount. The result therefore depends on order: with packages of 100, 50 and 20 yuan
     * listed in that order, an input of 60 yuan returns the 50-yuan text. Custom and "more" cells
     * have no package and are skipped. The result is "" when nothing matches.
     */
    private String findPackageExplain(int amount) {
        String explain = "";
        if (mRechargePackageItems != null) {
            for (PackageItem item : mRechargePackageItems) {
                if (item.rechargePackage != null) {
                    if (amount >= item.rechargePackage.getAmount()) {
                        explain = item.rechargePackage.getExplain();
                        break;
                    }
                }
            }
        }
        return explain;
    }

    /**
     * This is the single place that changes the amount. It keeps the field, the fee display, the
     * explanation text and the pay-method cost consistent.
     */
    private void updateAmount(int fen, String explain) {
        mAmountFen = fen;
        mFeeFragment.showAmount(fen);

        mRechargeExplainTv.setText(explain);
        mRechargeExplainTv.setVisibility(TextUtils.isEmpty(explain) ? View.GONE : View.VISIBLE);

        mPayMethodFragment.setCost(fen, 0);
    }


    /**
     * 构建充值选项列表
     *
     * @param hasCustomOption  是否有自定义金额选项
     * @param list             充值选项列表
     * @param allOptionVisible 是否全部可见， false 时选项过多则从第9项起以“更多”项代替
     */
    private void buildPackageList(boolean hasCustomOption, List<PayItemInfo> list, boolean allOptionVisible) {
        // The default of 0 makes the first package selected on the first build and on every
        // reload. Only an expansion carries the previous selected index over.
        int selectedPosition = 0;
        if (mRechargePackageItems == null) {
            mRechargePackageItems = new ArrayList<>();
        } else {
            int pos = 0;
            if (allOptionVisible) {
                Iterator<PackageItem> packages = mRechargePackageItems.iterator();
                while (packages.hasNext()) {
                    if (packages.next().selected) {
                        selectedPosition = pos;
                    }
                    pos++;
                }
            }
        }

        // Clears in place so the adapter, which holds this list, sees the new contents.
        mRechargePackageItems.clear();

        for (int i = 0; i < list.size(); i++) {
            PackageItem item = new PackageItem();
            // In collapsed mode, index 8 becomes a "more" cell and the loop stops, unless the list
            // has exactly 9 packages and no custom option. In that case all 9 are shown. For
            // example, 12 packages give 8 packages plus "more", and 9 packages with a custom
            // option give 8 packages plus "more". A custom cell therefore appears collapsed only
            // when there are at most 8 packages.
            if (allOptionVisible || i != 8 || (list.size() <= i + 1 && !hasCustomOption)) {
                item.rechargePackage = list.get(i);
                item.selected = (i == selectedPosition);
                item.viewType = 1;
                mRechargePackageItems.add(item);

                // 自定义充值选项
                if (hasCustomOption) {
                    // The custom cell always goes right after the last package. That happens only
                    // if the loop reaches the last index.
                    if (i == list.size() - 1) {
                        PackageItem customItem = new PackageItem();
                        customItem.rechargePackage = null;
                        customItem.selected = false;
                        customItem.viewType = 2;

                        mRechargePackageItems.add(customItem);
                    }
                }
            } else {
                PackageItem morePackageItem = new PackageItem();
                morePackageItem.rechargePackage = null;
                morePackageItem.selected = false;
                morePackageItem.viewType = 3;
                mRechargePackageItems.add(morePackageItem);
                break;
            }
        }

    }

    /**
     * Builds a PaymentHelper from the current amount and the chosen pay method. The callbacks move
     * mPayState to PAY_FAILED, or to PAY_SUCCESS once the order-check screen has been opened.
     */
    private void startPayment() {
        PaymentHelper.Builder builder = new PaymentHelper.Builder(getActivity());
        final CardPayInfo cardPayInfo = new CardPayInfo();
        cardPayInfo.amount = mAmountFen;
        builder.setPayInfo(cardPayInfo);
        final int payMethod = mPayMethodFragment.getPayMethod();
        builder.setPayType(payMethod);

        PaymentHelper.PaymentCallback callback = new PaymentHelper.PaymentCallback() {

            @Override
            public void onPayStatus(int paySDKResultCode, String failedMessage) {
                // PAY_FAILED makes the next loadData skip one reload and then return to NO_PAY.
                mPayState = PAY_FAILED;
                trackPurchase(false);
                ToastUtils.showShortToast(hostActivity, failedMessage, false);
            }

            @Override
            public void onPayComplete(final String orderNo) {
                trackPurchase(true);
                // Opens the order-check screen after 200 ms. The isAdded check stops it from
                // starting an activity if the fragment has been detached in the meantime.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!isAdded()) {
                            return;
                        }
                        Intent intent = new Intent(getActivity(), RechargeOrderCheckActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("order_no", orderNo);
                        bundle.putInt("recharge_amount", cardPayInfo.amount);
                        intent.putExtra("bundle", bundle);
                        startActivity(intent);
                        // The state is set after the order-check screen is started, so returning
                        // from it triggers a balance reload in loadData.
                        mPayState = PAY_SUCCESS;
                    }
                }, 200);
            }

            private void trackPurchase(boolean success) {
                Analytics.onPurchase(getActivity(), "purchase_recharge", "账户充值", "账户充值",
                        payMethod, mAmountFen * 100, null, success);
            }
        };
        builder.setCallback(callback);
        PaymentHelper payHelper = builder.build();
        payHelper.pay();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.withdrawal) {
            Analytics.onEvent(getActivity(), "balance_withdrawal");
            Intent intent = new Intent(getActivity(), WithdrawalActivity.class);
            startActivity(intent);
        }
        // Returning false lets normal menu processing go on after this handler.
        return false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields and detaches the click listener, so the destroyed views are
        // no longer referenced.
        unbinder.unbind();
    }

    /**
     * One grid cell. viewType 1 carries a package, while 2 (custom) and 3 (more) have a null
     * rechargePackage.
     */
    private class PackageItem {
        PayItemInfo rechargePackage;
        boolean selected;
        int viewType;
    }

}
