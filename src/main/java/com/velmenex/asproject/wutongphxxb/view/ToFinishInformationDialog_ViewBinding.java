/*
 * A ButterKnife binding that looks up the title and two buttons in source and stores them in the
 * target's fields. It attaches a debounced listener to each button that forwards the tapped view
 * to target.onClick, so onClick must tell the buttons apart by view. unbind reverses the binding:
 * it clears the target's fields and removes both listeners. Each text argument describes the field
 * in the error raised when a required view is missing.
 */
package com.velmenex.asproject.wutongphxxb.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.utils.JustifyTextView;

/**
 * Binds the dialog's title and its two buttons, whose taps go to onClick.
 */
public class ToFinishInformationDialog_ViewBinding implements Unbinder {
  private ToFinishInformationDialog target;

  /**
   * Kept separately from the target's fields so unbind can still reach the view and remove its
   * listener.
   */
  private View viewLeftNext;

  private View viewRightNow;

  public ToFinishInformationDialog_ViewBinding(final ToFinishInformationDialog target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", JustifyTextView.class);
    view = Utils.findRequiredView(source, R.id.tv_left_next, "field 'tvLeftNext' and method 'onClick'");
    target.tvLeftNext = Utils.castView(view, R.id.tv_left_next, "field 'tvLeftNext'", TextView.class);
    viewLeftNext = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right_now, "field 'tvRightNow' and method 'onClick'");
    target.tvRightNow = Utils.castView(view, R.id.tv_right_now, "field 'tvRightNow'", TextView.class);
    viewRightNow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ToFinishInformationDialog target = this.target;
    // target is nulled on the first call, so calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvLeftNext = null;
    target.tvRightNow = null;

    // The listeners are removed through the saved views because the target's fields were already
    // cleared above.
    viewLeftNext.setOnClickListener(null);
    viewLeftNext = null;
    viewRightNow.setOnClickListener(null);
    viewRightNow = null;
  }
}
