package com.hikvision.park.park.complain.detail;

import com.hikvision.common.util.PermissionUtils;
import com.hikvision.park.common.dialog.ConfirmDialog;

/**
 * Handles the confirm dialog: on confirm it checks permission request 1 before dialing.
 */
class CallConfirmListener implements ConfirmDialog.ConfirmListener {

    final ComplaintDetailFragment fragment;
    final String phone;

    CallConfirmListener(ComplaintDetailFragment fragment, String phone) {
        this.fragment = fragment;
        this.phone = phone;
    }

    @Override
    public void onResult(boolean result) {
        if (result) {
            // The same request code 1 is used by showPermissionDialog.
            PermissionUtils.checkPermissionStatus(fragment, 1, new PermissionResultListener(this));
        }
    }
}
