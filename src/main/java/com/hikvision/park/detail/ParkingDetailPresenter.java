/*
 * Loads one park's details and keeps the result for later actions. loadDetail zips the park
 * request with the invoice request, stores the merged ParkInfo and hands it to the view. Bag
 * order, collection, navigation, share and map requests then read that stored copy, and each does
 * nothing while it is null. Collection changes update the stored flag only after the server call
 * succeeds.
 */
package com.hikvision.park.detail;

import com.cloud.api.bean.BaseBean;
import com.hikvision.common.logging.PLog;
import com.hikvision.park.common.analytics.Analytics;
import com.hikvision.park.common.api.bean.ParkInfo;
import com.hikvision.park.common.api.bean.model.CountInfo;
import com.hikvision.park.common.base.BasePresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Single;

import java.util.concurrent.TimeUnit;

/**
 * 停车场详情界面逻辑处理实现类
 *
 */
public class ParkingDetailPresenter extends BasePresenter<ParkingDetailView> implements ParkingDetailMarker {

    /**
     * Last merged result; it is null until the first load succeeds and is replaced by each later
     * load.
     */
    private ParkInfo parkDetail;
    /**
     * Set by loadDetail and reused by the collection and share requests.
     */
    private Long parkId;

    private boolean isDetailLoaded() {
        if (parkDetail == null) {
            PLog.e("Park detail info is null");
            return false;
        } else {
            return true;
        }
    }

    @Override
    protected void attachView(ParkingDetailView view) {
        super.attachView(view);
    }

    public void loadDetail(Long parkId) {
        this.parkId = parkId;
        // The park request carries the current driver id along with the park id.
        Single<ParkInfo> parkObservable = httpHelper.getParkInfo(this.parkId, accountManager.getDriverId());
        Single<CountInfo> tipObservable = httpHelper.getInvoiceValidTime(this.parkId)
                .onErrorReturn(ignored -> {
                    CountInfo countInfo = new CountInfo();
                    countInfo.setStringValue("");
                    return countInfo;
                });
        // Both requests are combined; the result waits 100 ms, runs upstream on the io scheduler
        // and delivers on the main thread.
        request(Single.zip(parkObservable, tipObservable, ParkDetailMerger.INSTANCE)
            .delay(100L, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()), parkInfo -> {
                parkDetail = parkInfo;
                getMvpView().showParkDetail(parkDetail);
            });
    }

    public void onBagClicked() {
        if (!isDetailLoaded()) {
            return;
        }
        getMvpView().launchBagOrder(parkDetail);
    }

    public void toggleCollection() {
        // When the user is not logged in, the view is sent to login and nothing is requested.
        if (!isLoggedIn()) {
            getView().startLogin();
            return;
        }
        if (parkDetail == null) {
            return;
        }
        Single<BaseBean> observable;
        Consumer<BaseBean> onNext;
        // The request is chosen from the stored flag: 0 adds and any other value deletes. The flag
        // flips only in the success consumer, so a stored 1 sends a delete, becomes 0 on success,
        // and the next call adds.
        if (parkDetail.getIsCollected() == 0) {
            Analytics.onEventWithChild(getContext(), "collection_action", "收藏");
            observable = httpHelper.addCollectPark(parkId);
            onNext = baseBean -> {
                parkDetail.setIsCollected(1);
                getMvpView().onCollectionSuccess();
            };
        } else {
            Analytics.onEventWithChild(getContext(), "collection_action", "取消收藏");
            observable = httpHelper.deleteCollectPark(parkId);
            onNext = baseBean -> {
                parkDetail.setIsCollected(0);
                getMvpView().onCollectionCanceled();
            };
        }
        request(observable, onNext);
    }

    public void navigate() {
        if (parkDetail == null) {
            return;
        }
        getMvpView().openNavi(parkDetail.getParkName(), parkDetail.getLatitude(),
                parkDetail.getLongitude());
    }

    public void share() {
        if (parkDetail == null) {
            return;
        }
        getMvpView().showShareDialog(parkId, parkDetail.getParkName(), parkDetail.getShareUrl());
    }

    public void openMap() {
        if (parkDetail == null) {
            return;
        }
        // The stored coordinates are strings, and Double.valueOf throws on null or non-numeric
        // values.
        getMvpView().openDisplayLocation(parkDetail.getParkName(), Double.valueOf(parkDetail.getLatitude()),
                Double.valueOf(parkDetail.getLongitude()));
    }
}
