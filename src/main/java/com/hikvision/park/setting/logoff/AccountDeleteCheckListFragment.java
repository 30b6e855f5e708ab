/*
 * Shows the first step of account deletion: the masked phone number, a numbered list of rules from
 * the presenter, and a button whose action the presenter chooses. setDeleteEnabled stores its flag
 * in the button's tag. The click handler reads that tag to either move to the result fragment or
 * ask for confirmation and delete at once. When deletion completes, showAccountDeleted logs out,
 * opens MainActivity and finishes the host activity.
 */
package com.hikvision.park.setting.logoff;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.hikvision.cloudpark.R;
import com.hikvision.common.base.RecyclerViewDivider;
import com.hikvision.common.util.ActivityUtils;
import com.hikvision.common.util.DensityUtils;
import com.hikvision.common.util.ToastUtils;
import com.hikvision.park.common.activity.CommonWebViewActivity;
import com.hikvision.park.common.adapter.CommonAdapter;
import com.hikvision.park.common.adapter.base.ViewHolder;
import com.hikvision.park.common.api.bean.model.CheckItem;
import com.hikvision.park.common.api.bean.request.WebPageRequest;
import com.hikvision.park.common.base.BaseMvpFragment;
import com.hikvision.park.common.dialog.ConfirmDialog;
import com.hikvision.park.common.util.AppPrefs;
import com.hikvision.park.main.MainActivity;

import java.util.List;

public class AccountDeleteCheckListFragment extends BaseMvpFragment<AccountDeleteCheckPresenter> implements CheckResultView {
    private Unbinder unbinder;
    @BindView(R.id.pre_delete_account_tv)
    TextView mPreDeleteAccountTv;
    @BindView(R.id.account_delete_check_list_rv)
    RecyclerView mAccountDeleteCheckListRv;
    @BindView(R.id.account_delete_notice_desc)
    TextView mAccountDeleteNoticeDesc;
    @BindView(R.id.account_delete_notice)
    TextView mAccountDeleteNotice;
    @BindView(R.id.next_btn)
    Button mNextBtn;


    /**
     * Keeps characters 0–2 and 7–10 and replaces 3–6 with stars, for example "12345678901" becomes
     * "123****8901". The input needs at least 11 characters, or substring throws.
     */
    private String maskPhone(String phone) {
        return phone.substring(0, 3) + "****" + phone.substring(7, 11);
    }

    @Override
    public AccountDeleteCheckPresenter createPresenter() {
        return new AccountDeleteCheckPresenter();
    }

    /**
     * Only asks the presenter for the rules. The list fills in when showRules is called.
     */
    @Override
    public boolean loadData() {
        presenter.loadRules();
        return true;
    }

    /**
     * Handles both the notice link and the next button, telling them apart by id.
     */
    @OnClick({R.id.account_delete_notice, R.id.next_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.account_delete_notice:
                Intent intent = new Intent(getActivity(), CommonWebViewActivity.class);
                intent.putExtra("web_info", new WebPageRequest().setType(97));
                startActivity(intent);
                break;
            case R.id.next_btn:
                // The tag stays null until setDeleteEnabled runs, so taps before then do nothing.
                if (view.getTag() == null) {
                    break;
                }
                // A true tag moves to the result fragment in the same container. A false tag skips
                // that step and asks for confirmation right away.
                if ((Boolean) view.getTag()) {
                    // 下一步
                    ActivityUtils.replaceFragmentToActivity(hostActivity.getSupportFragmentManager(), new AccountDeleteCheckResultFragment(), R.id.ui_container);
                } else {
                    // 直接删除
                    ConfirmDialog dialog = new ConfirmDialog();
                    dialog.setButtonTexts(getString(R.string.confirm_delete_account), getString(R.string.cancel));
                    dialog.setContent(getString(R.string.delete_account_dialog_tip));
                    // The flag is true when the dialog was cancelled. Only a confirmation deletes
                    // the account.
                    dialog.setConfirmListener(cancel -> {
                        if (!cancel) {
                            presenter.deleteAccount();
                        }
                    });
                    dialog.show(getChildFragmentManager(), null);
                }
                break;
        }
    }

    /**
     * Enabled gives the "next" label and a true tag. Otherwise the button reads as a direct delete
     * confirmation and the tag is false. The notice text quotes the button's label, so it must be
     * set after setText.
     */
    @Override
    public void setDeleteEnabled(boolean enabled) {
        mNextBtn.setText(enabled ? R.string.next : R.string.confirm_account_delete);
        mNextBtn.setTag(enabled);
        mAccountDeleteNoticeDesc.setText(getString(R.string.click_next_btn_tip, mNextBtn.getText()));
    }


    @Override
    public void showRules(List<CheckItem> checkItems) {
        // Later calls only notify the existing adapter and never hand it the new checkItems.
        if (mAccountDeleteCheckListRv.getAdapter() != null) {
            mAccountDeleteCheckListRv.getAdapter().notifyDataSetChanged();
        } else {
            CommonAdapter<CheckItem> adapter = new CommonAdapter<CheckItem>(hostActivity, R.layout.account_delete_check_list_item, checkItems) {
                @Override
                protected void convertItem(ViewHolder holder, CheckItem item, int position) {
                    // Positions start at 0, so the shown serial number is position + 1.
                    holder.setText(R.id.serial_number_tv, String.valueOf(position + 1));
                    holder.setText(R.id.check_item_title_tv, item.getItemName());
                    holder.setText(R.id.check_item_content, item.getItemContent());

                }
            };
            mAccountDeleteCheckListRv.setAdapter(adapter);
        }
    }

    /**
     * Logout runs before MainActivity starts. Finishing the host removes the whole deletion flow.
     */
    @Override
    public void showAccountDeleted() {
        ToastUtils.showShortToast(hostActivity,R.string.account_delete_success,true);
        accountHelper.logout();
        Intent intent = new Intent(hostActivity, MainActivity.class);
        startActivity(intent);
        hostActivity.finish();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_account_delete_check_list, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        // The phone number comes from AppPrefs and goes through maskPhone, so it needs the 11 or
        // more characters maskPhone expects.
        mPreDeleteAccountTv.setText( getString(R.string.account_delete_with_phone, maskPhone(AppPrefs.getPhoneNum(hostActivity))));
        mAccountDeleteCheckListRv.setLayoutManager(new LinearLayoutManager(hostActivity));
        // Adds a 10 dp divider between rule items, converted to pixels for the current screen.
        mAccountDeleteCheckListRv.addItemDecoration(new RecyclerViewDivider(hostActivity, 0, DensityUtils.dp2px(getResources(), 10.0F), 0));
        // Turning off nested scrolling keeps the list from scrolling on its own inside its parent.
        mAccountDeleteCheckListRv.setNestedScrollingEnabled(false);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    /**
     * Releases the views bound in onCreateView. Every bind must be matched by exactly one unbind,
     * because a second unbind throws.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * The title is set on each resume, so it is restored whenever this fragment becomes visible
     * again in the host.
     */
    @Override
    public void onResume() {
        super.onResume();
        setToolbarTitle(getString(R.string.delete_account));
    }
}
