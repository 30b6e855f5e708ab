package com.hikvision.park.customerservice.bill.feedback;

/**
 * Function: 仅用于标注Presenter
 */
interface FeedbackMarker {
}
