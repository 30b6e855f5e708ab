package com.hikvision.park.park.complain.detail;

import com.hikvision.common.util.PermissionUtils;

/**
 * Maps the permission check result onto the fragment, either dialing or explaining the denial.
 */
class PermissionResultListener implements PermissionUtils.OnPermissionStateListener {

    final CallConfirmListener callConfirmListener;

    PermissionResultListener(CallConfirmListener callConfirmListener) {
        this.callConfirmListener = callConfirmListener;
    }

    @Override
    public void onPermissionStateListener(int requestCode, int resultCode) {
        // 1：权限被拒绝，2：可以拨打电话
        if (resultCode == 1) {
            // Codes other than 1 and 2 are ignored.
            callConfirmListener.fragment.showPermissionDialog();
        } else if (resultCode == 2) {
            callConfirmListener.fragment.callPhone(callConfirmListener.phone);
        }
    }
}
