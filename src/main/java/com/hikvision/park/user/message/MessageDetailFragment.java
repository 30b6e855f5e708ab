package com.hikvision.park.user.message;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.hikvision.cloudpark.R;
import com.hikvision.common.util.SPUtils;
import com.hikvision.common.util.StringCaseConverter;
import com.hikvision.park.common.api.bean.model.PushMessage;
import com.hikvision.park.common.base.BaseFragment;

/**
 * 消息详情页面
 */
public class MessageDetailFragment extends BaseFragment {

    private PushMessage message;

    /**
     * 把已接收的消息数减1
     */
    private void decrementUnreadCount() {
        // 获取消息总数
        int messageCount = (Integer) SPUtils.get(getActivity(),
                "MESSAGE_RECEIVED_COUNT_" + accountHelper.getDriverId(), 0);
        // The stored count is decremented with no lower bound, so opening details more often than
        // messages arrived drives it below zero.
        messageCount--;
        // 保存新的总消息数量
        SPUtils.put(getActivity(), "MESSAGE_RECEIVED_COUNT_" + accountHelper.getDriverId(), messageCount);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing "message" argument leaves message null, and onCreateView then throws on
        // getMsgTitle.
        message = (PushMessage) getArguments().getSerializable("message");
        // This runs on every onCreate, including re-creation after a configuration change, so one
        // message view can decrement the count more than once.
        decrementUnreadCount();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_message_detail, container, false);
        TextView messageTitleTv = (TextView) view.findViewById(R.id.message_title_tv);
        messageTitleTv.setText(message.getMsgTitle());

        TextView messageContentTv = (TextView) view.findViewById(R.id.message_content_tv);
        // The content passes through toDBC before display, while the title is shown unchanged.
        messageContentTv.setText(StringCaseConverter.toDBC(message.getMsgContent()));
        return view;
    }

    @Override
    public void onResume() {
        // The title is set before super.onResume, so a base class that also sets the toolbar title
        // in onResume would override this one.
        setToolbarTitle(getString(R.string.public_message));
        super.onResume();
    }
}
