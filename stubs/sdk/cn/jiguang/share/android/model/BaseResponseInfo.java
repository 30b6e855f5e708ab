/*
 * Stand-in for the JShare SDK (cn.jiguang.share.android.model.BaseResponseInfo): a platform's
 * reply, as JSON text.
 */
package cn.jiguang.share.android.model;

public class BaseResponseInfo {

    protected String originData;

    public String getOriginData() {
        return originData;
    }
}
