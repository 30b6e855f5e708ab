/*
 * A city group entry that carries only the fields inherited from ParkInfo and adds nothing.
 */
package com.hikvision.park.common.api.bean;

public class CityGroupInfo extends ParkInfo {
}
