/*
 * Stand-in for the JShare SDK (cn.jiguang.share.wechat.WechatMoments): WeChat Moments.
 */
package cn.jiguang.share.wechat;

public class WechatMoments {
    public static final String Name = "WechatMoments";
}
