/*
 * Shows the user's bindable third-party accounts in a RecyclerView and turns row taps into bind or
 * unbind actions. loadData asks the presenter to fetch the list. The presenter calls back
 * showAuthAccounts once with a list it keeps, then later refills that same list and calls
 * notifyListChanged, so the adapter and the click handler read the presenter's current entries. A
 * bound row opens a confirmation dialog before unbinding, and an unbound row starts authorization.
 * The presenter reports a missing client app or a failed login through the two toast methods.
 */
package com.hikvision.park.setting.account.binding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hikvision.cloudpark.R;
import com.hikvision.common.base.RecyclerViewDivider;
import com.hikvision.common.util.ToastUtils;
import com.hikvision.park.common.adapter.CommonAdapter;
import com.hikvision.park.common.adapter.base.ViewHolder;
import com.hikvision.park.common.api.bean.AuthInfo;
import com.hikvision.park.common.base.BaseMvpFragment;
import com.hikvision.park.common.dialog.ConfirmDialog;

import java.util.List;

/**
 * 第三方账号列表页。
 */
public class AuthAccountBindFragment extends BaseMvpFragment<AuthAccountBindPresenter>
        implements AuthAccountBindView {
    /**
     * Injected by the generated AuthAccountBindFragment_ViewBinding when onCreateView calls
     * ButterKnife.bind, and set back to null by unbind in onDestroyView.
     */
    @BindView(R.id.auth_account_list_recycler_view)
    RecyclerView mAuthAccountListRecyclerView;
    /**
     * Handle returned by ButterKnife.bind. Its unbind throws on a second call, so it is released
     * exactly once per created view.
     */
    private Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_auth_account_bind, container, false);
        // Binding must follow inflation, because it looks the RecyclerView up inside this view.
        // The layout manager and divider set below need the bound field.
        unbinder = ButterKnife.bind(this, view);
        mAuthAccountListRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAuthAccountListRecyclerView.addItemDecoration(new RecyclerViewDivider(getActivity(),
                0, 0, 0));
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view reference once the view is gone, so the fragment keeps no destroyed
        // views.
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set on every resume, so the shared toolbar shows this page's title each time the
        // fragment comes back to the foreground.
        setToolbarTitle(getString(R.string.third_auth_account_binding));
    }

    @Override
    public void showAuthAccounts(List<AuthInfo> accountList) {
        // Builds a new adapter over the presenter's own list instance. Later refreshes mutate that
        // list in place and go through notifyListChanged rather than this method.
        BaseQuickAdapter<AuthInfo, ViewHolder> authAccountListAdapter =
                new CommonAdapter<AuthInfo>(getActivity(),
                        R.layout.auth_account_bind_list_item_layout, accountList) {
                    @Override
                    protected void convertItem(ViewHolder vh, AuthInfo item, int index) {
                        // Every row gets the same logo drawable. The presenter passes only entries
                        // of auth type 1, the one type whose client app startAuthorization can
                        // detect.
                        vh.setText(R.id.auth_account_item_tv, item.getAuthName());
                        TextView authAccountTv = (TextView) vh.getView(R.id.auth_account_item_tv);
                        authAccountTv.setCompoundDrawablesWithIntrinsicBounds(
                                R.drawable.ic_wx_logo, 0, 0, 0);
                        vh.setText(R.id.auth_account_bind_state_tv, getBindStateText(item
                                .getBindState()));
                        vh.setTextColor(R.id.auth_account_bind_state_tv, getBindStateColor(item
                                .getBindState()));
                    }

                    // Bind state 1 means bound. For example, 1 gives has_binded in
                    // form_light_gray, and 0 or any other value gives not_bind_yet in light_blue,
                    // matching the branch taken on click below.
                    private String getBindStateText(Integer bindState) {
                        return getString(bindState == 1 ? R.string.has_binded :
                                R.string.not_bind_yet);
                    }

                    private int getBindStateColor(Integer bindState) {
                        return getResources().getColor(bindState == 1 ?
                                R.color.form_light_gray : R.color.light_blue);
                    }
                };
        authAccountListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes the same list the adapter shows, so the entry matches the
                // tapped row.
                final AuthInfo authInfo = accountList.get(position);
                if (authInfo.getBindState() == 1) {
                    ConfirmDialog unbindDialog = new ConfirmDialog();
                    unbindDialog.setButtonTexts(getString(R.string.cancel),
                            getString(R.string.confirm));
                    unbindDialog.setContent(getString(R.string.confirm_to_unbind_auth_account,
                            authInfo.getAuthName()));
                    // Cancelling the dialog does nothing. Only a confirmed result sends the unbind
                    // request, and the presenter then reloads the list.
                    unbindDialog.setConfirmListener(new ConfirmDialog.ConfirmListener() {
                        @Override
                        public void onResult(boolean confirmed) {
                            if (confirmed) {
                                presenter.unbindAuthAccount(authInfo.getAuthId(),
                                        authInfo.getAuthType());
                            }
                        }
                    });
                    unbindDialog.show(getChildFragmentManager(), null);
                } else {
                    // For a row that is not bound yet, the presenter either starts authorization
                    // or, when the client app is missing, calls back showAppNotInstalled.
                    presenter.startAuthorization(authInfo.getAuthType());
                }
            }
        });
        mAuthAccountListRecyclerView.setAdapter(authAccountListAdapter);
    }

    /**
     * Assumes showAuthAccounts has already set the adapter. The presenter calls this only once its
     * list exists, and it creates that list in the same step that calls showAuthAccounts.
     */
    @Override
    public void notifyListChanged() {
        //noinspection ConstantConditions
        mAuthAccountListRecyclerView.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void showAppNotInstalled(int type) {
        // Type 1 names the app with the wxchat string. Any other type falls back to the authorize
        // string inside the same message format.
        String appName = getString(type == 1 ? R.string.wxchat :
                R.string.authorize);
        ToastUtils.showShortToast(getActivity(),
                getString(R.string.app_not_installed_format, appName), false);
    }

    @Override
    public void showAuthLoginFail() {
        ToastUtils.showShortToast(getActivity(), R.string.auth_login_fail, false);
    }

    @Override
    public boolean loadData() {
        // Only starts the request. Rows appear later, when the presenter calls back
        // showAuthAccounts or notifyListChanged.
        presenter.loadAuthAccounts();
        return false;
    }

    @Override
    public AuthAccountBindPresenter createPresenter() {
        // Each fragment instance gets its own presenter, and that presenter owns the account list
        // the adapter displays.
        return new AuthAccountBindPresenter();
    }
}
