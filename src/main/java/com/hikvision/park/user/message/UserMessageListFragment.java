/*
 * Shows the user's messages in two tabs, personal notifications at position 0 and public messages
 * at position 1, each in its own RecyclerView with only one visible at a time. The presenter
 * fetches pages and calls back into the show, refresh and end-load-more methods; each adapter is
 * built on its first callback and later callbacks only notify it. Tab changes tell the presenter
 * the active list through setListType, and clicks, long presses and load-more requests pass
 * adapter positions that the presenter resolves against that list. A banner offers to open the
 * system notification settings while notifications are off.
 */
package com.hikvision.park.user.message;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.hikvision.cloudpark.R;
import com.hikvision.common.badge.BadgeUtils;
import com.hikvision.common.base.RecyclerViewDivider;
import com.hikvision.common.generic.ModifierData;
import com.hikvision.common.util.SPUtils;
import com.hikvision.common.util.ToastUtils;
import com.hikvision.park.common.adapter.CommonAdapter;
import com.hikvision.park.common.adapter.base.ViewHolder;
import com.hikvision.park.common.analytics.Analytics;
import com.hikvision.park.common.api.bean.model.PushMessage;
import com.hikvision.park.common.base.BaseMvpFragment;
import com.hikvision.park.common.dialog.ConfirmDialog;

import java.util.Calendar;
import java.util.List;

/**
 * 用户消息列表
 */
