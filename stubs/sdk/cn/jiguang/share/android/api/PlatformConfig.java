/*
 * Stand-in for the JShare SDK (cn.jiguang.share.android.api.PlatformConfig): the app keys of the
 * platforms.
 */
package cn.jiguang.share.android.api;

public class PlatformConfig {

    private String qqAppId;
    private String qqAppKey;
    private String wechatAppId;
    private String wechatSecret;

    public PlatformConfig setQQ(String appId, String appKey) {
        this.qqAppId = appId;
        this.qqAppKey = appKey;
        return this;
    }

    public PlatformConfig setWechat(String appId, String appSecret) {
        this.wechatAppId = appId;
        this.wechatSecret = appSecret;
        return this;
    }
}
