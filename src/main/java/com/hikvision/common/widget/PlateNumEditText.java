/*
 * An EditText that reports, after every text change and every plate colour change, the current
 * text and whether it has reached the required length. The length is 8 when the colour is
 * NEW_ENERGY, WJ mode is on or PlateUtils says the text is an emergency plate, otherwise 7.
 */
package com.hikvision.common.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.hikvision.park.common.util.PlateUtils;

/**
 * Input of a plate number, typed on the plate keyboard. Each change reports the number and
 * whether it is complete: 8 characters for a new-energy plate (colour 5), a WJ plate or an
 * emergency plate, 7 for the others.
 */
public class PlateNumEditText extends AppCompatEditText {

    /**
     * The plate colour value that needs eight characters.
     */
    private static final int NEW_ENERGY = 5;

    /**
     * -1 until a colour is set, so by default no colour forces length 8.
     */
    private int plateColor = -1;
    private boolean wjInputMode;
    private PlateNumChangeListener plateNumChangeListener;

    public PlateNumEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after each edit, so the listener sees the final text.
                notifyPlateNumChanged();
            }
        });
    }

    public void setPlateNumChangeListener(PlateNumChangeListener listener) {
        this.plateNumChangeListener = listener;
    }

    public void setPlateColor(int plateColor) {
        this.plateColor = plateColor;
        // A colour change can change the required length, so the state is reported again even
        // though the text is the same.
        notifyPlateNumChanged();
    }

    public void setWJInputMode(boolean wjInputMode) {
        // The new mode is used from the next text or colour change; setting it does not report by
        // itself.
        this.wjInputMode = wjInputMode;
    }

    private void notifyPlateNumChanged() {
        if (plateNumChangeListener == null) {
            return;
        }
        // A null Editable is treated as empty text.
        String plateNum = getText() == null ? "" : getText().toString();
        // For example, colour 5 with the seven characters "ABCDEFG" needs 8, so the text is
        // reported incomplete.
        int length = plateColor == NEW_ENERGY || wjInputMode
                || PlateUtils.isEmergencyPlate(getResources(), plateNum) ? 8 : 7;
        // Reaching the length or going past it both count as complete.
        plateNumChangeListener.OnPlateNumChanged(plateNum, plateNum.length() >= length);
    }

    public interface PlateNumChangeListener {
        void OnPlateNumChanged(String plateNum, boolean isComplete);
    }
}
