/*
 * Empty interface implemented by the record list presenter; declares no methods.
 */
package com.hikvision.park.user.park.record;

interface ParkingPayRecordContract {

}
