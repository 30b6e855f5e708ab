/*
 * Empty marker interface that UserCollectionListPresenter implements; it declares nothing.
 */
package com.hikvision.park.user.collection;

interface UserCollectionListContract {

}
