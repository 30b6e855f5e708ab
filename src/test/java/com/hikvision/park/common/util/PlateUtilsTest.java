/*
 * Checks how PlateUtils formats plates using the app's resources. formatPlateNum puts a separator
 * after the plate prefix, whether the input had no gap, a space or the separator already.
 * formatPlateNumWithType splits after the leading character for type 4. getPlateTypeName maps type
 * codes to names.
 */
package com.hikvision.park.common.util;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** How plates are shown: the separator after the prefix and the names of the plate colours. */
@RunWith(RobolectricTestRunner.class)
public class PlateUtilsTest {

    private final Resources res = RuntimeEnvironment.getApplication().getResources();

    @Test
    public void separatorFollowsThePrefix() {
        assertEquals("川A·9595", PlateUtils.formatPlateNum(res, "川A9595"));
        // Input with a space, or with the dot already in place, gives the same result, so the
        // separator is replaced rather than doubled.
        assertEquals("川A·9595", PlateUtils.formatPlateNum(res, "川A 9595"));
        // For this prefix the separator is a space, not a dot.
        assertEquals("WJ航 0936", PlateUtils.formatPlateNum(res, "WJ航0936"));
        assertEquals("VA·00002", PlateUtils.formatPlateNum(res, "VA00002"));
        // Here the dot goes after the first character alone, not after the first two.
        assertEquals("浙·A123警", PlateUtils.formatPlateNum(res, "浙A123警"));
        assertEquals("川A·9595", PlateUtils.formatPlateNum(res, "川A·9595"));
        // Null input yields an empty string rather than an exception.
        assertEquals("", PlateUtils.formatPlateNum(res, null));
    }

    @Test
    public void whitePlatesSplitAfterTheChineseCharacter() {
        assertEquals("京·12345", PlateUtils.formatPlateNumWithType(res, "京12345", 4));
    }

    @Test
    public void plateTypesHaveNames() {
        assertEquals("蓝牌", PlateUtils.getPlateTypeName(RuntimeEnvironment.getApplication(), 1));
        assertEquals("新能源", PlateUtils.getPlateTypeName(RuntimeEnvironment.getApplication(), 5));
        // Code -1 gives an empty string but code 9 gives null, so callers must handle both
        // results.
        assertEquals("", PlateUtils.getPlateTypeName(RuntimeEnvironment.getApplication(), -1));
        assertEquals(null, PlateUtils.getPlateTypeName(RuntimeEnvironment.getApplication(), 9));
    }
}
