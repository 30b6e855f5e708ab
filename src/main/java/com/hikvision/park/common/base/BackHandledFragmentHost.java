package com.hikvision.park.common.base;

/**
 * <p>
 * 类功能：   用于设置"显示的"且需要响应返回事件的 {@link BackHandledFragment}
 * </p>
 */
public interface BackHandledFragmentHost {

    /**
     * The host sends back presses to the fragment registered here.
     */
    void setSelectedFragment(BackHandledFragment backHandledFragment);

}
