package com.hikvision.common.util;

import android.content.res.Resources;

import com.hikvision.common.R;

import java.util.Locale;

/**
 * Distances for display: metres below a kilometre, else kilometres with one decimal.
 */
public class DistanceConverter {

    /**
     * For example 850 gives "850m" and 1260 gives "1.3km"; an unknown distance gives "".
     */
    public static String m2km(Resources resources, Integer metres) {
        if (metres == null) {
            return "";
        }
        // 999 still shows in metres; 1000 gives "1.0" kilometres.
        if (metres < 1000) {
            return resources.getString(R.string.distance_m_format, metres);
        }
        // Locale.CHINA keeps a dot as the decimal separator whatever the device language, e.g.
        // 1260 gives "1.3".
        return resources.getString(R.string.distance_km_format,
                String.format(Locale.CHINA, "%.1f", metres / 1000f));
    }
}
