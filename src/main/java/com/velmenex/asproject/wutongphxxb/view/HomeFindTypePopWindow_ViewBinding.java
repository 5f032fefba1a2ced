/*
 * Connects HomeFindTypePopWindow's three TextView fields to views in the inflated layout and
 * forwards clicks on each to the window's onClick. For each view the constructor looks it up,
 * assigns the window's field, keeps the view in a private field and installs a click listener.
 * unbind reverses all of these steps.
 */
package com.velmenex.asproject.wutongphxxb.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velmenex.asproject.wutongphxxb.R;

public class HomeFindTypePopWindow_ViewBinding implements Unbinder {
  private HomeFindTypePopWindow target;

  /**
   * These three fields keep the views so that unbind can still remove their listeners after the
   * window's own fields are cleared.
   */
  private View view7f090be5;

  private View view7f090be4;

  private View view7f090be6;

  public HomeFindTypePopWindow_ViewBinding(final HomeFindTypePopWindow target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, and castView throws if the view is not a
    // TextView; both messages name the field and the method.
    view = Utils.findRequiredView(source, R.id.tv_window_find_goods, "field 'tvWindowFindGoods' and method 'onClick'");
    target.tvWindowFindGoods = Utils.castView(view, R.id.tv_window_find_goods, "field 'tvWindowFindGoods'", TextView.class);
    view7f090be5 = view;
    // DebouncingOnClickListener ignores further clicks that arrive in quick succession, so one tap
    // produces a single onClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_window_find_cars, "field 'tvWindowFindCars' and method 'onClick'");
    target.tvWindowFindCars = Utils.castView(view, R.id.tv_window_find_cars, "field 'tvWindowFindCars'", TextView.class);
    view7f090be4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_window_find_line, "field 'tvWindowFindLine' and method 'onClick'");
    target.tvWindowFindLine = Utils.castView(view, R.id.tv_window_find_line, "field 'tvWindowFindLine'", TextView.class);
    view7f090be6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HomeFindTypePopWindow target = this.target;
    // A second unbind throws, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvWindowFindGoods = null;
    target.tvWindowFindCars = null;
    target.tvWindowFindLine = null;

    // Removing the listeners drops the references to the window that the anonymous listeners
    // captured through target.
    view7f090be5.setOnClickListener(null);
    view7f090be5 = null;
    view7f090be4.setOnClickListener(null);
    view7f090be4 = null;
    view7f090be6.setOnClickListener(null);
    view7f090be6 = null;
  }
}
