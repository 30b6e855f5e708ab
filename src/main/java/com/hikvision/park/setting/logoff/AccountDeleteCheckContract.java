/*
 * Empty marker contract that the account-deletion check presenter implements; it declares no
 * methods.
 */
package com.hikvision.park.setting.logoff;

public interface AccountDeleteCheckContract {
}
