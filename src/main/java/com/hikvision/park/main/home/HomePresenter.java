package com.hikvision.park.main.home;

import com.hikvision.park.main.common.NearbyContract;

/**
 *  首頁展示
 */
public interface HomePresenter extends NearbyContract {



}
