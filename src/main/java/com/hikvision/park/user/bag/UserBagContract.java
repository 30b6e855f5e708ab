/*
 * An empty interface with no methods, constants or nested types.
 */
package com.hikvision.park.user.bag;

interface UserBagContract {

}
