/*
 * A plain bill entry that carries only the fields inherited from BillInfo and adds nothing.
 */
package com.hikvision.park.common.api.bean;

public class BillItem extends BillInfo {
}
