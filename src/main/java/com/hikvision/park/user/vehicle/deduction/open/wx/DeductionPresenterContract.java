/*
 * Empty interface that the plate deduction presenter implements; it declares nothing.
 */
package com.hikvision.park.user.vehicle.deduction.open.wx;

interface DeductionPresenterContract {
}
