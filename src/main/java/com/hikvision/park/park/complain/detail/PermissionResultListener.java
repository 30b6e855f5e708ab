/*
 * Turns the outcome of the CALL_PHONE permission check into an action on the detail fragment. It
 * dials the number held by the CallConfirmListener or shows the permission-denied dialog.
 */
package com.hikvision.park.park.complain.detail;

import com.hikvision.common.util.PermissionUtils;

class PermissionResultListener implements PermissionUtils.OnPermissionStateListener {

    /**
     * Provides both the fragment and the phone number captured when the confirm dialog opened.
     */
    final CallConfirmListener callConfirmListener;

    PermissionResultListener(CallConfirmListener callConfirmListener) {
        this.callConfirmListener = callConfirmListener;
    }

    @Override
    public void onPermissionStateListener(int requestCode, int resultCode) {
        // Other states are ignored.
        if (resultCode == PermissionUtils.OnPermissionStateListener.DENIED) {
            callConfirmListener.fragment.showPermissionDialog();
        } else if (resultCode == PermissionUtils.OnPermissionStateListener.GRANTED) {
            // Dials the number from the listener, not the fragment's cached field.
            callConfirmListener.fragment.callPhone(callConfirmListener.phone);
        }
    }
}
