/*
 * Connects FeedbackFragment to its layout. The constructor looks up the count label, submit button
 * and content field in the root view, and stores the first two in the fragment. It forwards clicks
 * and text changes to the fragment's handler methods. unbind reverses this and may run only once.
 */
package com.hikvision.park.customerservice.feedback;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hikvision.cloudpark.R;

public class FeedbackFragment_ViewBinding implements Unbinder {
  private FeedbackFragment target;

  private View viewSubmitBtn;

  private View viewContentEt;

  private TextWatcher contentEtTextWatcher;

  @UiThread
  public FeedbackFragment_ViewBinding(final FeedbackFragment target, View source) {
    this.target = target;

    View view;
    // A required lookup throws an exception naming the given field or method when the id is
    // missing or the view has the wrong type.
    target.mInputLenTv = Utils.findRequiredViewAsType(source, R.id.input_len_tv, "field 'mInputLenTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.submit_btn, "field 'mSubmitBtn' and method 'onSubmitBtnClicked'");
    target.mSubmitBtn = Utils.castView(view, R.id.submit_btn, "field 'mSubmitBtn'", Button.class);
    viewSubmitBtn = view;
    // The debouncing listener drops clicks that arrive in quick succession, so a quick double tap
    // does not submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitBtnClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.content_et, "method 'onContentEtTextChanged'");
    viewContentEt = view;
    contentEtTextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onContentEtTextChanged(s);
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(contentEtTextWatcher);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedbackFragment target = this.target;
    // A second unbind throws rather than detaching twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mInputLenTv = null;
    target.mSubmitBtn = null;

    // Removing the listeners stops the views from calling into the fragment after the bindings are
    // cleared.
    viewSubmitBtn.setOnClickListener(null);
    viewSubmitBtn = null;
    ((TextView) viewContentEt).removeTextChangedListener(contentEtTextWatcher);
    contentEtTextWatcher = null;
    viewContentEt = null;
  }
}
