/*
 * Empty marker interface that SearchPresenter implements; it declares no methods.
 */
package com.hikvision.park.search;

interface SearchContract {

}
