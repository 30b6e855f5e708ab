/*
 * Empty package-private interface; it declares no members for implementers to provide.
 */
package com.hikvision.park.bag.suitableparkings;

interface SuitableParkingListPresenterContract {

}
