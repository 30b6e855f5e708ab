/*
 * Expands or collapses the parking-scope text on each tap, using the view and holder of the
 * measure listener that created it.
 */
package com.hikvision.park.user.coupon;

import android.view.View;

import com.hikvision.cloudpark.R;

class ParkingScopeToggleListener implements View.OnClickListener {

    final ParkingScopeMeasureListener measureListener;

    ParkingScopeToggleListener(ParkingScopeMeasureListener measureListener) {
        this.measureListener = measureListener;
    }

    @Override
    public void onClick(View v) {
        // One laid-out line means the text is collapsed, so the tap expands it and shows an up
        // arrow; any other count collapses it with a down arrow.
        if (measureListener.view.getLayout().getLineCount() == 1) {
            measureListener.view.setSingleLine(false);
            measureListener.holder.setImageResource(R.id.arrow_img,
                    R.drawable.arrow_up_black);
        } else {
            measureListener.view.setSingleLine(true);
            measureListener.holder.setImageResource(R.id.arrow_img,
                    R.drawable.arrow_down_black);
        }
    }

}
