package com.hikvision.park.main.mine;

import com.hikvision.park.common.base.MvpView;

import java.util.List;

public interface MineView extends MvpView {

    void renderMainBusiness(List<EntryItem> entryItemList);

    void refreshServiceItems();

    void renderVariousCountInfo(List<EntryItem> entryItemList);

    void renderServiceItems(List<EntryItem> entryItemList);

    void updateMessageCount(int unreadCount);

    void notifyServiceItemChanged(int index);

    void notifyMainBusinessItemChanged(int index);

    void notifyVariousCountInfoChanged();

    void showShareDialog(String shareUrl);

    void notifyMainBusinessDataChanged();

}
