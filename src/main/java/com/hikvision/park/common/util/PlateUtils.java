/*
 * Turns a plate-type code and a plate number into what the UI shows. Per type code it gives a text
 * colour, a background drawable and a type name. For the number it gives a formatted string with a
 * separator after the prefix, and a SpannableString with parts in the red highlight colour.
 * formatPlateNumWithType and buildHighlightedPlate use the same prefix and suffix tests, so
 * separator positions and highlight ranges follow one classification. isJingPlate and
 * isEmergencyPlate compare the end of the number with string resources.
 */
package com.hikvision.park.common.util;

import android.content.Context;
import android.content.res.Resources;
import android.text.SpannableString;
import android.text.TextUtils;

import com.hikvision.cloudpark.R;
import com.hikvision.common.util.SpanStringUtils;
import com.hikvision.common.util.StringUtils;

/**
 * Function:车牌号的解析与展示工具类
 */

public class PlateUtils {

    //获得车牌文字的颜色
    public static int getPlateTextColor(Resources resources, Integer plateType) {
        int colorId = 0;
        // Switching on the Integer unboxes it, so a null plateType throws; types 2, 4 and 5 get
        // black text, and every other value, unknown ones included, gets white.
        switch (plateType) {
            case 1:
            case 3:
            case 0:
            default:
                colorId = android.R.color.white;
                break;
            case 2:
            case 4:
            case 5:
                colorId = android.R.color.black;
                break;
        }
        return resources.getColor(colorId);
    }

    //获取车牌背景颜色
    public static int getPlateBackground(Integer plateType) {
        switch (plateType) {
            case 1:
                return R.drawable.plate_bg_blue;
            case 2:
                return R.drawable.plate_bg_yellow;
            case 3:
                return R.drawable.plate_bg_black;
            case 4:
                return R.drawable.plate_bg_white;
            case 5:
                return R.drawable.plate_bg_new_energy;
        }
        // Unknown types, 0 included, yield 0 instead of a drawable id.
        return 0;
    }

    //获得车牌类型名称，未知类型返回null
    public static String getPlateTypeName(Context c, int plateType) {
        // -1 means no type was chosen and yields an empty name, while any other unlisted value
        // falls to default and yields null.
        if (plateType == -1) {
            return "";
        }
        String plateTypeName = null;
        Resources resources = c.getResources();
        int nameResId = 0;
        switch (plateType) {
            case 1:
                nameResId = R.string.blue_plate;
                break;
            case 2:
                nameResId = R.string.yellow_plate;
                break;
            case 3:
                nameResId = R.string.black_plate;
                break;
            case 4:
                nameResId = R.string.white_plate;
                break;
            case 5:
                nameResId = R.string.new_energy;
                break;
            case 0:
                nameResId = R.string.other;
                break;
            default:
                return plateTypeName;
        }
        plateTypeName = resources.getString(nameResId);
        return plateTypeName;
    }

    /**
     * 格式化车牌号：在前缀后插入分隔符  例如：WJ航0936格式化成 WJ航 0936；川A9595对应如下，川A·9595
     *
     * @param plateNum
     * @return 格式化后的车牌号
     */
    public static String formatPlateNum(Resources resources, String plateNum) {
        // Passing -1 means the type-4 branch of formatPlateNumWithType never applies on this path.
        return formatPlateNumWithType(resources, plateNum, -1);
    }

