/*
 * Shows the user's plates with their Alipay deduction state and lets each row start Alipay set-up
 * or explain why it can't. loadData asks the presenter for plates. The first result arrives in
 * showPlates, which builds the adapter over the presenter's list; later reloads come through
 * updatePlateCount, which only refreshes that adapter. The add-vehicle row and the empty-list view
 * both open plate binding, and the add row is visible only for 1 to 4 plates.
 */
package com.hikvision.park.user.vehicle.deduction.open.alipay;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.hikvision.cloudpark.R;
import com.hikvision.common.base.RecyclerViewDivider;
import com.hikvision.common.util.AppUtils;
import com.hikvision.common.util.ToastUtils;
import com.hikvision.park.common.adapter.CommonAdapter;
import com.hikvision.park.common.adapter.base.ViewHolder;
import com.hikvision.park.common.api.bean.PlateControlInfo;
import com.hikvision.park.common.base.BaseMvpFragment;
import com.hikvision.park.common.dialog.DoubtExplainDialog;
import com.hikvision.park.user.vehicle.binding.PlateBindingActivity;

import java.util.List;

public class OpenAlipayDeductionFragment extends BaseMvpFragment<AlipayDeductionPresenter>
        implements AlipayDeductionView {

    /**
     * Both view fields are filled by the generated binding in onCreateView and set back to null in
     * onDestroyView.
     */
    @BindView(R.id.plate_list_recycler_view)
    RecyclerView mPlateListRecyclerView;
    @BindView(R.id.add_vehicle_layout)
    RelativeLayout mAddVehicleLayout;
    /**
     * Set in onCreateView and released in onDestroyView.
     */
    private Unbinder unbinder;

    private void startPlateBinding() {
        Intent intent = new Intent(getActivity(), PlateBindingActivity.class);
        startActivity(intent);
    }

    /**
     * The title is always the close-deduction string, whether content holds the open or the close
     * explanation.
     */
    private void showDoubtDialog(String content) {
        DoubtExplainDialog dialog = new DoubtExplainDialog();
        Bundle args = new Bundle();
        args.putString("title", getString(R.string.alipay_deduction_close));
        args.putString("content", content);
        dialog.setArguments(args);
        dialog.show(getChildFragmentManager(), null);
    }

    @NonNull
    @Override
    public AlipayDeductionPresenter createPresenter() {
        return new AlipayDeductionPresenter();
    }

    @Override
    public boolean loadData() {
        // Results come back later through showPlates or updatePlateCount.
        presenter.loadPlates();
        return true;
    }

    @Override
    public void updatePlateCount(int size) {
        // The adapter already holds the presenter's list, which was refilled in place, so
        // notifying it is enough. This relies on showPlates having set the adapter first.
        mPlateListRecyclerView.getAdapter().notifyDataSetChanged();
        // Size 0 hides the row because the empty view offers adding instead, and 5 or more hides
        // it too. For example, size 3 shows the row and size 5 hides it.
        if (size > 0 && size < 5) {
            mAddVehicleLayout.setVisibility(View.VISIBLE);
        } else {
            mAddVehicleLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void openUrl(String url) {
        // Only the data URI is set, so which app handles the intent depends on what is registered
        // for its scheme.
        Uri uri = Uri.parse(url);
        Intent intent = new Intent();
        intent.setData(uri);
        startActivity(intent);
    }

    @Override
    public void showPlates(List<PlateControlInfo> plates) {
        CommonAdapter adapter = new CommonAdapter<PlateControlInfo>(getActivity(),
                R.layout.plate_deduction_info_list_item_layout, plates) {
            @Override
            protected void convertItem(ViewHolder holder, final PlateControlInfo plate,
                                       int position) {
                holder.setText(R.id.plate_num_tv, plate.getPlateNo());
                // Defaults to "not open yet". Status 0 with supportOpen 1 gives "to open", and any
                // nonzero status gives "has opened".
                int stateId = R.string.not_open_yet;
                if (plate.getStatus() == 0) {
                    if (plate.getSupportOpen() == 1) {
                        // 可开通
                        stateId = R.string.to_open;
                    }
                } else {
                    stateId = R.string.has_opened;
                }
                holder.setText(R.id.open_state_tv, getString(stateId));

                int textColorId = R.color.form_title_text_color;
                // The accent colour marks only plates that can be opened now.
                if (plate.getStatus() == 0 && plate.getSupportOpen() == 1) {
                    textColorId = R.color.colorAccent;
                }
                holder.setTextColor(R.id.open_state_tv, getResources().getColor(textColorId));


                TextView openStateTv = (TextView) holder.getView(R.id.open_state_tv);
                // Three outcomes. If the action for the current status is supported, the row gets
                // an arrow and is clickable. If it isn't supported but an explanation exists, it
                // gets a doubt icon and is clickable. Otherwise it gets no icon and can't be
                // clicked; for example, status 1 with supportClose 0 and an empty closeExplain.
                int rightDrawableId = 0;
                if ((plate.getStatus() == 0 && plate.getSupportOpen() == 1)
                    || (plate.getStatus() == 1 && plate.getSupportClose() == 1)) {
                    rightDrawableId = R.drawable.ic_next;
                    openStateTv.setClickable(true);
                } else if ((plate.getStatus() == 0 && plate.getSupportOpen() == 0
                    && !TextUtils.isEmpty(plate.getOpenExplain()))
                    || (plate.getStatus() == 1 && plate.getSupportClose() == 0
                    && !TextUtils.isEmpty(plate.getCloseExplain()))) {
                    rightDrawableId = R.drawable.ic_doubt;
                    openStateTv.setClickable(true);
                } else {
                    openStateTv.setClickable(false);
                }
                openStateTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, rightDrawableId, 0);
                // The listener is attached only when one of the first two cases made the view
                // clickable.
                if (openStateTv.isClickable()) {
                    openStateTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Opened plates show the close explanation, and plates that can't be
                            // opened the open explanation. Others go to Alipay, which must be
                            // installed first.
                            if (plate.getStatus() == 1) {
                                showDoubtDialog(plate.getCloseExplain());
                            } else if (plate.getSupportOpen() == 0) {
                                showDoubtDialog(plate.getOpenExplain());
                            } else {
                                // The check is by package name; when the app is missing, a toast
                                // naming Alipay appears and no link is built.
                                boolean appInstalled = AppUtils.isAppInstalled(hostActivity,
                                        "com.eg.android.AlipayGphone");
                                if (!appInstalled) {
                                    ToastUtils.showShortToast(hostActivity,
                                            getString(R.string.app_not_installed_format,
                                                    getString(R.string.alipay)), false);
                                    return;
                                }
                                presenter.openAddCar(plate.getPlateNo());
                            }
                        }
                    });
                }
            }
        };
        adapter.setOnItemClickListener((baseAdapter, view, position) -> {

        });
        // The adapter shows this view when the list is empty, and its add link leads to plate
        // binding, like the add row.
        View emptyView = LayoutInflater.from(getActivity())
                .inflate(R.layout.vehicle_deduction_info_list_empty_view,
                        mPlateListRecyclerView, false);
        emptyView.findViewById(R.id.add_vehicle_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startPlateBinding();
            }
        });
        adapter.setEmptyView(emptyView);
        mPlateListRecyclerView.setAdapter(adapter);
        // Applies the same 1-to-4 rule as updatePlateCount to the first list.
        if (plates.size() > 0 && plates.size() < 5) {
            mAddVehicleLayout.setVisibility(View.VISIBLE);
        } else {
            mAddVehicleLayout.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.add_vehicle_layout)
    public void onAddVehicleLayoutClicked() {
        startPlateBinding();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Binding must happen before the recycler view fields below are used, since it is what
        // fills them.
        View root = inflater.inflate(R.layout.fragment_oepn_alipay_deduction, container, false);
        unbinder = ButterKnife.bind(this, root);

        mPlateListRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mPlateListRecyclerView.addItemDecoration(new RecyclerViewDivider(getActivity(), 0,
                0, 0));
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views. A second unbind on the same binding throws.
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The title is set after the base class has handled the created view.
        setToolbarTitle(getString(R.string.alipay_deduction));
    }
}
