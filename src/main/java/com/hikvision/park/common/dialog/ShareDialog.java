/*
 * Dialog fragment that shares either the app or a park's page to QQ, WeChat or WeChat Moments
 * through JShare. onCreate reads share_type, park_name and share_url from the arguments and builds
 * a single ShareParams as a web page with a title, text, link and cached icon image. onCreateView
 * wires up the channel entries; each one logs an analytics event and calls a shareTo method, which
 * records the channel and starts the share with the shared listener. Completion or cancellation
 * dismisses the dialog. Errors become a toast, which uses shareChannel to name the missing app and
 * then dismisses the dialog.
 */
package com.hikvision.park.common.dialog;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import cn.jiguang.share.android.api.JShareInterface;
import cn.jiguang.share.android.api.PlatActionListener;
import cn.jiguang.share.android.api.Platform;
import cn.jiguang.share.android.api.ShareParams;
import cn.jiguang.share.qqmodel.QQ;
import cn.jiguang.share.wechat.Wechat;
import cn.jiguang.share.wechat.WechatMoments;

import com.hikvision.cloudpark.R;
import com.hikvision.common.logging.PLog;
import com.hikvision.park.common.analytics.Analytics;
import com.hikvision.park.common.storage.StoragePaths;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

public class ShareDialog extends BaseDialogFragment {

