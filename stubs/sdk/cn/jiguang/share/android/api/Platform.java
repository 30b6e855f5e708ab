/*
 * Stand-in for the JShare SDK (cn.jiguang.share.android.api.Platform): a share or sign-in platform
 * and the actions reported to listeners.
 */
package cn.jiguang.share.android.api;

public class Platform {

    public static final int ACTION_AUTHORIZING = 1;
    public static final int ACTION_SHARE = 9;

    private final String name;

    public Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
