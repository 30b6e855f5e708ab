/*
 * An empty interface: it declares no methods, constants or nested types to implement.
 */
package com.hikvision.park.user.bag.detail;

interface BagDetailContract {

}
