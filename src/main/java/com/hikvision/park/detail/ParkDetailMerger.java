/*
 * Zip combiner that copies the invoice explanation string from the count result onto the park
 * info, then returns that same mutated ParkInfo; the single stateless INSTANCE is shared by every
 * load.
 */
package com.hikvision.park.detail;

import com.hikvision.park.common.api.bean.ParkInfo;
import com.hikvision.park.common.api.bean.model.CountInfo;

import io.reactivex.functions.BiFunction;

/**
 将发票说明合并到停车场信息中。
*/
public final class ParkDetailMerger implements BiFunction<ParkInfo, CountInfo, ParkInfo> {

    public static final ParkDetailMerger INSTANCE = new ParkDetailMerger();

    private ParkDetailMerger() {

    }

    @Override
    public ParkInfo apply(ParkInfo parkInfo, CountInfo countInfo) throws Exception {
        parkInfo.setInvoiceExplain(countInfo.getStringValue());
        return parkInfo;
    }
}
