package com.hikvision.park.user.vehicle.binding;

/**
 * What the plate binding presenter offers its screen.
 */
interface PlateBindingContract {
    void loadOptions();
}
