/*
 * Loads parking records page by page for the list screen. loadPage requests one page of pageSize
 * records and hands the result to the PageLoader. The loader's callback, set in attachView, shows
 * page 1 as a new list and only signals completion for later pages. loadMore asks the loader for
 * the next page number, or tells the view that loading has ended.
 */
package com.hikvision.park.user.park.record;

import com.hikvision.park.common.api.bean.ParkRecordInfo;
import com.hikvision.park.common.base.BasePresenter;
import com.hikvision.park.common.util.PageLoader;

import java.util.List;

public class ParkingPayRecordListPresenter extends
		BasePresenter<ParkingPayRecordListView> implements ParkingPayRecordContract {

	private static final Integer pageSize = 20;

	private PageLoader<ParkRecordInfo> pager = new PageLoader<>();

	@Override
	protected void attachView(ParkingPayRecordListView view) {
		super.attachView(view);
		// The callback is installed here, so a view must be attached before any page result comes
		// back.
		pager.setCallback(new PageLoader.PageCallback<ParkRecordInfo>() {
			@Override
			public void onDataLoaded(int pageNo, List<ParkRecordInfo> items) {
				if (pageNo == 1) {
					getView().showRecords(items);
				} else {
					getView().showLoadComplete();
				}
			}
		});
	}

	/**
	 * 加载指定分页记录
	 *
	 * @param pageNo
	 */
	public void loadPage(int pageNo) {
		request(
				httpHelper.getParkRecords(pageNo, pageSize, 3),
				result -> {
					pager.onResult(result);
				}
		);
	}

	/**
	 * 加载更多
	 */
	public void loadMore() {
		// The next page number comes from the loader's state after the previous result.
		if (pager.hasNextPage()) {
			loadPage(pager.getNextPageNo());
		} else {
			getView().showLoadEnd();
		}
	}

}
