/*
 * Stand-in (see HiVersion): a version record of the app distribution platform.
 */
package hik.common.hi.core.function.version.distribution;

public class DistributionXmlAppInfo {
    public String plugfileMD5;
    public String displayName;
    public String address;
    public String updateInfo;
    public String minVersionCode;
    public int versionCode;
    public String versionName;
}
