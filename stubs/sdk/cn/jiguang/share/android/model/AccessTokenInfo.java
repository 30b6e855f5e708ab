/*
 * Stand-in for the JShare SDK (cn.jiguang.share.android.model.AccessTokenInfo): a platform's OAuth
 * reply, with the user's openid read from it.
 */
package cn.jiguang.share.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class AccessTokenInfo extends BaseResponseInfo implements Parcelable {

    public AccessTokenInfo(String originData) {
        this.originData = originData;
    }

    public String getOpenid() {
        try {
            return new JSONObject(originData).optString("openid", null);
        } catch (JSONException e) {
            return null;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(originData);
    }

    public static final Creator<AccessTokenInfo> CREATOR = new Creator<AccessTokenInfo>() {
        @Override
        public AccessTokenInfo createFromParcel(Parcel source) {
            return new AccessTokenInfo(source.readString());
        }

        @Override
        public AccessTokenInfo[] newArray(int size) {
            return new AccessTokenInfo[size];
        }
    };
}
