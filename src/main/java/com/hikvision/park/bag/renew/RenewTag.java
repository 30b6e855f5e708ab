package com.hikvision.park.bag.renew;

/**
 * 续费 presenter 的标记接口
 */

interface RenewTag {
}
