/*
 * Lists the user's plates either for managing them or for choosing among them, depending on
 * arguments read in onCreate. loadData asks the presenter for plates: the general list, or for
 * busiType 1 the plates selectable at the park. The presenter calls showPlates, which builds a
 * fresh adapter each time over the presenter's own list. In management mode, taps open details,
 * long presses delete and the child button sets the default. In choose mode, taps either return
 * one plate at once or toggle check marks that the confirm item returns together.
 */
package com.hikvision.park.user.vehicle.list;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hikvision.cloudpark.R;
import com.hikvision.common.base.RecyclerViewDivider;
import com.hikvision.common.util.ToastUtils;
import com.hikvision.common.widget.AutoScalingTextView;
import com.hikvision.park.common.adapter.CommonAdapter;
import com.hikvision.park.common.adapter.base.ViewHolder;
import com.hikvision.park.common.api.bean.PlateBagInfo;
import com.hikvision.park.common.api.bean.PlateInfo;
import com.hikvision.park.common.base.BaseMvpFragment;
import com.hikvision.park.common.dialog.ConfirmDialog;
import com.hikvision.park.common.util.PlateUtils;
import com.hikvision.park.user.vehicle.binding.PlateBindingFragment;
import com.hikvision.park.user.vehicle.detail.VehicleDetailActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 车辆列表界面
 */

