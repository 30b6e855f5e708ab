/*
 * Connects AdminInvoiceActivity's four button fields and click handlers to the views in a source
 * layout. The constructor finds each required view by id, casts it to Button, and assigns it to
 * the activity's field. It also keeps the view in a private field and attaches a
 * DebouncingOnClickListener that calls the matching handler. unbind undoes this: it clears the
 * activity's fields, removes the listeners and drops its own view references, and it can only
 * succeed once.
 */
package com.hikvision.park.admininvoice;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hikvision.cloudpark.R;

public class AdminInvoiceActivity_ViewBinding implements Unbinder {
  private AdminInvoiceActivity target;

  /**
   * These references let unbind remove the listeners even after the activity's own fields have
   * been nulled.
   */
  private View invoiceParkingFeeView;

  private View invoiceBagFeeView;

  private View invoiceRecordView;

  private View explainInvoiceView;

  @UiThread
  public AdminInvoiceActivity_ViewBinding(AdminInvoiceActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from source, and the description string names
    // the field and method in that error message.
    view = Utils.findRequiredView(source, R.id.invoice_parking_fee_btn, "field 'mInvoiceParkingFeeBtn' and method 'onInvoiceParkingFeeBtnClicked'");
    target.mInvoiceParkingFeeBtn = Utils.castView(view, R.id.invoice_parking_fee_btn, "field 'mInvoiceParkingFeeBtn'", Button.class);
    invoiceParkingFeeView = view;
    // The debouncing listener filters rapid repeated taps, so a double tap launches the next
    // screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onInvoiceParkingFeeBtnClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.invoice_bag_fee_btn, "field 'mInvoiceBagFeeBtn' and method 'onInvoiceBagFeeBtnClicked'");
    target.mInvoiceBagFeeBtn = Utils.castView(view, R.id.invoice_bag_fee_btn, "field 'mInvoiceBagFeeBtn'", Button.class);
    invoiceBagFeeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onInvoiceBagFeeBtnClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.invoice_record_btn, "field 'mInvoiceRecordBtn' and method 'onInvoiceRecordBtnClicked'");
    target.mInvoiceRecordBtn = Utils.castView(view, R.id.invoice_record_btn, "field 'mInvoiceRecordBtn'", Button.class);
    invoiceRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onInvoiceRecordBtnClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.explain_invoice_btn, "field 'mExplainInvoiceBtn' and method 'onExplainInvoiceBtnClicked'");
    target.mExplainInvoiceBtn = Utils.castView(view, R.id.explain_invoice_btn, "field 'mExplainInvoiceBtn'", Button.class);
    explainInvoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onExplainInvoiceBtnClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AdminInvoiceActivity target = this.target;
    // A second unbind call finds target already null and throws instead of clearing the views
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mInvoiceParkingFeeBtn = null;
    target.mInvoiceBagFeeBtn = null;
    target.mInvoiceRecordBtn = null;
    target.mExplainInvoiceBtn = null;

    // Removing each listener breaks the view's hold on the anonymous listener, which references
    // the activity.
    invoiceParkingFeeView.setOnClickListener(null);
    invoiceParkingFeeView = null;
    invoiceBagFeeView.setOnClickListener(null);
    invoiceBagFeeView = null;
    invoiceRecordView.setOnClickListener(null);
    invoiceRecordView = null;
    explainInvoiceView.setOnClickListener(null);
    explainInvoiceView = null;
  }
}
