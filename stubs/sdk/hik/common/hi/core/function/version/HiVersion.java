/*
 * Stand-in for the maker's client of its app distribution platform, a server that can't be had
 * here: it reads the latest version record through its delegate (from the backend replacement)
 * and compares version names.
 */
package hik.common.hi.core.function.version;

import hik.common.hi.core.function.version.distribution.DistributionXmlAppInfo;
import hik.common.hi.core.function.version.distribution.HiMobileDistributionPlatformDelegate;

public class HiVersion {

    private static final HiVersion INSTANCE = new HiVersion();

    private HiMobileDistributionPlatformDelegate delegate;
    private DistributionXmlAppInfo latest;

    public static HiVersion getInstance() {
        return INSTANCE;
    }

    public void setVersionDelegate(HiMobileDistributionPlatformDelegate delegate) {
        this.delegate = delegate;
    }

    /** Fetches the latest record (blocking) and answers its version name, or null. */
    public String getLatestVersion() {
        latest = delegate.fetchLatest();
        return latest == null ? null : latest.versionName;
    }

    /** The record that the last getLatestVersion fetched. */
    public DistributionXmlAppInfo getLatestVersionInfo() {
        return latest;
    }

    /** True when the latest dotted version is above the current one. */
    public boolean isNeedUpgrade(String current, String latestVersion) {
        if (current == null || latestVersion == null) {
            return false;
        }
        String[] a = current.split("\\.");
        String[] b = latestVersion.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? parse(a[i]) : 0;
            int y = i < b.length ? parse(b[i]) : 0;
            if (x != y) {
                return y > x;
            }
        }
        return false;
    }

    private static int parse(String part) {
        try {
            return Integer.parseInt(part.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
