package com.hikvision.park.common.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The end date of a monthly package from its start, length and unit. */
public class DateRangeUtilTest {

    @Test
    public void monthsCountThirtyDaysAndEndTheDayBefore() {
        // Unit 1 is months counted as 30 days: 08/01 + 30 days = 08/31, minus one day = 08/30.
        assertEquals("2020/08/30", DateRangeUtil.shiftDate("2020/08/01", 1, 1));
    }

    @Test
    public void yearsEndTheDayBeforeTheAnniversary() {
        // Unit 2 is years.
        assertEquals("2021/07/31", DateRangeUtil.shiftDate("2020/08/01", 1, 2));
    }

    @Test
    public void unreadableStartGivesNothing() {
        // Only slash-separated dates are read. Anything else gives "".
        assertEquals("", DateRangeUtil.shiftDate("2020-08-01", 1, 1));
    }
}
