/*
 * Stand-in for the JPush SDK (cn.jpush.android.service.JCommonService): the service JPush keeps
 * its push connection in; here it holds nothing.
 */
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
