/*
 * Empty interface the presenter implements; it declares no methods.
 */
package com.hikvision.park.park.complain;

interface BillComplainPresenterContract {
}
