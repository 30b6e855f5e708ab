/*
 * Empty package-private marker interface, implemented here by CommonWebPresenter.
 */
package com.hikvision.park.common.activity;

interface ActivityMarker {

}
