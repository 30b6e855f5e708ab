/*
 * One row of the city list, held in observable fields that bound views follow when a value is set.
 */
package com.hikvision.park.search;

import androidx.databinding.ObservableField;

/**
 * 城市列表的一项：城市名、首字母，以及同一首字母共用的标题 id
 */
public class CityItem {

    public final ObservableField<String> cityName = new ObservableField<>();
    public final ObservableField<String> firstLetter = new ObservableField<>();
    public final ObservableField<Integer> headerId = new ObservableField<>();
}
