package com.hikvision.park.park.complain.submit;

import com.hikvision.park.common.base.MvpView;

/**
 * View side of the appeal form.
 */
interface ComplaintSubmitView extends MvpView {

    /**
     * Called once the server has taken the appeal.
     */
    void showSubmitSuccess();
}
