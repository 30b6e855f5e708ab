/*
 * Marker view interface that types the admin vehicle presenter; it adds nothing to MvpView.
 */
package com.hikvision.park.user.bag.adminvehicle;

import com.hikvision.park.common.base.MvpView;

interface AdminVehicleView extends MvpView {
}
