/*
 * Shows a plate number in the separator format from PlateUtils.formatPlateNum. The String setText
 * overload, onTextChanged and the presetNum XML attribute each route plate-like text through it.
 */
package com.hikvision.park.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.hikvision.cloudpark.R;
import com.hikvision.common.util.InspectionUtils;
import com.hikvision.park.common.util.PlateUtils;

/**
 * Function:车牌号码文字显示控件
 */

public class PlateNumTextView extends AppCompatTextView {
    public PlateNumTextView(Context context) {
        super(context);
    }

    public PlateNumTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PlateNumTextView, 0, 0);
        String presetNum = typedArray.getString(R.styleable.PlateNumTextView_presetNum);
        typedArray.recycle();
        if (!TextUtils.isEmpty(presetNum)) {
            // Goes through the String overload below, so the preset is formatted when it is a
            // valid plate.
            setText(presetNum);
        }
    }

    /**
     * 根据传入的车牌号格式化成相应的格式，格式详见{@link PlateUtils#formatPlateNum}
     *
     * @param plateNum
     * @return
     */
    public String formatPlate(String plateNum) {
        return PlateUtils.formatPlateNum(getResources(), plateNum);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        //非格式化后的车牌号
        if (!text.toString().contains("·")
                && InspectionUtils.isVehiclePlateNum(text.toString())) {
            super.setText(formatPlate(text.toString()));
        }
    }

    public void setText(String text) {
        if (!TextUtils.isEmpty(text) && InspectionUtils.isVehiclePlateNum(text)) {
            super.setText(formatPlate(text));
        } else {
            super.setText(text);
        }
    }


}
