/*
 * Shows parking records in a paged list and opens a record's detail screen when a row is tapped.
 * loadData asks the presenter for page 1, and that page arrives in showRecords, which builds a new
 * adapter with load-more wired to presenter.loadMore. Later pages arrive through showLoadComplete,
 * and showLoadEnd stops further loading. Each row shows entry time, plate, park name, duration and
 * fee, plus the same finished label.
 */
package com.hikvision.park.user.park.record;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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
import com.hikvision.park.common.api.bean.ParkRecordInfo;
import com.hikvision.park.common.base.BaseMvpFragment;
import com.hikvision.park.park.ParkRecordDetailActivity;

import java.util.List;

/**
 * 说明 : 停车缴费记录列表
 */

public class ParkingPayRecordListFragment extends
		BaseMvpFragment<ParkingPayRecordListPresenter> implements ParkingPayRecordListView {

	@BindView(R.id.parking_record_list_rv)
	RecyclerView mParkingRecordListRv;
	Unbinder unbinder;

	/**
	 * Null until the first page reaches showRecords, so showLoadEnd and showLoadComplete must only
	 * run after page 1 has been shown.
	 */
	private CommonAdapter<ParkRecordInfo> adapter;


	@Override
	public ParkingPayRecordListPresenter createPresenter() {
		return new ParkingPayRecordListPresenter();
	}

	@Override
	public void showLoadEnd() {
		adapter.loadMoreEnd();
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
		setToolbarTitle(getString(R.string.park_record));
	}


	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
							 @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_parking_pay_record_list, container, false);
		unbinder = ButterKnife.bind(this, view);
		mParkingRecordListRv.setLayoutManager(new LinearLayoutManager(getActivity()));
		mParkingRecordListRv.addItemDecoration(new RecyclerViewDivider(getActivity(), 0, 0, 0));
		// Pull-to-refresh is set up on the list by the base class.
		initSwipeRefresh(mParkingRecordListRv);
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		unbinder.unbind();
	}

	@Override
	public boolean loadData() {
		// Always starts from page 1; later pages come only through the adapter's load-more
		// callback.
		presenter.loadPage(1);
		return false;
	}

	/**
	 * 展示停车记录列表
	 *
	 * @param records
	 */
	@Override
	public void showRecords(final List<ParkRecordInfo> records) {
		// A new adapter replaces any earlier one each time page 1 arrives, so earlier load-more
		// state is dropped with it.
		adapter = new CommonAdapter<ParkRecordInfo>(getActivity(),
				R.layout.park_record_list_item_layout,
				records) {
			@Override
			protected void convertItem(ViewHolder holder, ParkRecordInfo item, int position) {
				bindRecordItem(holder, item);
			}
		};
		adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
				// The position indexes the same list the adapter was built on.
				openRecordDetail(records.get(position));
			}
		});
		// The empty view appears when the record list has no items.
		adapter.setEmptyView(R.layout.empty_view_for_park_record_list, mParkingRecordListRv);
		adapter.setEnableLoadMore(true);
		// When the list is scrolled to its end, the presenter either requests the next page or
		// reports that loading has ended.
		adapter.setOnLoadMoreListener(() -> presenter.loadMore(), mParkingRecordListRv);
		mParkingRecordListRv.setAdapter(adapter);
	}

	@Override
	public void showLoadComplete() {
		adapter.notifyDataSetChanged();
		// Resetting the load-more state lets the next scroll to the end trigger another page.
		adapter.loadMoreComplete();
	}

	private void bindRecordItem(ViewHolder holder, ParkRecordInfo item) {
		holder.setText(R.id.park_in_time_tv, item.getParkStartTime());
		holder.setText(R.id.plate_num_tv, item.getFormatPlateNo());
		holder.setText(R.id.park_name_tv, item.getParkName());

		holder.setText(R.id.park_total_time_tv,
				getString(R.string.park_time_colon, item.getParkTimeText()));

		// Null shows no fee text, 0 shows the free label, and any other value shows the currency
		// sign followed by AmountUtils.fen2yuan(fee).
		Integer fee = item.getShouldPayTotal();
		String tips;
		if (fee == null) {
			tips = "";
		} else if (fee == 0) {
			tips = getString(R.string.free);
		} else {
			tips = getString(R.string.rmb_sign) + AmountUtils.fen2yuan(fee);
		}
		holder.setText(R.id.fee_tv, tips);

		// Every row gets the same finished label, whatever the record holds.
		holder.setText(R.id.park_state_tv, getString(R.string.finished));
	}

	/**
	 * 打开停车记录详情页面
	 *
	 * @param recordInfo
	 */
	public void openRecordDetail(ParkRecordInfo recordInfo) {
		Intent intent = new Intent(getActivity(), ParkRecordDetailActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("unique_id", recordInfo.getUniqueId());
		bundle.putLong("park_id", recordInfo.getParkId());
		// Only a value of exactly 1 counts as finished; every other value sends false.
		bundle.putBoolean("is_finished", recordInfo.getIsFinished() == 1);
		intent.putExtra("bundle", bundle);
		// requireActivity throws IllegalStateException if the fragment is no longer attached.
		requireActivity().startActivity(intent);
	}

}
