/*
 * Shows the user's plates with their WeChat automatic-deduction state and lets the user act on
 * each one. Loading goes through the presenter, which authorizes with WeChat before each request.
 * The first result builds the adapter via showPlates, and later results refill that same list and
 * arrive through onPlateCountChanged. Tapping an openable plate asks the presenter to authorize
 * for that plate, which ends in launchMiniProgram; other tappable states show an explanation
 * dialog. An add-vehicle row, shown only for one to four plates, and the empty view both open
 * plate binding.
 */
package com.hikvision.park.user.vehicle.deduction.open.wx;

import android.content.Intent;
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hikvision.cloudpark.R;
import com.hikvision.common.base.RecyclerViewDivider;
import com.hikvision.common.util.ToastUtils;
import com.hikvision.park.common.adapter.CommonAdapter;
import com.hikvision.park.common.adapter.base.ViewHolder;
import com.hikvision.park.common.api.bean.PlateControlInfo;
import com.hikvision.park.common.base.BaseMvpFragment;
import com.hikvision.park.common.dialog.DoubtExplainDialog;
import com.hikvision.park.user.vehicle.binding.PlateBindingActivity;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.List;

/**
 * Views are bound in onCreateView and released in onDestroyView. wxApi is created in onCreate,
 * before any view exists, so it is ready whenever launchMiniProgram runs.
 */