public class PlateListFragment extends BaseMvpFragment<PlateListPresenterImpl> implements
        PlateListView {

    /**
     * When a listener is present, single-choice taps go to it and then navigate back, instead of
     * finishing with an activity result.
     */
    public interface OnPlateChosenListener{
        /**
         * 车牌选中事件，在选择模式下调用
         * @param plateNum 车牌号码
         * @param plateColor 车牌颜色
         */
        void onPlateChosen(String plateNum, Integer plateColor);
    }

    private OnPlateChosenListener choiceListener;

    /**
     * Compared with the presenter's max plate count in isDefaultBusiType, not with busiType.
     */
    private static final Integer DEFAULT_BUSI_TYPE = 1;

    /**
     * 选择模式标记，不置为true表示用户只是想管理车辆
     */
    private boolean chooseMode = false;
    /**
     * 支持多选车辆的模式
     */
    private boolean supportMultiple = false;
    /**
     * 停车场id
     */
    private long parkId;
    /**
     * 业务类型，为1时按停车场获取可选车牌
     */
    private int busiType = -1;

    /**
     * The presenter's list, stored by reference in showPlates. Item handlers index into it, and
     * the confirm action scans its check flags.
     */
    private List<PlateInfo> plates;

    private RecyclerView plateRecyclerView;

    /**
     * 多选模式下已选的车牌号
     */
    private ArrayList<String> choosePlateNos;

    private View createAddFooterView() {
        // A new footer is inflated for each adapter that showPlates builds.
        return requireActivity().getLayoutInflater().inflate(R.layout.add_vehicle_footer_view_layout, null);
    }

    @Override
    public PlateListPresenterImpl createPresenter() {
        return new PlateListPresenterImpl();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        Bundle bundle = getArguments();
        if (bundle != null) {
            chooseMode = bundle.getBoolean("choose_mode", false);
            supportMultiple = bundle.getBoolean("is_support_multiple", false);
            // Preselected plate numbers are read only in multi-select mode. Otherwise
            // choosePlateNos stays null and the presenter checks nothing.
            if (supportMultiple) {
               choosePlateNos = (ArrayList<String>)bundle.getSerializable("choose_plate_nos");
            }
            busiType = bundle.getInt("busi_type", -1);
            // parkId defaults to 0 when absent and is used only when busiType is 1.
            parkId = bundle.getLong("park_id");
        }
    }

    @Override
    public boolean loadData() {
        presenter.loadPlates(busiType, parkId, choosePlateNos);
        return true;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.clear();
        // The confirm action appears only when choosing several plates, because a single choice
        // returns on tap.
        if (supportMultiple && chooseMode) {
            inflater.inflate(R.menu.confirm, menu);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_plate_list, container, false);
        plateRecyclerView = view.findViewById(R.id.plate_list_recycler_view);
        plateRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        RecyclerViewDivider divider = new RecyclerViewDivider(getActivity(), 0, 0, 0);
        plateRecyclerView.addItemDecoration(divider);
        return view;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == R.id.confirm){
            // With no plates the confirm item is left unhandled (the method returns false) and the
            // screen stays open.
            if(plates == null || plates.isEmpty()){
                return false;
            }
            // Every plate whose check flag is set is returned, including those the presenter
            // marked from "choose_plate_nos". For example, three plates with the first and third
            // checked return a two-element list.
            ArrayList<PlateInfo> selectedPlates = new ArrayList<>();
            for(PlateInfo plate : plates){
                if(plate.isCheck()){
                    selectedPlates.add(plate);
                }
            }
            Intent intent = new Intent();
            intent.putExtra("plate_infos", selectedPlates);
            intent.putExtra("is_multiple", supportMultiple);
            requireActivity().setResult(Activity.RESULT_OK, intent);
            requireActivity().finish();
            return true;
        }
        return false;
    }

    /**
     * getIsDefault may be null, and only an explicit 1 counts as the default.
     */
    private boolean isDefaultPlate(PlateInfo plate) {
        return plate.getIsDefault() != null && plate.getIsDefault() == 1;
    }

    /**
     * 当前是否是依默认停车业务展示
     */
    private boolean isDefaultBusiType() {
        // True only when the max plate count equals 1. That count is set only by the presenter's
        // general list load. The result decides whether the detail label shows and whether a tap
        // opens the detail screen.
        return presenter.getMaxPlateCount().intValue() == DEFAULT_BUSI_TYPE.intValue();
    }

    @Override
    public void onResume() {
        super.onResume();
        setToolbarTitle(getString(chooseMode ? R.string.choose_plate : R.string.vehicle_manage));
    }

    @Override
    public void showPlates(final List<PlateInfo> plates) {
        this.plates = plates;
        // The item layout depends on the mode, and each adapter build reads the same plates list.
        CommonAdapter<PlateInfo> adapter = new CommonAdapter<PlateInfo>(getActivity(),
                chooseMode ? R.layout.plate_choose_list_item_layout : R.layout
                .plate_list_item_layout, plates) {

            @Override
            protected void convertItem(ViewHolder holder, PlateInfo plateInfo,
                                       int pos) {
                AutoScalingTextView plateNumTv = holder.getView(R.id.plate_num_tv);
                plateNumTv.setTextColor(PlateUtils.getPlateTextColor(getResources(), plateInfo.getPlateColor()));
                plateNumTv.setScalingText(PlateUtils.buildHighlightedPlate(getResources(), plateInfo.getPlateNo()));
                plateNumTv.setBackgroundResource(PlateUtils.getPlateBackground(plateInfo.getPlateColor()));
                if (chooseMode) {
                    // 车包车牌的可选判断
                    holder.setAlpha(R.id.root_layout,isPlateSelectable(plateInfo) ? 1F : 0.5F);
                    holder.setVisible(R.id.check_img, plateInfo.isCheck());
                    // For busiType 1 the presenter filled the list from the park request, so items
                    // are cast to PlateBagInfo. A non-bagable plate shows the server's explanation
                    // when one is given.
                    if (busiType == 1) {
                        PlateBagInfo plateBagInfo = (PlateBagInfo) plateInfo;
                        if (plateBagInfo.getBagable() == 0 && !TextUtils.isEmpty(plateBagInfo.getExplain())) {
                            holder.setVisible(R.id.explain_tv, true);
                            holder.setText(R.id.explain_tv, plateBagInfo.getExplain());
                        } else {
                            holder.setVisible(R.id.explain_tv, false);
                        }
                        // The top hint shows only on the first row, and only in multi-select mode.
                        holder.setVisible(R.id.top_hint_tv, supportMultiple && pos == 0);
                    }
                } else {
                    holder.setVisible(R.id.detail_tv, isDefaultBusiType());
                    // chooseMode is false in this branch, so the default toggle is always visible
                    // here.
                    holder.setVisible(R.id.default_set_chk_tv, !chooseMode);
                    TextView defaultSetChkTv = holder.getView(R.id.default_set_chk_tv);
                    defaultSetChkTv.setCompoundDrawablesWithIntrinsicBounds(isDefaultPlate
                            (plateInfo) ? R.drawable.chk_selected_small : R.drawable.chk_unselected_small, 0,
                            0, 0);
                    holder.setText(R.id.default_set_chk_tv,
                            getString(isDefaultPlate(plateInfo) ? R.string.default_plate : R.string
                                    .set_default));
                    // Registers the default toggle for the child click listener set below.
                    holder.addOnClickListener(R.id.default_set_chk_tv);
                }
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (position >= 0 && position <= plates.size()) {
                    PlateInfo plateInfo = plates.get(position);
                    if (chooseMode){
                        // 检测车包模式可选中
                        if (!isPlateSelectable(plateInfo)) {
                            return;
                        }

                        // 单选模式
                        if (!supportMultiple) {
                            // With a listener, the plate number and color go to it and the screen
                            // goes back. Otherwise the whole PlateInfo is returned as the activity
                            // result under "plate_info".
                            if(choiceListener != null){
                                choiceListener.onPlateChosen(plateInfo.getPlateNo(), plateInfo.getPlateColor());
                                requireActivity().onBackPressed();
                            }else{
                                Intent intent = new Intent();
                                intent.putExtra("plate_info", plateInfo);
                                intent.putExtra("is_multiple", supportMultiple);
                                requireActivity().setResult(Activity.RESULT_OK, intent);
                                requireActivity().finish();
                            }

                        } else {
                            // 多选模式
                            if(choosePlateNos != null){
                                // Keeps choosePlateNos in step with the check marks. For example,
                                // tapping a checked plate removes its number and unchecks it, and
                                // then the whole list is redrawn.
                                if(plateInfo.isCheck()){
                                    choosePlateNos.remove(plateInfo.getPlateNo());
                                }else{
                                    choosePlateNos.add(plateInfo.getPlateNo());
                                }
                            }
                            plateInfo.setCheck(!plateInfo.isCheck());
                            adapter.notifyDataSetChanged();
                        }
                    } else if (isDefaultBusiType()) {
                        // Passes the plate id under "plate_id", the key the detail fragment reads.
                        Intent intent = new Intent(getActivity(), VehicleDetailActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putLong("plate_id", plateInfo.getPlateId());
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                }
            }
        });
        // A long press deletes only in management mode, and returning false in choose mode leaves
        // the event unhandled. After a delete the presenter reloads and calls showPlates again.
        adapter.setOnItemLongClickListener((baseAdapter, view, position) -> {
            if (!chooseMode) {
                // 非选择模式，可以删除车牌
                ConfirmDialog confirmDialog = new ConfirmDialog();
                confirmDialog.setContent(getString(R.string.confirm_to_delete_vehicle));
                confirmDialog.setConfirmListener(passed -> {
                    if (passed) {
                        presenter.deletePlate(plates.get(position));
                    }
                });
                confirmDialog.show(getChildFragmentManager(), null);
                return true;
            }
            return false;
        });
        // Tapping the toggle on the current default does nothing. Otherwise the presenter sets the
        // plate as default and later calls refreshPlates.
        adapter.setOnItemChildClickListener((baseAdapter, view, position) -> {
            PlateInfo plateInfo = plates.get(position);
            if (isDefaultPlate(plateInfo)) {
                return;
            }
            presenter.setDefaultPlate(plateInfo);
        });
        // Shown by the adapter while the list has no items.
        adapter.setEmptyView(R.layout.vehicle_list_empty_view, plateRecyclerView);
        // The add footer appears only with fewer than five plates, and its limit tip is hidden
        // when the list is empty. For example, 0 plates shows the footer without the tip, 3 shows
        // both, and 5 shows neither.
        if(plates.size() < 5){
            View footerView = createAddFooterView();
            View tipView = footerView.findViewById(R.id.max_add_count_tip_tv);
            tipView.setVisibility(plates.isEmpty() ? View.GONE : View.VISIBLE);
            adapter.addFooterView(footerView);
            footerView.setOnClickListener(v -> {
                FragmentManager manager = requireFragmentManager();
                FragmentTransaction transaction = manager.beginTransaction();
                PlateBindingFragment bindingFragment = new PlateBindingFragment();
                // Replaces this list with the binding screen in the same container and adds the
                // change to the back stack, so back returns to the list.
                transaction.replace(R.id.ui_container, bindingFragment);
                transaction.addToBackStack(null);
                transaction.commit();
            });
        }
        plateRecyclerView.setAdapter(adapter);
    }


    @Override
    public void onDefaultPlateSet() {
        ToastUtils.showShortToast(getActivity(), R.string.default_plate_set_success, true);
    }

    @Override
    public void onPlateDeleted() {
        ToastUtils.showShortToast(getActivity(), R.string.vehicle_delete_success, true);
    }

    @Override
    public void refreshPlates() {
        // The adapter holds the same list the presenter changed, so a redraw is enough. This needs
        // showPlates to have set an adapter first.
        plateRecyclerView.getAdapter().notifyDataSetChanged();
    }

    /**
     * 检测车辆是否可选中：车包车牌仅在可用时可被选择
     *
     * @return true: 可被选中
     */
    private boolean isPlateSelectable(PlateInfo plateInfo) {
        // Ordinary plates are always selectable, and a bag plate only when getBagable() is 1.
        return !(plateInfo instanceof PlateBagInfo) || ((PlateBagInfo) plateInfo).getBagable() == 1;
    }
}
