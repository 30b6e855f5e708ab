/*
 * Empty contract interface that ChoosePayMethodPresenter implements; it declares no methods.
 */
package com.hikvision.park.choosepaymethod;

interface ChoosePayMethodPresenterContract {

}
