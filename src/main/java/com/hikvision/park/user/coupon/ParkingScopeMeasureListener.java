/*
 * Decides once, just before a coupon row's parking-scope text is drawn, whether the full text fits
 * in the view. If it fits, the arrow is hidden and the row takes no clicks. If not, the arrow is
 * shown and a ParkingScopeToggleListener is attached, which reads view and holder from this
 * object.
 */
package com.hikvision.park.user.coupon;

import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.hikvision.cloudpark.R;
import com.hikvision.park.common.adapter.base.ViewHolder;

class ParkingScopeMeasureListener implements ViewTreeObserver.OnPreDrawListener {

    final TextView view;
    final float textWidth;
    final ViewHolder holder;

    ParkingScopeMeasureListener(UserCouponListFragment fragment, TextView textView,
            float suitableParkingTextWidth, ViewHolder holder) {
        this.view = textView;
        this.textWidth = suitableParkingTextWidth;
        this.holder = holder;
    }

    @Override
    public boolean onPreDraw() {
        // Removing itself first makes the check run once per registration instead of on every
        // frame.
        view.getViewTreeObserver()
                .removeOnPreDrawListener(this);
        // 由于可适用停车场文本没有显示完,所以调整ellipsize状态或者显示箭头,否则
        // 隐藏箭头,不响应点击
        if (view.getMeasuredWidth() >= textWidth) {
            // For example, 300px of text in a 320px view fits, so no arrow; in a 250px view the
            // else branch runs instead.
            holder.setVisible(R.id.arrow_img, false);
            holder.getView(R.id.parking_scope_layout).setClickable(false);
        } else {
            holder.setVisible(R.id.arrow_img, true);
            holder.getView(R.id.parking_scope_layout).setClickable(true);
            holder.setOnClickListener(R.id.parking_scope_layout,
                    new ParkingScopeToggleListener(this));
        }
        // Returning true lets this draw pass go ahead.
        return true;
    }

}
