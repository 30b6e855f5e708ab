/*
 * Wires PlateBindingFragment to its layout. It fills the four view fields and forwards pager page
 * selections to onPlateBoardViewPageChanged. Touches on the plate field and on the pager's parent
 * layout go to onViewTouched, and add-button clicks go to onAddButtonClicked. Each view that gets
 * a listener is kept in a field so that unbind can remove the listener and null the fragment's
 * fields. unbind works once and throws on a second call.
 */
package com.hikvision.park.user.vehicle.binding;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hikvision.cloudpark.R;
import com.hikvision.common.widget.PlateNumEditText;

public class PlateBindingFragment_ViewBinding implements Unbinder {
  private PlateBindingFragment target;

  private View pagerView;

  /**
   * The same listener instance is needed to remove it from the pager later.
   */
  private ViewPager.OnPageChangeListener pageListener;

  private View plateNumView;

  private View addButtonView;

  private View parentView;

  @UiThread
  @SuppressLint("ClickableViewAccessibility")
  public PlateBindingFragment_ViewBinding(final PlateBindingFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.plate_board_view_pager, "field 'mPlateBoardViewPager' and method 'onPlateBoardViewPageChanged'");
    target.mPlateBoardViewPager = Utils.castView(view, R.id.plate_board_view_pager, "field 'mPlateBoardViewPager'", ViewPager.class);
    pagerView = view;
    // Only onPageSelected reaches the fragment; scroll progress and scroll state changes are
    // ignored.
    pageListener = new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageSelected(int position) {
        target.onPlateBoardViewPageChanged(position);
      }

      @Override
      public void onPageScrolled(int arg0, float arg1, int arg2) {
      }

      @Override
      public void onPageScrollStateChanged(int arg0) {
      }
    };
    ((ViewPager) view).addOnPageChangeListener(pageListener);
    view = Utils.findRequiredView(source, R.id.plate_num_et, "field 'mPlateNumEt' and method 'onViewTouched'");
    target.mPlateNumEt = Utils.castView(view, R.id.plate_num_et, "field 'mPlateNumEt'", PlateNumEditText.class);
    plateNumView = view;
    // The fragment's return value is passed through, so onViewTouched alone decides whether the
    // event is consumed.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.onViewTouched(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_btn, "field 'mAddBtn' and method 'onAddButtonClicked'");
    target.mAddBtn = Utils.castView(view, R.id.add_btn, "field 'mAddBtn'", Button.class);
    addButtonView = view;
    // ButterKnife's debouncing listener drops a click that arrives before the previous one has
    // been handled on the main thread, so one tap doesn't submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddButtonClicked();
      }
    });
    // The radio group is bound only to a field; the fragment sets its checked-change listener
    // itself.
    target.mPlateTypeNameRg = Utils.findRequiredViewAsType(source, R.id.plate_type_name_rg, "field 'mPlateTypeNameRg'", RadioGroup.class);
    // This layout is bound only for its touch method, so no fragment field holds it.
    view = Utils.findRequiredView(source, R.id.viewpager_parent_layout, "method 'onViewTouched'");
    parentView = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.onViewTouched(p0, p1);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PlateBindingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before clearing the fields makes a second unbind call fail at the check
    // above.
    this.target = null;

    target.mPlateBoardViewPager = null;
    target.mPlateNumEt = null;
    target.mAddBtn = null;
    target.mPlateTypeNameRg = null;

    ((ViewPager) pagerView).removeOnPageChangeListener(pageListener);
    pageListener = null;
    pagerView = null;
    plateNumView.setOnTouchListener(null);
    plateNumView = null;
    addButtonView.setOnClickListener(null);
    addButtonView = null;
    parentView.setOnTouchListener(null);
    parentView = null;
  }
}