public class UserMessageListFragment extends BaseMvpFragment<UserMessageListPresenter>
        implements UserMessageListView {

    private TabLayout tabLayout;
    private RecyclerView personalRecyclerView;
    private RecyclerView publicRecyclerView;
    private RelativeLayout notificationTipLayout;
    /**
     * Null until the first public page arrives; showPublicMessages uses that to choose between
     * building and refreshing.
     */
    private CommonAdapter<PushMessage> publicAdapter;
    /**
     * Built on the first showPersonalMessages call; the Boolean in each item decides whether the
     * view-message label is shown.
     */
    private CommonAdapter<ModifierData<PushMessage, Boolean>> personalAdapter;
    /**
     * Set by markReloadOnResume and consumed once in onResume, which then loads the selected tab.
     */
    private boolean reloadOnResume;

    /**
     * 打开通知设置页
     */
    private void openNotificationSettings() {
        Intent intent = new Intent();
        // Lollipop and later open the app's notification settings page directly, while older
        // releases fall back to the app details page.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            // 8.0及以上使用新的参数名
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, hostActivity.getPackageName());
                intent.putExtra(Settings.EXTRA_CHANNEL_ID, hostActivity.getApplicationInfo().uid);
            } else {
                // Between Lollipop and Oreo the settings page reads the package and uid under
                // these plain extra keys.
                intent.putExtra("app_package", hostActivity.getPackageName());
                intent.putExtra("app_uid", hostActivity.getApplicationInfo().uid);
            }
        } else {
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri;
            // KitKat also gets the default category and a uri parsed from the package scheme;
            // other older releases build the same uri with fromParts.
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                uri = Uri.parse("package:" + hostActivity.getPackageName());
            } else {
                uri = Uri.fromParts("package", hostActivity.getPackageName(), null);
            }
            intent.setData(uri);
        }
        // NEW_TASK lets the settings screen start in a task of its own.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * 加载当前Tab下的列表数据
     */
    private void loadCurrentTab() {
        // Position 0 is the personal tab; any other position is treated as the public tab.
        if (tabLayout.getSelectedTabPosition() == 0) {
            presenter.loadPersonalPage();
        } else {
            presenter.loadPublicPage();
        }
    }

    /**
     * 格式化消息时间
     *
     * @param time 时间
     * @return 格式化后的日期
     */
    private String formatDate(String time) {
        String dateStr = "";
        // Null or empty input returns an empty string before the calendar is read.
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        Calendar calendar = Calendar.getInstance();
        int curYear = calendar.get(Calendar.YEAR);

        try {
            // 是否为今年
            if (time.startsWith(Integer.toString(curYear))) {
                dateStr = getString(R.string
                                .month_day_format,
                        time.substring(5, 7),
                        time.substring(8, 10)
                );
            } else {
                // Other years pass substring 0 to 5, which is the year plus its trailing
                // separator, and then month and day to year_month_day_format.
                dateStr = getString(R.string.year_month_day_format,
                        time.substring(0, 5),
                        time.substring(5, 7),
                        time.substring(8, 10)
                );
            }
        } catch (IndexOutOfBoundsException ignored) {
        }
        // A string shorter than 10 characters throws inside the try, and the caught exception
        // leaves dateStr as the empty string returned here.
        return dateStr;
    }

    @Override
    public void refreshPersonalList() {
        // Only notifies the adapter and closes a pending load-more; no new list is handed over.
        personalAdapter.notifyDataSetChanged();
        personalAdapter.loadMoreComplete();
    }

    @Override
    public void showPublicMessages(List<PushMessage> messages) {
        // Once the adapter exists, the list argument of later calls is not used and only a notify
        // and load-more completion happen.
        if (publicAdapter != null) {
            refreshPublicList();
            return;
        }
        publicAdapter = new CommonAdapter<PushMessage>(getActivity(),
                R.layout.message_list_item_layout, messages) {
            @Override
            protected void convertItem(ViewHolder holder, final PushMessage
                    message, int position) {
                holder.setText(R.id.date_tv, formatDate(message.getMsgTime()));
                // The date header appears only on the first message of a run: it is hidden when
                // the previous item's first 10 characters, the date part, equal this one's, so
                // consecutive messages from one day share a single header.
                if (position != 0
                        && TextUtils.equals(messages.get(position - 1)
                        .getMsgTime().substring(0, 10), message.getMsgTime()
                        .substring(0, 10))) {
                    holder.setVisible(R.id.date_tv, false);
                } else {
                    holder.setVisible(R.id.date_tv, true);
                }
                // Characters 11 to 15 are the hour and minute, so msgTime must be at least 16
                // characters long here.
                holder.setText(R.id.message_time_tv, message.getMsgTime()
                        .substring(11, 16));
                holder.setText(R.id.message_title_tv, message.getMsgTitle());
                holder.setText(R.id.message_content_tv, message.getMsgContent());
                TextView tv = (TextView) holder.getView(R.id.message_content_tv);
                // Public content is forced to one line ending in an ellipsis, unlike the personal
                // list.
                tv.setMaxLines(1);
                tv.setSingleLine();
                tv.setEllipsize(TextUtils.TruncateAt.END);
            }
        };
        // The presenter resolves this position against the public pager's items, which only works
        // while its listType is 2.
        publicAdapter.setOnItemClickListener((adapter, view, position) -> presenter.openMessage(position));
        // 公共消息长按提示禁止删除
        publicAdapter.setOnItemLongClickListener((adapter, view, position) -> {
            ToastUtils.showShortToast(getActivity(), getString(R.string.public_message_not_delete), false);
            // Returning true consumes the long press, so public messages get the toast and no
            // delete dialog.
            return true;
        });
        publicAdapter.setEmptyView(R.layout.empty_view_for_message_list, publicRecyclerView);
        publicAdapter.setEnableLoadMore(true);
        // presenter.loadMore picks the pager from listType, not from which adapter asked.
        publicAdapter.setOnLoadMoreListener(() -> presenter.loadMore(), publicRecyclerView);
        publicRecyclerView.setAdapter(publicAdapter);
    }

    @Override
    public void endPersonalLoadMore() {
        // loadMoreEnd tells the adapter there are no further pages, which stops further load-more
        // calls.
        personalAdapter.loadMoreEnd();
    }

    @Override
    public void endPublicLoadMore() {
        publicAdapter.loadMoreEnd();
    }

    @Override
    public UserMessageListPresenter createPresenter() {
        return new UserMessageListPresenter();
    }

    @Override
    public boolean loadData() {
        loadCurrentTab();
        // Requests the next page of whichever tab is selected.
        return false;
    }

    @Override
    protected void reloadData() {
        // The presenter's reset sets the pager back to page 0 and the list type before the load,
        // and for personal also empties the accumulated rows.
        int pos = tabLayout.getSelectedTabPosition();
        if (pos == 0) {
            presenter.reloadPersonal();
            presenter.loadPersonalPage();
        } else {
            presenter.reloadPublic();
            presenter.loadPublicPage();
        }
    }

    /**
     * Called by the host activity on a new intent; the actual reload waits for onResume.
     */
    void markReloadOnResume() {
        this.reloadOnResume = true;
    }

    @Override
    public void openIntent(Intent intent) {
        startActivity(intent);
    }

    /**
     * Counterpart of refreshPersonalList for the public list; it must only run once publicAdapter
     * exists.
     */
    public void refreshPublicList() {
        publicAdapter.notifyDataSetChanged();
        publicAdapter.loadMoreComplete();
    }

    @Override
    public void setNotificationTipVisible(boolean visible) {
        notificationTipLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 更新应用角标的消息数量
        BadgeUtils.updateBadage(hostActivity, 2, accountHelper.getDriverId());
        // Records the notification type on open, matching the first tab that TabLayout selects by
        // default.
        Analytics.onEventWithChild(getActivity(), "msg_list_type", getString(R.string.notification_message));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_message_list, container, false);
        tabLayout = (TabLayout) view.findViewById(R.id.tabs);
        tabLayout.addTab(tabLayout.newTab().setText(R.string.notification_message));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.public_message));
        // The listener is added after both tabs, so the automatic selection of the first added tab
        // never reaches it and no initial load starts here.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab 0 maps to list type 1, personal, and tab 1 to 2, public; the presenter uses
                // this for clicks, deletes and load-more.
                presenter.setListType(tab.getPosition() == 0 ? 1 : 2);
                if (tab.getPosition() == 0) {
                    publicRecyclerView.setVisibility(View.GONE);
                    personalRecyclerView.setVisibility(View.VISIBLE);
                    // A list is fetched only on its first visit, while its RecyclerView has no
                    // adapter; later switches just show the existing rows.
                    if (personalRecyclerView.getAdapter() == null) {
                        presenter.loadPersonalPage();
                    }
                    // Switching to the personal tab sends the mark-all-read request, as onResume
                    // also does.
                    presenter.markAllRead();
                } else {
                    personalRecyclerView.setVisibility(View.GONE);
                    publicRecyclerView.setVisibility(View.VISIBLE);
                    if (publicRecyclerView.getAdapter() == null) {
                        presenter.loadPublicPage();
                    }
                }
                BadgeUtils.updateBadage(hostActivity, 2, accountHelper.getDriverId());
                Analytics.onEventWithChild(getActivity(),
                        "msg_list_type",
                        getString(tab.getPosition() == 0 ?
                                R.string.notification_message : R.string.public_message));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        notificationTipLayout = (RelativeLayout) view.findViewById(R.id.notification_open_tip_layout);
        Button openBtn = (Button) view.findViewById(R.id.open_btn);
        openBtn.setOnClickListener(v -> openNotificationSettings());
        ImageButton closeBtn = (ImageButton) view.findViewById(R.id.close_btn);
        closeBtn.setOnClickListener(v -> {
            notificationTipLayout.setVisibility(View.GONE);
            // The stored flag makes updateNotificationTip keep the banner hidden on later resumes
            // even while notifications stay off.
            SPUtils.put(hostActivity, "NOTIFICATION_ENABLE_TIP_CLOSE_FLAG", true);
        });

        personalRecyclerView = (RecyclerView) view.findViewById(R.id
                .personal_message_list_recycler_view);
        personalRecyclerView.setLayoutManager(new LinearLayoutManager(
                getActivity()));
        personalRecyclerView.addItemDecoration(new RecyclerViewDivider
                (getActivity(),
                        0, 0, 0));
        publicRecyclerView = (RecyclerView) view.findViewById(R.id.public_message_list_recycler_view);
        publicRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        publicRecyclerView.addItemDecoration(new RecyclerViewDivider(
                getActivity(), 0, 0, 0));
        initSwipeRefresh((LinearLayout) view.findViewById(R.id.message_list_layout));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        setToolbarTitle(getString(R.string.my_message));
        // Rechecked on every resume, so the banner goes away after the user enables notifications
        // in settings and comes back.
        presenter.updateNotificationTip();
        // The flag is cleared before loading, so one new intent causes exactly one load.
        if (reloadOnResume) {
            reloadOnResume = false;
            // This asks for the selected tab's next page through loadCurrentTab, without the pager
            // reset that reloadData performs.
            loadCurrentTab();
        }
        // Each resume sends the mark-all-read request and, on success, clears the stored unread
        // count.
        presenter.markAllRead();
    }

    @Override
    public void showPersonalMessages(List<ModifierData<PushMessage, Boolean>> messages) {
        // The presenter passes the same personalMessages list on every page, so after the first
        // call a notify is enough.
        if (personalAdapter != null) {
            refreshPersonalList();
            return;
        }
        personalAdapter = new CommonAdapter<ModifierData<PushMessage, Boolean>>(getActivity(),
                R.layout.message_list_item_layout, messages) {
            @Override
            protected void convertItem(ViewHolder holder, ModifierData<PushMessage, Boolean> item, int position) {
                PushMessage message = item.getData();
                holder.setText(R.id.date_tv, formatDate(message.getMsgTime()));
                if (position != 0
                        && TextUtils.equals(messages.get(position - 1).getData().getMsgTime().substring(0, 10),
                        message.getMsgTime()
                                .substring(0, 10))) {
                    holder.setVisible(R.id.date_tv, false);
                } else {
                    holder.setVisible(R.id.date_tv, true);
                }
                holder.setText(R.id.message_time_tv, message.getMsgTime()
                        .substring(11, 16));
                holder.setText(R.id.message_title_tv, message.getMsgTitle());
                holder.setText(R.id.message_content_tv, message.getMsgContent());

                // getMod holds the presenter's hasDisplayableContent result; only those messages
                // get the label, and openMessage ignores taps on the rest.
                if (item.getMod()) {
                    holder.setText(R.id.view_message_tv, getString(R.string.click_to_view_message));
                    holder.setVisible(R.id.view_message_tv, true);
                } else {
                    holder.setVisible(R.id.view_message_tv, false);
                }
            }
        };
        personalAdapter.setOnItemClickListener((adapter, view, position) -> {
            Analytics.onEvent(getActivity(), "msg_details");
            presenter.openMessage(position);
        });
        personalAdapter.setOnItemLongClickListener((adapter, view, position) -> {
            ConfirmDialog dialog = new ConfirmDialog();
            dialog.setContent(getString(R.string.confirm_delete_message_or_not));
            // The position is captured at long-press time; on confirm the presenter removes that
            // row before the server delete returns.
            dialog.setConfirmListener(yes -> {
                if (yes)
                    presenter.deletePersonalMessage(position);
            });
            // Shown through the child fragment manager so the dialog belongs to this fragment.
            dialog.show(getChildFragmentManager(), null);
            return true;
        });
        personalAdapter.setEmptyView(R.layout.empty_view_for_message_list, personalRecyclerView);
        personalAdapter.setEnableLoadMore(true);
        personalAdapter.setOnLoadMoreListener(() -> presenter.loadMore(), personalRecyclerView);
        personalRecyclerView.setAdapter(personalAdapter);
    }

    @Override
    public void showDeleteSuccess() {
        ToastUtils.showShortToast(getActivity(), R.string.delete_success, true);
    }
}
