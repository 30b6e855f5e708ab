package com.hikvision.park.recharge.detail;

/**
 * Description : 详细交易记录 Presenter 契约类
 */
interface BargainPresenter {

}
