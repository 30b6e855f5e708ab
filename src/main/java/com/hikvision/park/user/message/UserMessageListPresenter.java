/*
 * Loads, opens and deletes messages for the two-tab list screen, keeping one PageLoader per tab
 * and asking for 20 messages per request. Personal pages are wrapped as ModifierData, whose
 * Boolean says whether the message has displayable content, and are collected into one list that
 * is handed to the view each time; public pages are handed over as the pager delivers them.
 * listType, kept in step with the selected tab by setListType or the reload methods, decides which
 * list openMessage, deletePersonalMessage and loadMore act on, so positions from the view must
 * belong to the active tab.
 */
package com.hikvision.park.user.message;

import android.content.Intent;

import androidx.core.app.NotificationManagerCompat;

import com.hikvision.common.generic.ModifierData;
import com.hikvision.common.util.SPUtils;
import com.hikvision.park.common.api.bean.model.PushMessage;
import com.hikvision.park.common.api.bean.request.MessageReadRequest;
import com.hikvision.park.common.base.BasePresenter;
import com.hikvision.park.common.util.AppPrefs;
import com.hikvision.park.common.util.MessageIntentUtil;
import com.hikvision.park.common.util.PageLoader;

import java.util.ArrayList;
import java.util.List;

public class UserMessageListPresenter extends BasePresenter<UserMessageListView>
        implements UserMessageListContract {

    /**
     * Indexed by adapter position in openMessage and deletePersonalMessage, so it must match the
     * rows the view shows.
     */
    private List<ModifierData<PushMessage, Boolean>> personalMessages;
    /**
     * 1 means the personal list and 2 the public list. It starts as personal and follows the
     * selected tab.
     */
    private int listType = 1;
    private PageLoader<PushMessage> personalPager;
    private PageLoader<PushMessage> publicPager;

    UserMessageListPresenter() {
        personalMessages = new ArrayList<>();
        personalPager = new PageLoader<>();
        publicPager = new PageLoader<>();

        personalPager.setCallback(new PageLoader.PageCallback<PushMessage>() {
            @Override
            public void onDataLoaded(int pageNo, List<PushMessage> items) {
            }

            @Override
            public void onPageLoaded(int pageNo, List<PushMessage> items) {
                // Page 1, or page 0 after a reset, replaces the rows and other pages append: pages
                // 1 and 2 of 20 give 40 rows, and a new page 1 brings it back to 20.
                if (pageNo == 1 || pageNo == 0) {
                    personalMessages.clear();
                }
                personalMessages.addAll(toModifierList(items));
                getMvpView().showPersonalMessages(personalMessages);
            }
        });

        publicPager.setCallback(new PageLoader.PageCallback<PushMessage>() {
            @Override
            public void onDataLoaded(int pageNo, List<PushMessage> items) {
                // The public pager reports through onDataLoaded, whereas the personal pager works
                // through onPageLoaded.
                getMvpView().showPublicMessages(items);
            }
        });
    }

    private List<ModifierData<PushMessage, Boolean>> toModifierList(List<PushMessage> messages) {
        List<ModifierData<PushMessage, Boolean>> modList = new ArrayList<>();
        for (PushMessage data : messages) {
            // Builds a new list with one entry per message, flagged by whether MessageIntentUtil
            // finds content it can display.
            modList.add(new ModifierData<>(data, MessageIntentUtil.hasDisplayableContent(data)));
        }
        return modList;
    }

    private void openMessageIntent(PushMessage message) {
        Intent intent = MessageIntentUtil.buildIntent(getContext(), message, false);
        getMvpView().openIntent(intent);
    }

    @Override
    protected void detachView() {
        super.detachView();
    }

    public void deletePersonalMessage(int position) {
        // Does nothing unless the personal list is active.
        if (listType == 1) {
            final PushMessage message = personalMessages.get(position).getData();
            // The row disappears and the view refreshes before the server call; only the success
            // toast waits for the response.
            personalMessages.remove(position);
            getMvpView().refreshPersonalList();

            request(httpHelper.deleteAppMessage(message.getMsgId()),
                    bean -> getMvpView().showDeleteSuccess());
        }
    }

    @Override
    protected void attachView(UserMessageListView view) {
        super.attachView(view);
    }

    public void openMessage(int position) {
        PushMessage message;
        if (listType == 1) {
            // Personal messages without displayable content are not opened.
            if (!personalMessages.get(position).getMod()) {
                return;
            }
            message = personalMessages.get(position).getData();
        } else {
            // Public positions are looked up in the pager's own item list.
            message = publicPager.getItems().get(position);
        }
        openMessageIntent(message);
    }

    public void updateNotificationTip() {
        boolean enabled = NotificationManagerCompat.from(getContext()).areNotificationsEnabled();
        // The tip is visible only when notifications are off and the user has not closed the
        // banner, whose flag the fragment stores under the same key.
        if (!enabled) {
            // 系统通知未打开的情况下，显示提示
            boolean closeFlag = (Boolean) SPUtils.get(getContext(),
                    "NOTIFICATION_ENABLE_TIP_CLOSE_FLAG", false);
            if (!closeFlag) {
                getMvpView().setNotificationTipVisible(true);
            } else {
                getMvpView().setNotificationTipVisible(false);
            }
        } else {
            getMvpView().setNotificationTipVisible(false);
        }
    }

    public void reloadPersonal() {
        // Clears the accumulated rows, sets the pager back to page 0 and forces the personal list
        // type.
        personalMessages.clear();
        personalPager.setPageNo(0);
        listType = 1;
    }

    public void setListType(int listType) {
        this.listType = listType;
    }

    public void reloadPublic() {
        // No rows are cleared here, because public rows come straight from the pager.
        publicPager.setPageNo(0);
        listType = 2;
    }

    public void loadPersonalPage() {
        // The pager's onResult triggers the callbacks registered in the constructor.
        request(httpHelper.getAppMessages(personalPager.getNextPageNo(), 20),
                page -> personalPager.onResult(page));
    }

    public void loadPublicPage() {
        request(httpHelper.getPublicityMessages(publicPager.getNextPageNo(), 20),
                page -> publicPager.onResult(page));
    }

    public void loadMore() {
        // Dispatches on listType and ends load-more on the matching list once its pager reports no
        // next page.
        if (listType == 1) {
            if (personalPager.hasNextPage()) {
                loadPersonalPage();
            } else {
                getMvpView().endPersonalLoadMore();
            }
        } else if (publicPager.hasNextPage()) {
            loadPublicPage();
        } else {
            getMvpView().endPublicLoadMore();
        }
    }

    public void markAllRead() {
        MessageReadRequest request = new MessageReadRequest();
        request.setMsgId(0L);
        // On success the stored unread message count is reset to 0.
        request(httpHelper.readMessage(request),
                bean -> AppPrefs.setUnreadMessageCount(getContext(), 0));
    }
}
