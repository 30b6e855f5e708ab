/*
 * Empty contract interface that AdminVehiclePresenter implements; it declares no methods.
 */
package com.hikvision.park.user.bag.adminvehicle;

interface AdminVehicleContract {
}
