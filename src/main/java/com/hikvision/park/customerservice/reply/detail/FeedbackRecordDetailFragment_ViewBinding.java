/*
 * Binds FeedbackRecordDetailFragment's eleven view fields to views found by id in the given root,
 * and unbind sets them all back to null. Each lookup is required and typed, so a missing id or a
 * view of another class throws at bind time, with the field name in the message. No listeners are
 * attached; the fragment only reads and writes these views.
 */
package com.hikvision.park.customerservice.reply.detail;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hikvision.cloudpark.R;
import com.hikvision.park.common.widget.PlateNumTextView;

public class FeedbackRecordDetailFragment_ViewBinding implements Unbinder {
  private FeedbackRecordDetailFragment target;

  @UiThread
  public FeedbackRecordDetailFragment_ViewBinding(FeedbackRecordDetailFragment target,
      View source) {
    // Kept so unbind can find the fragment. It is set to null on unbind, which also marks the
    // bindings as cleared.
    this.target = target;

    target.mFeedbackContentTv = Utils.findRequiredViewAsType(source, R.id.feedback_content_tv, "field 'mFeedbackContentTv'", TextView.class);
    target.mParkInTimeTv = Utils.findRequiredViewAsType(source, R.id.park_in_time_tv, "field 'mParkInTimeTv'", TextView.class);
    target.mParkStateTv = Utils.findRequiredViewAsType(source, R.id.park_state_tv, "field 'mParkStateTv'", TextView.class);
    // The plate number view must be a PlateNumTextView, not just any TextView.
    target.mPlateNumTv = Utils.findRequiredViewAsType(source, R.id.plate_num_tv, "field 'mPlateNumTv'", PlateNumTextView.class);
    target.mParkNameTv = Utils.findRequiredViewAsType(source, R.id.park_name_tv, "field 'mParkNameTv'", TextView.class);
    target.mParkTotalTimeTv = Utils.findRequiredViewAsType(source, R.id.park_total_time_tv, "field 'mParkTotalTimeTv'", TextView.class);
    target.mFeeTv = Utils.findRequiredViewAsType(source, R.id.fee_tv, "field 'mFeeTv'", TextView.class);
    target.mAssociatedBillLayout = Utils.findRequiredViewAsType(source, R.id.associated_bill_layout, "field 'mAssociatedBillLayout'", LinearLayout.class);
    target.mReplyContentTv = Utils.findRequiredViewAsType(source, R.id.reply_content_tv, "field 'mReplyContentTv'", TextView.class);
    target.mReplyTitleTv = Utils.findRequiredViewAsType(source, R.id.reply_title_tv, "field 'mReplyTitleTv'", TextView.class);
    target.mRootSv = Utils.findRequiredViewAsType(source, R.id.root_sv, "field 'mRootSv'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedbackRecordDetailFragment target = this.target;
    // Calling unbind twice throws IllegalStateException instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the fragment's view fields are null, so any access to them after onDestroyView
    // fails.
    target.mFeedbackContentTv = null;
    target.mParkInTimeTv = null;
    target.mParkStateTv = null;
    target.mPlateNumTv = null;
    target.mParkNameTv = null;
    target.mParkTotalTimeTv = null;
    target.mFeeTv = null;
    target.mAssociatedBillLayout = null;
    target.mReplyContentTv = null;
    target.mReplyTitleTv = null;
    target.mRootSv = null;
  }
}
