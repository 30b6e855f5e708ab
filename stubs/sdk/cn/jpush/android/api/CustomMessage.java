/*
 * Stand-in for the JPush SDK (cn.jpush.android.api.CustomMessage): a custom (silent) message sent
 * to the app, with its extra JSON.
 */
package cn.jpush.android.api;

public class CustomMessage {

    public String message;
    public String extra;
}
