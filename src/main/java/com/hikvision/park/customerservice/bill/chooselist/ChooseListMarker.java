package com.hikvision.park.customerservice.bill.chooselist;

/**
 * Function: 仅用于标注Presenter
 */
interface ChooseListMarker {
}
