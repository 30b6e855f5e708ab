/*
 * Turns a PushMessage into the Intent that opens the matching screen, chosen by numeric message
 * type. For types tied to a park record, a bag or a feedback record, Gson parses the JSON in
 * msgData and the parsed ids go into the extras. When the payload lacks those ids, the user
 * message list opens instead, as it does for unknown types. hasDisplayableContent applies the same
 * rule in advance: those payload types count as displayable only when they carry data.
 */
package com.hikvision.park.common.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;

import com.hikvision.park.common.analytics.Analytics;
import com.hikvision.park.common.api.bean.BagInfo;
import com.hikvision.park.common.api.bean.FeedbackInfo;
import com.hikvision.park.common.api.bean.ParkRecordInfo;
import com.hikvision.park.common.api.bean.model.PushMessage;
import com.hikvision.park.customerservice.reply.detail.FeedbackRecordDetailActivity;
import com.hikvision.park.park.ParkRecordDetailActivity;
import com.hikvision.park.park.complain.BillComplainActivity;
import com.hikvision.park.user.bag.UserBagListActivity;
import com.hikvision.park.user.bag.detail.BagDetailActivity;
import com.hikvision.park.user.coupon.UserCouponListActivity;
import com.hikvision.park.user.message.MessageDetailActivity;
import com.hikvision.park.user.message.UserMessageListActivity;
import com.hikvision.park.user.park.pay.ParkingPayListActivity;

/**
 * 消息跳转工具类
 */
public class MessageIntentUtil {
    /**
     * 是否包含可显示的信息
     */
    public static boolean hasDisplayableContent(PushMessage message) {
        int msgType = message.getMsgType();
        String messageData = message.getMsgData();

        // Types 6001 and 5001 are never displayable, the eight payload-driven types need msgData
        // that is neither empty nor "{}", and every other type is displayable. Because && binds
        // tighter than ||, the data test applies only to the listed types.
        return msgType != 6001 && msgType != 5001
                && (!(msgType == 2003 || msgType == 4003 || msgType == 4004
                        || msgType == 4001 || msgType == 4002 || msgType == 4007
                        || msgType == 4005 || msgType == 7001)
                    || !TextUtils.isEmpty(messageData) && !TextUtils.equals("{}", messageData));
    }

    public static Intent buildIntent(Context context, PushMessage message, boolean launchedFromPane) {
        Intent intent = null;
        Gson gson = new Gson();
        // The message type alone picks the branch; only the 1001 branch passes the whole message
        // on as an extra.
        switch (message.getMsgType()) {
            case 1001:
                intent = new Intent(context, MessageDetailActivity.class);
                intent.putExtra("message", message);
                break;
            case 4001:
            case 4002:
            case 4003:
            case 4004:
            case 4005:
            case 4007: {
                String data = message.getMsgData();
                ParkRecordInfo recordInfo = null;
                if (!TextUtils.isEmpty(data)) {
                    recordInfo = gson.fromJson(data, ParkRecordInfo.class);
                }

                // Both ids are required, and park id is unboxed by putLong below, so a null would
                // throw there.
                if (recordInfo == null || TextUtils.isEmpty(recordInfo.getUniqueId()) || recordInfo.getParkId() == null) {
                    intent = new Intent(context, UserMessageListActivity.class);
                    break;
                }

                // 4007 opens the complaint screen and the other record types open the record
                // detail; both receive the same bundle.
                if (message.getMsgType() == 4007) {
                    intent = new Intent(context, BillComplainActivity.class);
                    Analytics.onEventWithChild(context, "", "");
                } else {
                    intent = new Intent(context, ParkRecordDetailActivity.class);
                    if (message.getMsgType() == 4001) {
                        Analytics.onEventWithChild(context, "", "");
                    }
                }
                Bundle bundle = new Bundle();
                bundle.putString("unique_id", recordInfo.getUniqueId());
                bundle.putLong("park_id", recordInfo.getParkId());
                bundle.putString("plate_no", recordInfo.getPlateNo());
                intent.putExtra("bundle", bundle);
                break;
            }


            case 2001:
            case 2002:
            case 2004:
            case 2005:
                intent = new Intent(context, UserBagListActivity.class);
                break;

            case 2003: {
                String data = message.getMsgData();
                BagInfo bagInfo = null;
                if (!TextUtils.isEmpty(data)) {
                    bagInfo = gson.fromJson(data, BagInfo.class);
                }

                if (bagInfo == null) {
                    intent = new Intent(context, UserMessageListActivity.class);
                    break;
                }

                // Only a non-zero bag id opens the detail screen, with the whole parsed BagInfo in
                // the bundle. With a zero id no intent is created, and the method returns null;
                // every other path assigns an intent.
                if (bagInfo.getBagId() != 0L) {
                    intent = new Intent(context, BagDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("bagOrderInfo", bagInfo);
                    intent.putExtra("bundle", bundle);
                }

                break;
            }

            case 7001: {
                String data = message.getMsgData();
                FeedbackInfo feedbackInfo = null;
                if (!TextUtils.isEmpty(data)) {
                    feedbackInfo = gson.fromJson(data, FeedbackInfo.class);
                }
                // A missing record id falls back to the message list, as with the other payload
                // types.
                if (feedbackInfo == null || feedbackInfo.getRecordId() == null) {
                    intent = new Intent(context, UserMessageListActivity.class);
                    break;
                }
                intent = new Intent(context, FeedbackRecordDetailActivity.class);
                intent.putExtra("record_id", feedbackInfo.getRecordId());

                Analytics.onEventWithChild(context, "", "");
                break;
            }

            case 3001:
            case 3002:
            case 3003:
                intent = new Intent(context, UserCouponListActivity.class);
                break;
            case 4006:
                intent = new Intent(context, ParkingPayListActivity.class);
                intent.putExtra("initial_type", 2);
                break;

            default:
                intent = new Intent(context, UserMessageListActivity.class);
                break;
        }

        return intent;
    }
}