    public static String formatPlateNumWithType(Resources resources, String plateNum, int plateType) {
        if (TextUtils.isEmpty(plateNum)) {
            return "";
        }
        // Text that already holds the '·' separator is returned unchanged, so formatting twice
        // does not add a second one.
        if (plateNum.contains("·")) {
            return plateNum;
        }
        // Spaces are stripped first, so a WJ number formatted earlier with a space at index 3 gets
        // that single space again instead of a second one.
        plateNum = plateNum.replaceAll(" ", "");
        StringBuilder plateNumBuilder = new StringBuilder(plateNum);
        // The tests run in this order, so a number that is both WJ-prefixed and ends in the jing
        // string gets the WJ spacing.
        if (isWjPlate(plateNum)) {
            if (plateNumBuilder.length() > 3) {
                plateNumBuilder.insert(3, " ");
            }
        } else if (isJingPlate(resources, plateNum) || isEmergencyPlate(resources, plateNum)) {
            // No length check is needed here because the number is non-empty, so insert at 1 stays
            // in bounds.
            plateNumBuilder.insert(1, "·");
        } else if (startsWithTwoUpperLetters(plateNum)) {
            if (plateNumBuilder.length() > 2) {
                plateNumBuilder.insert(2, "·");
            }
        } else {
            // For type 4 with a Chinese first character, the separator goes after one character;
            // otherwise it goes after two.
            if (plateType == 4 && StringUtils.isChineseString(String.valueOf(plateNum.charAt(0)))) {
                if (plateNumBuilder.length() > 1) {
                    plateNumBuilder.insert(1, "·");
                }
            } else {
                if (plateNumBuilder.length() > 2) {
                    plateNumBuilder.insert(2, "·");
                }
            }
        }
        return plateNumBuilder.toString();
    }

    /**
     * 设置车牌中的高亮文字
     *
     * @param resources
     * @param spannableString
     * @param startIndex
     * @param endIndex
     */
    private static void setRedHighlight(Resources resources,
                                        SpannableString spannableString,
                                        int startIndex,
                                        int endIndex) {
        SpanStringUtils.setColorSpan(spannableString,
                resources.getColor(R.color.plate_num_red_highlight),
                startIndex, endIndex);
    }

    private static boolean isUpperLetter(char character) {
        // Only ASCII 'A' to 'Z' count; lowercase and full-width letters do not.
        return character >= 'A' && character <= 'Z';
    }

    /**
     * 判断车牌号是否为WJ开头的车牌
     *
     * @param plateNum
     * @return
     */
    public static boolean isWjPlate(String plateNum) {
        // A Chinese character must follow 'WJ', so 'WJ' followed directly by digits is not treated
        // as a WJ plate.
        return plateNum.length() > 2
                && plateNum.startsWith("WJ")
                && StringUtils.isChineseString(String.valueOf(plateNum.charAt(2)));
    }

    public static SpannableString buildHighlightedPlate(Resources resources, String plateNumber) {
        // Unformatted input goes through formatPlateNum first, so the highlight indices are
        // positions in the formatted text, which may contain a separator or a space.
        if (!plateNumber.contains("·")) {
            plateNumber = PlateUtils.formatPlateNum(resources, plateNumber);
        }
        SpannableString spannableString = new SpannableString(plateNumber);
        int plateLength = plateNumber.length();
        // For a WJ plate the first three characters are red, and the last one is red too when it
        // is an uppercase letter.
        if (isWjPlate(plateNumber)) {
            setRedHighlight(resources, spannableString, 0, 3);
            if (isUpperLetter(plateNumber.charAt(plateNumber.length() - 1))) {
                setRedHighlight(resources, spannableString, plateNumber.length() - 1, plateLength);
            }
        } else if (isJingPlate(resources, plateNumber)) {
            setRedHighlight(resources, spannableString, plateNumber.length() - 1, plateLength);
        } else if (startsWithTwoUpperLetters(plateNumber)) {
            setRedHighlight(resources, spannableString, 0, 2);
            return spannableString;
        } else if (isEmergencyPlate(resources, plateNumber)) {
            // When formatting placed the '·' at index 1, index 2 is the first character after it;
            // the last two characters are also red.
            setRedHighlight(resources, spannableString, 2, 3);
            setRedHighlight(resources, spannableString, plateNumber.length() - 2, plateLength);
        }
        return spannableString;
    }

    public static boolean startsWithTwoUpperLetters(String plateNum) {
        return plateNum.length() >= 2
                && isUpperLetter(plateNum.charAt(0))
                && isUpperLetter(plateNum.charAt(1));
    }

    public static boolean isEmergencyPlate(Resources resources, String plateNumber) {
        return plateNumber.endsWith(resources.getString(R.string.emergency));
    }

    public static boolean isJingPlate(Resources resources, String plateNumber) {
        return plateNumber.endsWith(resources.getString(R.string.jing));
    }
}