    /**
     * Set just before each share call so that onError can tell which app was missing.
     */
    private String shareChannel;
    private ShareParams shareParams;
    private TranslateAnimation slideAnimation;
    /**
     * Built with the no-argument Handler, so it runs on the looper of the thread that created the
     * dialog. Each message carries the toast text in obj, and handling it also dismisses the
     * dialog.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String tip = (String) msg.obj;
            Toast.makeText(getContext(), tip, Toast.LENGTH_SHORT).show();
            dismiss();
        }
    };

    private PlatActionListener actionListener = new PlatActionListener() {

        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            dismiss();
        }

        @Override
        public void onError(Platform platform, int action, int errorCode, Throwable throwable) {
            if (messageHandler != null) {
                Message message = messageHandler.obtainMessage();
                String errorTip;
                // 客户端未安装
                if (errorCode == 40009) {
                    if (TextUtils.equals(shareChannel, QQ.Name)) {
                        errorTip = getString(R.string.app_not_installed_format,
                                getString(R.string.qq));
                    } else if (TextUtils.equals(shareChannel, Wechat.Name)
                            || TextUtils.equals(shareChannel, WechatMoments.Name)) {
                        errorTip = getString(R.string.app_not_installed_format,
                                getString(R.string.wxchat));
                    } else {
                        errorTip = "";
                    }
                } else {
                    errorTip = getString(R.string.share_fail_with_reason,
                            TextUtils.isEmpty(throwable.getMessage()) ?
                                    getString(R.string.error_code, errorCode) :
                                    throwable.getMessage());
                }
                message.obj = errorTip;
                messageHandler.sendMessage(message);
            }
        }

        @Override
        public void onCancel(Platform platform, int i) {
            dismiss();
        }
    };

    public ShareDialog() {
        setStyle(DialogFragment.STYLE_NORMAL, R.style.FullWindowDialog);
    }

    private void initAnimation() {
        // Moves the view up from one full own height below its place into its place over 500 ms,
        // with Y going from 1 to 0 of its own size and no horizontal change.
        slideAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF,
                0,
                Animation.RELATIVE_TO_SELF,
                0,
                Animation.RELATIVE_TO_SELF,
                1f,
                Animation.RELATIVE_TO_SELF,
                0);
        slideAnimation.setDuration(500);
    }

    private void shareToQq() {
        // shareParams is null only if setupShareParams never ran, and in that case the guard logs
        // and skips the share.
        if (shareParams == null) {
            PLog.e("Share params create fail");
            return;
        }

        shareChannel = QQ.Name;
        JShareInterface.share(QQ.Name, shareParams, actionListener);
    }

    private void shareToWechat() {
        if (shareParams == null) {
            PLog.e("Share params create fail");
            return;
        }
        shareChannel = Wechat.Name;
        JShareInterface.share(Wechat.Name, shareParams, actionListener);
    }

    private void shareToMoments() {
        if (shareParams == null) {
            PLog.e("Share params create fail");
            return;
        }
        shareChannel = WechatMoments.Name;
        JShareInterface.share(WechatMoments.Name, shareParams, actionListener);
    }

    /**
     * Share type 2 shares the app under the app name, and type 1 shares the park under the given
     * park name. Any other value leaves the title and text null but still builds the params.
     */
    private void setupShareParams(Integer shareType, String parkName, String shareUrl) {
        String shareTitle = null, shareContent = null;

        // 初始化标题和内容
        switch (shareType) {
            // 分享应用
            case 2:
                shareTitle = getString(com.hikvision.common.R.string.app_name);
                shareContent = getString(R.string.parking_good_helper);
                break;

            // 分享停车场信息
            case 1:
                shareTitle = parkName;
                shareContent = getString(R.string.parking_info_share);
                break;
        }

        shareParams = new ShareParams();

        shareParams.setTitle(shareTitle);
        shareParams.setText(shareContent);
        // 网页类型
        shareParams.setShareType(3);
        shareParams.setUrl(shareUrl);

        //准备好分享的图片
        File pushIconDir = new File(StoragePaths.pushDir);
        // If the directory can neither be found nor created, the method returns with the params
        // already built but without an image path.
        if (!pushIconDir.exists() && !pushIconDir.mkdirs()) {
            PLog.e("Push icon storage path mkdirs fail");
            return;
        }
        // The file name is appended directly, so pushDir has to end with a separator. An existing
        // file is reused; only when it is absent is the notification icon encoded as PNG at
        // quality 100.
        File pushIconFile = new File(StoragePaths.pushDir + "push_icon.png");
        if (!pushIconFile.exists()) {
            FileOutputStream fileOutputStream = null;
            try {
                fileOutputStream = new FileOutputStream(pushIconFile);

                ((BitmapDrawable) getResources().getDrawable(R.drawable.jpush_notification_icon))
                        .getBitmap()
                        .compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (fileOutputStream != null) {
                    try {
                        fileOutputStream.close();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                }
            }
        }

        shareParams.setImagePath(pushIconFile.getAbsolutePath());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle shareArgs = getArguments();

        Integer shareType = (Integer) shareArgs.get("share_type");
        String parkName = shareArgs.getString("park_name", "");
        String shareUrl = shareArgs.getString("share_url");

        // getArguments() must be non-null and must hold share_type as an Integer. A missing type
        // fails fast here, while a missing park_name becomes an empty string and share_url may be
        // null.
        if (shareType == null) {
            throw new IllegalArgumentException("share type is empty");
        }
        setupShareParams(shareType, parkName, shareUrl);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_fragment_share, container, false);

        TextView wxMomentsTv = (TextView) view.findViewById(R.id.wechat_moments_tv);
        TextView wxTv = (TextView) view.findViewById(R.id.wechat_tv);

        // An empty app id hides both WeChat entries. Otherwise each entry logs a share_type event
        // with its channel label before sharing.
        if (TextUtils.isEmpty("YOUR_WECHAT_APP_ID")) {
            wxMomentsTv.setVisibility(View.GONE);
            wxTv.setVisibility(View.GONE);
        } else {
            wxMomentsTv.setOnClickListener(v -> {
                Analytics.onEventWithChild(getActivity(), "share_type", "朋友圈");
                shareToMoments();
            });
            wxTv.setOnClickListener(v -> {
                Analytics.onEventWithChild(getActivity(), "share_type", "微信");
                shareToWechat();
            });
        }

        TextView qqTv = (TextView) view.findViewById(R.id.qq_tv);
        // The same rule applies to QQ: an empty id hides the entry.
        if (TextUtils.isEmpty("YOUR_QQ_APP_ID")) {
            qqTv.setVisibility(View.GONE);
        } else {
            qqTv.setOnClickListener(v -> {
                Analytics.onEventWithChild(getActivity(), "share_type", "QQ");
                shareToQq();
            });
        }

        Button cancelBtn = (Button) view.findViewById(R.id.cancel_btn);
        cancelBtn.setOnClickListener(v -> dismiss());

        // The animation is created fresh each time the view is created and plays once as the share
        // layout becomes visible.
        initAnimation();
        LinearLayout shareLayout = (LinearLayout) view.findViewById(R.id.share_layout);
        shareLayout.startAnimation(slideAnimation);
        shareLayout.setVisibility(View.VISIBLE);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
