/*
 * Gives a web notice page its toolbar title and its URL through WebPageView. Titles come from
 * string resources chosen by a numeric type. URLs come either from a bundled asset page or from a
 * server request whose string answer is handed to the view's loadUrl.
 */
package com.hikvision.park.common.activity;

import com.hikvision.cloudpark.R;
import com.hikvision.park.common.base.BasePresenter;

public class CommonWebPresenter extends BasePresenter<WebPageView> implements
        ActivityMarker {

    /**
     * Known types are 0 to 3 and 97 to 99. Any other type leaves titleRes at 0, and getString
     * throws Resources.NotFoundException for that id.
     */
    public String getNoticeTitle(int type) {
        // 根据type加载不同的公告标题
        int titleRes = 0;
        switch (type) {
            case 0:
                titleRes = R.string.software_license_notice;
                break;
            case 1:
                titleRes = R.string.bag_notice;
                break;
            case 2:
                titleRes = R.string.invoice_note;
                break;
            case 3:
                titleRes = R.string.withdrawal_notice;
                break;
            case 97:
                titleRes = R.string.account_delete_notice;
                break;
            case 98:
                titleRes = R.string.service_term;
                break;
            case 99:
                titleRes = R.string.privacy_policy;
                break;
        }
        return getContext().getString(titleRes);
    }

    public void loadNotice(int type, long id) {
        // 软件许可声明使用本地页面，其余类型从服务端获取地址
        if (type == 0) {
            getView().loadUrl("file:////android_asset/software_notice.htm");
        } else {
            request(httpHelper.getNotice(type, id),
                    response -> getView().loadUrl(response.getStringValue()));
        }

    }
}
