package com.hikvision.park.user.vehicle.binding;

/**
 * Empty marker interface.
 */
interface PlateBindingContract {
}
