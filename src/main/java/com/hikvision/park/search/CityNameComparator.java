/*
 * Orders cities only by the first-letter string set on each CityInfo, so cities with equal letters
 * compare as equal.
 */
package com.hikvision.park.search;

import com.hikvision.park.common.api.bean.CityInfo;

import java.util.Comparator;

class CityNameComparator implements Comparator<CityInfo> {

    @Override
    public int compare(CityInfo city1, CityInfo city2) {
        return city1.getFirstLetter().compareTo(city2.getFirstLetter());
    }

}
