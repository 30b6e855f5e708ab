/*
 * Empty marker interface implemented by the batch-payment presenter.
 */
package com.hikvision.park.user.park.pay;

interface PaySelectable {

}
