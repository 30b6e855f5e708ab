/*
 * Shows a PermissionDeniedDialog whose main text, explanation and icon are chosen by the
 * permission type, with the given listener attached for the confirm action. An old dialog passed
 * in is dismissed first; then a fresh instance is built and shown through the FragmentManager with
 * no tag.
 */
package com.hikvision.park.common.util;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

import com.hikvision.cloudpark.R;
import com.hikvision.common.util.PermissionUtils;
import com.hikvision.park.common.dialog.ConfirmDialog;
import com.hikvision.park.common.dialog.PermissionDeniedDialog;

/**
 * Desc：权限对话框的工具类
 */

public class PermissionDialogUtil {

    /**
     * 通用展示权限对话框方法
     *
     * @param context         上下文
     * @param dialog          对话框
     * @param fragmentManager Fragment管理器
     * @param permissionType  权限类型
     * @param confirmListener 回调监听
     */
    public static void showPermissionDialog(
            Context context, PermissionDeniedDialog dialog, FragmentManager fragmentManager,
            int permissionType, ConfirmDialog.ConfirmListener confirmListener) {
        // Only the dialog passed in is dismissed. Reassigning the parameter below changes only the
        // local variable, so the caller keeps its reference to the old dialog and gets no handle
        // on the new one.
        if (dialog != null && !dialog.isHidden()) {
            dialog.dismiss();
        }
        dialog = new PermissionDeniedDialog();
        switch (permissionType) {
            case PermissionUtils.LOCATION:
                dialog.setContent(context.getString(R.string.need_loc_permission));
                dialog.setSecondaryContent(context.getString(R.string.loc_permission_description));
                dialog.setIconRes(R.drawable.ic_permission_loc);
                break;
            case PermissionUtils.STORAGE:
                dialog.setContent(context.getString(R.string.need_storage_permission));
                dialog.setSecondaryContent(context.getString(R.string.storage_permission_description));
                dialog.setIconRes(R.drawable.ic_permission_storage);
                break;
            case PermissionUtils.READ_PHONE_STATE:
            // Reading phone state and placing calls share one set of texts and one icon.
            case PermissionUtils.CALL_PHONE:
                dialog.setContent(context.getString(R.string.need_phone_permission));
                dialog.setSecondaryContent(context.getString(R.string.phone_permission_description));
                dialog.setIconRes(R.drawable.ic_permission_phone);
                break;
            case PermissionUtils.CAMERA:
                dialog.setContent(context.getString(R.string.need_camera_permission));
                dialog.setSecondaryContent(context.getString(R.string.camera_permission_description));
                dialog.setIconRes(R.drawable.ic_permission_camera);
                break;
            default:
                // Unknown types get only the generic message, with no explanation text or icon
                // set.
                dialog.setContent(context.getString(R.string.check_permission));
                break;
        }

        dialog.setConfirmListener(confirmListener);

        // With a null tag, the dialog is not registered under a name and can't be looked up by tag
        // later.
        dialog.show(fragmentManager, null);
    }
}
