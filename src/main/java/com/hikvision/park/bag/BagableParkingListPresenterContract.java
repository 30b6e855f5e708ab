/*
 * Empty marker interface implemented by the park list presenter.
 */
package com.hikvision.park.bag;

interface BagableParkingListPresenterContract {

}
