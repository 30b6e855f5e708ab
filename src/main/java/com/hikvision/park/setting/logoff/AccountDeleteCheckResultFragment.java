/*
 * Shows the second deletion step: each rule with a pass or fail icon, and a confirm button that
 * the presenter enables or disables. It has its own presenter, and loadData asks it to refresh the
 * rules. Results come back through showSelectedRules and setDeleteAllowed. Confirming the dialog
 * calls deleteAccount, and showAccountDeleted then logs out, opens MainActivity and finishes the
 * host.
 */
package com.hikvision.park.setting.logoff;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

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
import com.hikvision.common.util.DensityUtils;
import com.hikvision.common.util.ToastUtils;
import com.hikvision.park.common.adapter.CommonAdapter;
import com.hikvision.park.common.adapter.base.ViewHolder;
import com.hikvision.park.common.api.bean.model.CheckItem;
import com.hikvision.park.common.base.BaseMvpFragment;
import com.hikvision.park.common.dialog.ConfirmDialog;
import com.hikvision.park.main.MainActivity;

import java.util.List;

public class AccountDeleteCheckResultFragment extends BaseMvpFragment<AccountDeleteCheckPresenter> implements DeleteCheckResultView {
    private Unbinder unbinder;
    @BindView(R.id.check_result_rv)
    RecyclerView mCheckResultRv;
    @BindView(R.id.confirm_account_delete_btn)
    Button mConfirmAccountDeleteBtn;

    /**
     * This is a separate presenter instance from the one in the check list fragment.
     */
    @Override
    public AccountDeleteCheckPresenter createPresenter() {
        return new AccountDeleteCheckPresenter();
    }

    /**
     * Asks for fresh rule results instead of reusing what the list step loaded, and returns false
     * where the list step returns true.
     */
    @Override
    public boolean loadData() {
        presenter.refreshRules();
        return false;
    }

    /**
     * A new adapter is built on every call, so each call fully replaces the shown list.
     */
    @Override
    public void showSelectedRules(List<CheckItem> checkItems) {
        CommonAdapter<CheckItem> adapter = new CommonAdapter<CheckItem>(hostActivity, R.layout.account_delete_check_list_item, checkItems) {
            @Override
            protected void convertItem(ViewHolder holder, CheckItem item, int position) {
                holder.setText(R.id.serial_number_tv, String.valueOf(position + 1));
                holder.setText(R.id.check_item_title_tv, item.getItemName());
                // Unlike the list step, each row shows a result icon.
                holder.setVisible(R.id.check_item_result_iv,true);
                // The row's isPassed flag picks the pass or the fail image.
                holder.setImageResource(R.id.check_item_result_iv,item.isPassed() ?R.drawable.account_delete_pass : R.drawable.account_delete_fail);
                holder.setText(R.id.check_item_content, item.getItemContent());

            }
        };
        mCheckResultRv.setAdapter(adapter);
    }

    /**
     * The button stays usable only while the presenter allows deletion, which blocks the confirm
     * dialog when any rule blocks it.
     */
    @Override
    public void setDeleteAllowed(boolean allow) {
        mConfirmAccountDeleteBtn.setEnabled(allow);

    }

    /**
     * Same order as in the list step: toast, logout, open MainActivity, then finish the host
     * activity.
     */
    @Override
    public void showAccountDeleted() {
        ToastUtils.showShortToast(hostActivity,R.string.account_delete_success,true);
        accountHelper.logout();
        Intent intent = new Intent(hostActivity,MainActivity.class);
        startActivity(intent);
        hostActivity.finish();
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_account_delete_check_result, container, false);
        // Binding must come before the list setup below, which uses the bound RecyclerView.
        unbinder = ButterKnife.bind(this,rootView);
        mCheckResultRv.setLayoutManager(new LinearLayoutManager(hostActivity));
        // Adds a 10 dp divider between result rows, converted to pixels for the current screen.
        mCheckResultRv.addItemDecoration(new RecyclerViewDivider(hostActivity, 0, DensityUtils.dp2px(getResources(),10.0F),0));
        mCheckResultRv.setNestedScrollingEnabled(false);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the bind in onCreateView. The binding cannot be released twice.
        unbinder.unbind();
    }

    /**
     * Reached only while setDeleteAllowed has left the button enabled.
     */
    @OnClick(R.id.confirm_account_delete_btn)
    public void onViewClicked() {
        ConfirmDialog dialog = new ConfirmDialog();
        dialog.setButtonTexts(getString(R.string.confirm_delete_account), getString(R.string.cancel));
        dialog.setContent(getString(R.string.delete_account_dialog_tip));
        // The flag is true when the dialog was cancelled. Only confirming deletes the account.
        dialog.setConfirmListener(cancel -> {
            if (!cancel) {
                presenter.deleteAccount();
            }
        });
        dialog.show(getChildFragmentManager(), null);

    }

    /**
     * The title is set again on resume, because this fragment replaces the list step in the same
     * host toolbar.
     */
    @Override
    public void onResume() {
        super.onResume();
        setToolbarTitle(getString(R.string.delete_account));
    }
}