public class OpenWxDeductionFragment extends BaseMvpFragment<OpenWxDeductionPresenter>
        implements OpenWxDeductionView {

    @BindView(R.id.plate_list_recycler_view)
    RecyclerView mPlateListRecyclerView;
    @BindView(R.id.add_vehicle_layout)
    RelativeLayout mAddVehicleLayout;
    Unbinder unbinder;
    private IWXAPI wxApi;

    @Override public OpenWxDeductionPresenter createPresenter() {
        return new OpenWxDeductionPresenter();
    }

    /**
     * Each call starts a new WeChat authorization whose result loads the plates through the
     * presenter.
     */
    @Override public boolean loadData() {
        presenter.refreshPlates();
        return true;
    }

    /**
     * Called for every load after the first. The adapter already holds the list the presenter
     * refilled in place, so a data-set refresh is enough. The add row shows only for 1 to 4
     * plates: 0 hides it, leaving the empty view's own add link, and 5 or more hides it.
     */
    @Override public void onPlateCountChanged(int plateCount) {
        mPlateListRecyclerView.getAdapter().notifyDataSetChanged();
        mAddVehicleLayout.setVisibility(plateCount > 0 && plateCount < 5 ?
                View.VISIBLE : View.GONE);
    }

    /**
     * Builds the adapter once, on the first load; each row derives its label, colour, trailing
     * icon and tap action from status and the support flags.
     */
    @Override public void showPlates(final List<PlateControlInfo> plates) {
        BaseQuickAdapter adapter = new CommonAdapter<PlateControlInfo>(getActivity(),
                R.layout.plate_deduction_info_list_item_layout, plates) {
            @Override protected void convertItem(ViewHolder holder, final PlateControlInfo plate,
                                                 int position) {
                holder.setText(R.id.plate_num_tv, plate.getPlateNo());
                final int stringRes;
                // Status 0 with supportOpen 1 gives to_open, status 0 otherwise gives
                // not_open_yet, and any nonzero status, not only 1, gives has_opened.
                if (plate.getStatus() == 0) {
                    if (plate.getSupportOpen() == 1) {
                        stringRes = R.string.to_open;
                    } else {
                        stringRes = R.string.not_open_yet;
                    }
                } else {
                    stringRes = R.string.has_opened;
                }
                holder.setText(R.id.open_state_tv, getString(stringRes));
                // Only the to_open case uses the accent colour; every other label uses the form
                // title colour.
                holder.setTextColor(R.id.open_state_tv,
                        getResources().getColor(plate.getStatus() == 0 &&
                                plate.getSupportOpen() == 1 ? R.color.colorAccent
                                : R.color.form_title_text_color));
                TextView openStateTv = (TextView) holder.getView(R.id.open_state_tv);
                final int drawableRes;
                // Arrow icon when an action is possible: opening an unopened plate (status 0,
                // supportOpen 1) or closing an opened one (status 1, supportClose 1).
                if (plate.getStatus() == 0 &&
                        plate.getSupportOpen() == 1 ||
                        plate.getStatus() == 1 &&
                                plate.getSupportClose() == 1) {
                    drawableRes = R.drawable.ic_next;
                    openStateTv.setClickable(true);
                } else if (plate.getStatus() == 0 &&
                        plate.getSupportOpen() == 0 &&
                        !TextUtils.isEmpty(plate.getOpenExplain()) ||
                        plate.getStatus() == 1 &&
                                plate.getSupportClose() == 0 &&
                                !TextUtils.isEmpty(plate.getCloseExplain())) {
                    // Doubt icon when the action is unsupported but an explanation exists; a null
                    // or empty explanation falls through to the plain case.
                    drawableRes = R.drawable.ic_doubt;
                    openStateTv.setClickable(true);
                } else {
                    // Any other case, including statuses other than 0 and 1, gets no icon and no
                    // tap; drawable 0 also clears an icon left on a recycled row.
                    openStateTv.setClickable(false);
                    drawableRes = 0;
                }
                openStateTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, drawableRes, 0);
                // A clickable opened plate shows the close explanation. A clickable unopened plate
                // that supports opening starts WeChat authorization for that plate number; one that
                // does not shows the open explanation.
                if (openStateTv.isClickable()) {
                    openStateTv.setOnClickListener(new View.OnClickListener() {
                        @Override public void onClick(View v) {
                            if (plate.getStatus() == 1) {
                                showDoubtExplainDialog(plate.getCloseExplain());
                            } else if (plate.getSupportOpen() == 0) {
                                showDoubtExplainDialog(plate.getOpenExplain());
                            } else {
                                presenter.authorizeForPlate(plate.getPlateNo());
                            }
                        }
                    });
                }
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
        // The adapter shows this in place of rows when the list is empty; its add link opens plate
        // binding just like the add row.
        View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout
                        .vehicle_deduction_info_list_empty_view,
                mPlateListRecyclerView, false);
        emptyView.findViewById(R.id.add_vehicle_tv).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                openPlateBinding();
            }
        });
        adapter.setEmptyView(emptyView);
        mPlateListRecyclerView.setAdapter(adapter);
        // Same 1-to-4 rule as onPlateCountChanged, e.g. 3 plates show the add row and 5 plates
        // hide it.
        if (plates.size() > 0 && plates.size() < 5) {
            mAddVehicleLayout.setVisibility(View.VISIBLE);
        } else {
            mAddVehicleLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a launch request for the release build of the mini program, opening the page at the
     * server-supplied path, and hands it to the WeChat API created in onCreate.
     */
    @Override public void launchMiniProgram(String path) {
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = "YOUR_MINI_PROGRAM_ID";
        req.path = path;
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        wxApi.sendReq(req);
    }

    @Override public void showAuthFailed() {
        ToastUtils.showShortToast(getActivity(), R.string.auth_login_fail, false);
    }

    @OnClick(R.id.add_vehicle_layout)
    public void onAddVehicleLayoutClicked() {
        openPlateBinding();
    }

    /**
     * Creates the WeChat API handle once per fragment instance, before any view is created.
     */
    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wxApi = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WX_APP_ID");
    }

    /**
     * Binds views first, since the list field is null until then, then gives the list a vertical
     * layout and a divider; unbinder is kept for onDestroyView.
     */
    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                       Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_open_wx_deduction, container, false);
        unbinder = ButterKnife.bind(this, view);
        mPlateListRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mPlateListRecyclerView.addItemDecoration(new RecyclerViewDivider(getActivity(), 0, 0, 0));
        return view;
    }

    /**
     * Clears the bindings so the fields no longer point at the destroyed view hierarchy.
     */
    @Override public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setToolbarTitle(getString(R.string.wx_deduction));
    }

    private void openPlateBinding() {
        startActivity(new Intent(getActivity(), PlateBindingActivity.class));
    }

    /**
     * Passes a title string and the explanation text to DoubtExplainDialog as the "title" and
     * "content" arguments; using the child fragment manager ties the dialog to this fragment.
     */
    private void showDoubtExplainDialog(String describe) {
        DoubtExplainDialog dialog = new DoubtExplainDialog();
        Bundle bundle = new Bundle();
        bundle.putString("title", getString(R.string.wx_deduction_close));
        bundle.putString("content", describe);
        dialog.setArguments(bundle);
        dialog.show(getChildFragmentManager(), null);
    }
}
