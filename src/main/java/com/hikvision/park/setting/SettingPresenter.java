/*
 * Handles the settings actions: checking for a newer app version and logging the account out.
 */
package com.hikvision.park.setting;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import hik.common.hi.core.function.version.HiVersion;
import hik.common.hi.core.function.version.distribution.HiMobileDistributionPlatformDelegate;

import com.hikvision.park.common.base.BasePresenter;

public class SettingPresenter extends BasePresenter<SettingView> implements SettingOptions {

    /**
     * HiVersion is a shared singleton, so the delegate set below affects every user of that
     * instance.
     */
    private final HiVersion hiVersion = HiVersion.getInstance();

    /**
     * Every new presenter sets the distribution-platform delegate on the shared HiVersion again.
     */
    SettingPresenter() {
        hiVersion.setVersionDelegate(new HiMobileDistributionPlatformDelegate());
    }

    public void checkAppUpdate() {
         // The check runs on an io thread and its result is observed on the main thread, so the
         // view callbacks touch UI on the main thread. Any error shows the check-failed toast.
         requestWithErrorHandler(com.hikvision.park.upgrade.AppUpdateChecker.checkLatestVersion(getContext())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()),
                info -> {
                    // An info that needs no update gives the latest-version toast instead of a
                    // dialog.
                    if (info.isNeedUpdate()) {
                        getView().showUpdateDialog(info);
                    } else {
                        getView().showLatestVersion();
                    }
                },
                 throwable -> getView().showVersionCheckFail());
    }


    public void logout() {
        // The server logout is sent with a null callback. Local logout and the success callback
        // then run right away, without waiting for the server reply.
        request(httpHelper.logoutAccount(), null);
        accountManager.logout();
        getView().showLogoutSuccess();
    }
}
