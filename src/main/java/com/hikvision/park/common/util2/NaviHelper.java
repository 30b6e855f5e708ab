/*
 * Opens driving directions in an external map app. startNavi checks three package names in a fixed
 * order and passes the same start and end points to the builder for the first one installed, or
 * shows a toast if none is installed. Each builder writes the end point into that app's URI, adds
 * the start point only when its latitude is not zero, and starts an intent carrying that URI.
 */
package com.hikvision.park.common.util2;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.hikvision.common.R;
import com.hikvision.common.logging.PLog;
import com.hikvision.common.util.AppUtils;
import com.hikvision.common.util.ToastUtils;

public class NaviHelper {

  /**
   * 启用高德地图进行导航
   */
  private static void startAmapNavi(Context context, String startPosTitle, double startPosLat, double startPosLng, String endPosTitle, double endPosLat, double endPosLng) {
    String appName = context.getResources().getString(R.string.app_name);
    String amapUri = "amapuri://route/plan/?sourceApplication=" + appName + "&dlat=" +
            endPosLat + "&dlon=" + endPosLng + "&dname=" + endPosTitle + "&dev=0&m=0&t=0";
    // A zero start latitude is taken to mean there is no start point, so the start parameters are
    // left out; a start point exactly on the equator is dropped the same way.
    if (startPosLat != 0) {
      amapUri += "&slat=" + startPosLat + "&slon=" + startPosLng + "&sname=" + startPosTitle;
    }
    Intent intent = new Intent();
    intent.setData(Uri.parse(amapUri));
    // Only this builder checks for a matching activity; when none resolves, it logs a warning
    // instead of starting one.
    if (intent.resolveActivity(context.getPackageManager()) != null) {
      context.startActivity(intent);
    } else {
      PLog.w("Start navi fail");
    }
  }

  /**
   * 启动百度进行导航
   */
  private static void startBaiduNavi(Context context, String startPosTitle, double startPosLat, double startPosLng, String endPosTitle, double endPosLat, double endPosLng) {
    Intent intent = new Intent();
    String startPosStr = "";
    // coord_type in this URL declares both points as gcj02 coordinates; the latitude and longitude
    // values themselves are sent unchanged, as in the other builders.
    String baiduUrl = "baidumap://map/direction?&destination=name:" + endPosTitle + "latlng:"
            + endPosLat + "," + endPosLng + "&src=andr.baidu.openAPIdemo&coord_type=gcj02";
    if (startPosLat != 0) {
      startPosStr = "&origin=name:" + startPosTitle + "latlng:" + startPosLat + "," + startPosLng;
      baiduUrl += startPosStr;
    }

    intent.setData(Uri.parse(baiduUrl));
    context.startActivity(intent);
  }

  /**
   * 启动导航
   */
  public static void startNavi(Context context, String startPosTitle, double startPosLat, double startPosLng, String endPosTitle, double endPosLat, double endPosLng) {
    // The order of these checks decides which app is used when several map apps are installed.
    if (AppUtils.isAppInstalled(context, "com.autonavi.minimap")) {
      startAmapNavi(context, startPosTitle, startPosLat, startPosLng, endPosTitle, endPosLat,
              endPosLng);
    } else if (AppUtils.isAppInstalled(context, "com.baidu.BaiduMap")) {
      startBaiduNavi(context, startPosTitle, startPosLat, startPosLng, endPosTitle, endPosLat,
              endPosLng);
    } else if (AppUtils.isAppInstalled(context, "com.tencent.map")) {
      startTencentNavi(context, startPosTitle, startPosLat, startPosLng, endPosTitle, endPosLat,
              endPosLng);
    } else {
      ToastUtils.showShortToast(context, "未安装地图客户端", false);
    }

  }

  /**
   * 启动腾讯地图进行导航
   */
  private static void startTencentNavi(Context context, String startPosTitle, double startPosLat, double startPosLng, String endPosTitle, double endPosLat, double endPosLng) {
    // type=drive asks for a driving route; from and fromcoord are added only for a non-zero start
    // latitude, as in the other builders.
    String tencentUrl = "qqmap://map/routeplan?type=drive&to=" + endPosTitle + "&tocoord=" + endPosLat + "," + endPosLng;
    if (startPosLat != 0) {
      tencentUrl += "&from=" + startPosTitle + "&fromcoord=" + startPosLat + "," + startPosLng;
    }
    Intent intent = new Intent();
    intent.setData(Uri.parse(tencentUrl));
    context.startActivity(intent);
  }

}
