/*
 * Reacts to the call-confirm dialog. A confirm triggers a CALL_PHONE permission check through
 * PermissionUtils, and PermissionResultListener later either dials or shows the denied dialog. A
 * cancel does nothing.
 */
package com.hikvision.park.park.complain.detail;

import com.hikvision.common.util.PermissionUtils;
import com.hikvision.park.common.dialog.ConfirmDialog;

/**
 * Handles the confirm dialog: on confirm it checks the call-phone permission before dialing.
 */
class CallConfirmListener implements ConfirmDialog.ConfirmListener {

    /**
     * Package-visible so PermissionResultListener can reach the fragment and the number captured
     * when the dialog opened.
     */
    final ComplaintDetailFragment fragment;
    final String phone;

    CallConfirmListener(ComplaintDetailFragment fragment, String phone) {
        this.fragment = fragment;
        this.phone = phone;
    }

    @Override
    public void onResult(boolean result) {
        if (result) {
            PermissionUtils.checkPermissionStatus(fragment, PermissionUtils.CALL_PHONE,
                    new PermissionResultListener(this));
        }
    }
}
