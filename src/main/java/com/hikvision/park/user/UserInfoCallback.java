/*
 * Declares an empty interface with no members.
 */
package com.hikvision.park.user;

public interface UserInfoCallback {
}
