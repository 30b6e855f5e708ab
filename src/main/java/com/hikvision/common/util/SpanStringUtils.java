package com.hikvision.common.util;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

/**
 * Builds styled text. The start and end indexes are character offsets with end exclusive, and they
 * must lie within the string.
 */
public class SpanStringUtils {

    /**
     * 字符串局部加粗
     *
     * @param sourceStr source string
     * @param start     加粗开始点
     * @param end       加粗结束点
     */
    public static SpannableString getBoldSpanStr(String sourceStr, int start, int end) {
        SpannableString sourceSpan = new SpannableString(sourceStr);
        // With SPAN_EXCLUSIVE_EXCLUSIVE, text inserted at either edge later does not take on the
        // style.
        sourceSpan.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sourceSpan;
    }

    /**
     * set bold span string
     *
     * @param sourceSpan source spanstring
     * @param start      span start index
     * @param end        span end index
     */
    public static void setBoldSpan(SpannableString sourceSpan, int start, int end) {
        sourceSpan.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * 为字符串局部添加颜色
     *
     * @param sourceStr source string
     * @param color     color
     * @param start     染色开始点
     * @param end       染色结束点
     */
    public static SpannableString getColorSpanStr(String sourceStr, int color, int start, int end) {
        SpannableString sourceSpan = new SpannableString(sourceStr);
        sourceSpan.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sourceSpan;
    }

    /**
     * set color span string
     *
     * @param sourceSpan source spanstring
     * @param color      span color
     * @param start      span start index
     * @param end        span end index
     */
    public static void setColorSpan(SpannableString sourceSpan, int color, int start, int end) {
        sourceSpan.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * set size span string
     *
     * @param sourceSpan source spanstring
     * @param size       span size
     * @param start      span start index
     * @param end        span end index
     */
    public static void setSizeSpan(SpannableString sourceSpan, int size, int start, int end) {
        // true means size is in dip, so the text scales with screen density.
        sourceSpan.setSpan(new AbsoluteSizeSpan(size, true), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

    }

    /**
     * set size span string
     *
     * @param sourceStr string
     * @param size      span size
     * @param start     span start index
     * @param end       span end index
     */
    public static SpannableString getSizeSpanStr(String sourceStr, int size, int start, int end) {
        SpannableString sourceSpan = new SpannableString(sourceStr);
        sourceSpan.setSpan(new AbsoluteSizeSpan(size, true), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sourceSpan;
    }


    /**
     * 在给定字符串指定位置插入图片
     *
     * @param sourceStr source string
     * @param tdpi      未使用
     * @param bitmap    图片
     * @param select    插入图片位置
     */
    public static SpannableString getImageSpanStr(String sourceStr, float tdpi, Drawable bitmap, int select) {
        String text;
        // index where "[image]" starts in the resulting text
        int imageStart = select;

        // Index 0 puts the placeholder before the text, so the span starts at 0.
        if (select == 0) {               //0是最前面
            StringBuilder spannString = new StringBuilder();
            spannString.append("[image]");
            spannString.append(sourceStr);
            text = spannString.toString();
        } else if (select == sourceStr.length() - 1) {//如果是最后面
            StringBuilder spannString = new StringBuilder();
            spannString.append(sourceStr);
            spannString.append("[image]");
            text = spannString.toString();
            imageStart = sourceStr.length();
        } else {                                //其他位置
            StringBuilder spannString = new StringBuilder();
            spannString.append(sourceStr.substring(0, select));
            // select must be between 0 and the length. Otherwise substring throws.
            spannString.append("[image]");//[image]是7个字符
            spannString.append(sourceStr.substring(select));
            text = spannString.toString();
        }

        SpannableString sourceSpan = new SpannableString(text);

        // A drawable has no size until bounds are set. The intrinsic size keeps its natural pixel
        // size.
        bitmap.setBounds(0, 0, bitmap.getIntrinsicWidth(), bitmap.getIntrinsicHeight());
        ImageSpanAlignCenter imageSpan = new ImageSpanAlignCenter(bitmap);

        // The span ends at start plus 7 to cover exactly the "[image]" placeholder.
        sourceSpan.setSpan(imageSpan, imageStart, imageStart + 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sourceSpan;
    }

}
