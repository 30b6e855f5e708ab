/*
 * Maps small integer request codes to single Android runtime permissions. For a code it either
 * reports the permission granted to a listener or asks the system to show the request dialog.
 * Context is passed as Object and must be an Activity or an androidx Fragment, and each wrapper
 * branches on that type. The request code is both the index into REQUEST_PERMISSIONS and the code
 * the system hands back with the permission result, so the constants and the array order must stay
 * in step.
 */
package com.hikvision.common.util;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

public class PermissionUtils {
    /**
     * Each code equals its permission's index in REQUEST_PERMISSIONS; CAMERA is 2 and
     * REQUEST_PERMISSIONS[2] is the camera permission.
     */
    public static final int READ_PHONE_STATE = 0;//读取电话状态
    public static final int CALL_PHONE = 1;
    public static final int CAMERA = 2;
    public static final int LOCATION = 3;
    public static final int STORAGE = 4;//写入读取文件
    public static final int SENSORS = 5;//体感
    public static final int SMS = 6;//短信
    public static final int CONTACTS = 7;//联系人
    public static final int RECORD_AUDIO = 8;//录音

    //call phone
    private static final String PERMISSION_READ_PHONE_STATE = Manifest.permission.READ_PHONE_STATE;
    private static final String PERMISSION_CALL_PHONE = Manifest.permission.CALL_PHONE;

    //camera
    private static final String PERMISSION_CAMERA = Manifest.permission.CAMERA;

    //GPS
    private static final String PERMISSION_ACCESS_COARSE_LOCATION = Manifest.permission.ACCESS_COARSE_LOCATION;
    //STORAGE
    private static final String PERMISSION_WRITE_EXTERNAL_STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    //SENSORS
    private static final String PERMISSION_SENSORS = Manifest.permission.BODY_SENSORS;

    //SMS
    private static final String PERMISSION_SMS = Manifest.permission.READ_SMS;

    //CONTACTS
    private static final String PERMISSION_CONTACTS = Manifest.permission.READ_CONTACTS;

    //record audio
    private static final String PERMISSION_RECORD_AUDIO = Manifest.permission.RECORD_AUDIO;

    /**
     * permission list
     */
    public static final String[] REQUEST_PERMISSIONS = {
            PERMISSION_READ_PHONE_STATE,
            PERMISSION_CALL_PHONE,
            PERMISSION_CAMERA,
            PERMISSION_ACCESS_COARSE_LOCATION,
            PERMISSION_WRITE_EXTERNAL_STORAGE,
            PERMISSION_SENSORS,
            PERMISSION_SMS,
            PERMISSION_CONTACTS,
            PERMISSION_RECORD_AUDIO,
    };

    /**
     * Callback for checkPermissionStatus, which in the shown code only reports GRANTED.
     */
    public interface OnPermissionStateListener {
        int REQUEST = 0;//请求权限
        int DENIED = 1;//禁止权限
        int GRANTED = 2;//可以执行

        /**
         * permissionState: request  permission has not been request. granted permission can be use.
         */
        void onPermissionStateListener(int requestCode, int permissionState);
    }

    /**
     * @param ctx               context
     * @param requestCode       request code
     * @param permissionStateLi permission state listener
     */
    public static void checkPermissionStatus(Object ctx, int requestCode, OnPermissionStateListener permissionStateLi) {
        // Before API 23 permissions are granted at install time, so GRANTED is reported at once.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            permissionStateLi.onPermissionStateListener(requestCode, OnPermissionStateListener.GRANTED);
            return;
        }
        // Codes outside 0 to 8 return with no callback.
        if ((requestCode < 0) || (requestCode >= REQUEST_PERMISSIONS.length)) {
            return;
        }

        // If the permission is missing, the request goes out under the same requestCode and the
        // listener is not called; the outcome reaches the Activity's or Fragment's
        // permission-result callback instead.
        String permission = REQUEST_PERMISSIONS[requestCode];

        //1.has grant permission?
        if (!checkSelfPermissionWrapper(ctx, permission)) {
            //2.show permission dialog and request permission
            requestPermissionsWrapper(ctx, new String[]{permission}, requestCode);
        } else {
            if (permissionStateLi != null) {
                permissionStateLi.onPermissionStateListener(requestCode, OnPermissionStateListener.GRANTED);
            }
        }
    }

    /**
     * Returns true before API 23; otherwise throws for a null ctx or one that is neither an
     * Activity nor a Fragment.
     */
    public static boolean checkSelfPermissionWrapper(Object ctx, String permission) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }

        if (ctx == null) {
            throw new RuntimeException("ctx is null");
        }

        if (ctx instanceof Activity) {
            return ContextCompat.checkSelfPermission(((Activity) ctx), permission) == PackageManager.PERMISSION_GRANTED;
        } else if (ctx instanceof Fragment) {
            // A Fragment is checked through its host Activity, so it must be attached.
            return ((Fragment) ctx).getActivity().checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
        } else {
            throw new RuntimeException("ctx is not a activity or fragment");
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    private static void requestPermissionsWrapper(Object ctx, String[] permission, int requestCode) {
        // A context of any other type is ignored, so no request is made and no result arrives.
        if (ctx instanceof Activity) {
            ActivityCompat.requestPermissions(((Activity) ctx), permission, requestCode);
        } else if (ctx instanceof Fragment) {
            ((Fragment) ctx).requestPermissions(permission, requestCode);
        }
    }

    /**
     * Asks whether the system advises explaining the permission before asking again; it follows
     * the same Activity-or-Fragment rule and throws otherwise.
     */
    private static boolean shouldShowRequestPermissionRationaleWrapper(Object ctx, String permission) {
        if (ctx instanceof Activity) {
            return ActivityCompat.shouldShowRequestPermissionRationale(((Activity) ctx), permission);
        } else if (ctx instanceof Fragment) {
            return ((Fragment) ctx).shouldShowRequestPermissionRationale(permission);
        } else {
            throw new RuntimeException("ctx is not a activity or fragment");
        }
    }
}
