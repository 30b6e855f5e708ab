/*
 * Presenter that fetches the account-deletion rules, keeps them in a list and pushes them to the
 * attached view. loadRules treats the view as a CheckResultView, while refreshRules treats it as a
 * DeleteCheckResultView, so each method must be called from a screen implementing that interface.
 */
package com.hikvision.park.setting.logoff;

import com.hikvision.park.common.api.bean.model.CheckItem;
import com.hikvision.park.common.base.BasePresenter;

import java.util.ArrayList;
import java.util.List;

public class AccountDeleteCheckPresenter extends BasePresenter<AccountDeleteBaseView>
        implements AccountDeleteCheckContract {

    /**
     * Rule cache: loadRules skips the request while it is non-empty, and both requests replace all
     * of its contents.
     */
    private List<CheckItem> ruleList = new ArrayList<>();
    private boolean deleteEnabled;

    public void deleteAccount() {
        request(httpHelper.deleteAccount(), response -> getView().showAccountDeleted());
    }

    public void loadRules() {
        // 已有缓存的规则时直接展示，不再请求
        if (!ruleList.isEmpty()) {
            ((CheckResultView) getView()).showRules(ruleList);
            ((CheckResultView) getView()).setDeleteEnabled(deleteEnabled);
        } else {
            request(httpHelper.getAccountDeleteCheckList(), response -> {
                ruleList.clear();
                ruleList.addAll(response.getList());
                ((CheckResultView) getView()).showRules(ruleList);
                // A needCheck value of 1 enables deletion; any other value, such as 0, disables
                // it, and the result is kept for cached reloads.
                deleteEnabled = response.getNeedCheck() == 1;
                ((CheckResultView) getView()).setDeleteEnabled(deleteEnabled);
            });
        }
    }

    public void refreshRules() {
        // Always re-requests, and replaces the cache, so a later loadRules shows these evaluated
        // rules.
        request(httpHelper.getAccountDeleteCheckResult(), response -> {
            ruleList.clear();
            ruleList.addAll(response.getList());
            ((DeleteCheckResultView) getView()).showSelectedRules(ruleList);
            ((DeleteCheckResultView) getView()).setDeleteAllowed(response.getIsDeletable() == 1);
        });
    }
}
