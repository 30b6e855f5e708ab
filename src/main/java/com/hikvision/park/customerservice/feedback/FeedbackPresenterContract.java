/*
 * Declares no members; FeedbackPresenter implements it as a marker.
 */
package com.hikvision.park.customerservice.feedback;

interface FeedbackPresenterContract {
}
