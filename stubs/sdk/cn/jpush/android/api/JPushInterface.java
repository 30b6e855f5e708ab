/*
 * Stand-in for the JPush SDK (cn.jpush.android.api.JPushInterface), which is not served. Pushing
 * is the work of JPush's servers and the device's push channel, so this stand-in only records,
 * in the "jpush_stand_in" preferences, whether push is set up and running and which tags the
 * device carries.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.regex.Pattern;

public class JPushInterface {

    /**
     * JPush's tag rule: 1 to 40 letters, digits, Chinese characters, '_' or one of @!#$&*+=.|
     */
    private static final Pattern VALID_TAG = Pattern.compile("[\\u4e00-\\u9fa5\\w@!#$&*+=.|]{1,40}");

    private static boolean debugMode;

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences("jpush_stand_in",
                Context.MODE_PRIVATE);
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context context) {
        prefs(context).edit().putBoolean("initialized", true).apply();
    }

    public static void resumePush(Context context) {
        prefs(context).edit().putBoolean("stopped", false).apply();
    }

    public static void stopPush(Context context) {
        prefs(context).edit().putBoolean("stopped", true).apply();
    }

    /**
     * Replaces the device's tags.
     */
    public static void setTags(Context context, int sequence, Set<String> tags) {
        // The sequence is ignored and no result is ever reported in this stub, unlike JPush, which
        // reports it to onTagOperatorResult.
        prefs(context).edit().putStringSet("tags", new HashSet<>(tags)).apply();
    }

    public static void cleanTags(Context context, int sequence) {
        prefs(context).edit().remove("tags").apply();
    }

    /**
     * The tags that follow JPush's tag rule, in their order.
     */
    public static Set<String> filterValidTags(Set<String> tags) {
        Set<String> valid = new LinkedHashSet<>();
        for (String tag : tags) {
            if (tag != null && VALID_TAG.matcher(tag).matches()) {
                valid.add(tag);
            }
        }
        return valid;
    }
}
