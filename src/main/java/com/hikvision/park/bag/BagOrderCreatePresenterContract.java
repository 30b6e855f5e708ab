/*
 * Empty marker interface implemented by the order-creation presenter.
 */
package com.hikvision.park.bag;

interface BagOrderCreatePresenterContract {

}
