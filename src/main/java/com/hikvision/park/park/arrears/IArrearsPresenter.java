package com.hikvision.park.park.arrears;

/** mvp结构 - 欠费列表 presenter 接口 */
interface IArrearsPresenter {
}
