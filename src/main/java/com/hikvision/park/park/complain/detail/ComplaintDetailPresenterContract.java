/*
 * Empty interface the detail presenter implements; it declares no methods.
 */
package com.hikvision.park.park.complain.detail;

interface ComplaintDetailPresenterContract {
}
