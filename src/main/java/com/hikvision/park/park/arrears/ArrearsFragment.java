/*
 * Shows the arrears records for one plate. onCreate reads the unique id, park id and plate from
 * the arguments, and loadData passes them to ArrearsPresenter. The presenter answers through
 * showArrears, which builds the adapter on the first answer and only refreshes it afterwards. Each
 * row opens the record detail screen for its own ids.
 */
package com.hikvision.park.park.arrears;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hikvision.cloudpark.R;
import com.hikvision.common.base.RecyclerViewDivider;
import com.hikvision.common.util.AmountUtils;
import com.hikvision.park.common.adapter.CommonAdapter;
import com.hikvision.park.common.adapter.base.ViewHolder;
import com.hikvision.park.common.api.bean.SimpleParkRecord;
import com.hikvision.park.common.base.BaseMvpFragment;
import com.hikvision.park.common.widget.PlateNumTextView;
import com.hikvision.park.park.ParkRecordDetailActivity;

import java.util.ArrayList;

public class ArrearsFragment extends BaseMvpFragment<ArrearsPresenter> implements ArrearsView {

    @BindView(R.id.arrears_rl)
    RecyclerView mArrearsRl;
    @BindView(R.id.empty_tip_tv)
    TextView mEmptyTipTv;
    @BindView(R.id.empty_tip_layout)
    FrameLayout mEmptyTipLayout;
    /**
     * Set in onCreateView and released in onDestroyView, after which the bound view fields are
     * null.
     */
    Unbinder unbinder;
    @BindView(R.id.plate_no_tv)
    PlateNumTextView mPlateNoTv;
    private String uniqueId;
    private long parkId;
    private String plateNo;

    @Override
    public ArrearsPresenter createPresenter() {
        return new ArrearsPresenter();
    }

    @Override
    public boolean loadData() {
        presenter.loadArrears(uniqueId, parkId, plateNo);
        return true;
    }

    @Override
    public void showArrears(ArrayList<SimpleParkRecord> list, String plateNo) {
        // An empty result hides the list and shows the empty tip layout; a result with records
        // does the reverse.
        mArrearsRl.setVisibility(list.isEmpty() ? View.GONE : View.VISIBLE);
        mEmptyTipLayout.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
        // The adapter keeps the list it was created with. Later calls can simply notify it because
        // the presenter refills the same ArrayList instance instead of passing a new one.
        if (mArrearsRl.getAdapter() != null) {
            mArrearsRl.getAdapter().notifyDataSetChanged();
        } else {
            // These steps run only on the first result. Setting the empty text, plate, layout
            // manager and divider once keeps repeated loads from stacking dividers.
            mEmptyTipTv.setText(R.string.no_arrears_list);
            mPlateNoTv.setText(plateNo);
            mArrearsRl.setLayoutManager(new LinearLayoutManager(getActivity()));
            mArrearsRl.addItemDecoration(new RecyclerViewDivider(getActivity(), 0, 0, 0));
            BaseQuickAdapter<SimpleParkRecord, ViewHolder> adapter = new CommonAdapter<SimpleParkRecord>(getActivity(), R.layout
                    .arrears_list_item_layout, list) {
                @Override
                protected void convertItem(ViewHolder holder, SimpleParkRecord item, int position) {
                    // The plate block is shown on the first row only, so the plate acts as a
                    // header for the whole list.
                    holder.setVisible(R.id.plate_info_layout, position == 0);
                    holder.setText(R.id.plate_no_tv, plateNo);
                    holder.setText(R.id.park_name_tv, item.getParkName());
                    holder.setText(R.id.start_time_tv, item.getParkStartTime());
                    holder.setText(R.id.park_in_time_tv, item.getParkTimeText());
                    // The remaining amount is converted with AmountUtils.fen2yuan and then wrapped
                    // in the rmb_sign_format string.
                    holder.setText(R.id.arrears_fee_tv, getString(R.string.rmb_sign_format,
                            AmountUtils.fen2yuan(item.getShouldPayLeft())));

                    holder.setOnClickListener(R.id.bill_complain_btn, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Opens the detail for this row's own record, with its ids sent inside
                            // a nested bundle under the key "bundle".
                            Intent intent = new Intent(getActivity(), ParkRecordDetailActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("unique_id", item.getUniqueId());
                            bundle.putLong("park_id", item.getParkId().intValue());
                            intent.putExtra("bundle", bundle);
                            startActivity(intent);
                        }
                    });
                }
            };
            // The adapter's own empty view is shown when the list has no items.
            adapter.setEmptyView(R.layout.empty_view_for_arrears_list, mArrearsRl);
            mArrearsRl.setAdapter(adapter);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            uniqueId = arguments.getString("unique_id");
            // These keys match the launching intent's extras, which ArrearsActivity passes on as
            // the arguments. A missing park_id reads as 0.
            parkId = arguments.getLong("park_id");
            plateNo = arguments.getString("plate_no");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_arrears, container, false);
        unbinder = ButterKnife.bind(this, v);
        // The list stays hidden until the first showArrears call chooses between it and the empty
        // tip.
        mArrearsRl.setVisibility(View.GONE);
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the title is set again whenever the fragment returns to the
        // front.
        setToolbarTitle(getString(R.string.arrears_list));
    }
}
