package com.hikvision.park.park;

/** mvp结构 - presenter相关接口集合 */
 interface ParkRecordDetailPresenterContract {
}
