/*
 * Gives the main screen's activity_wtmain layout a typed binding with six view references, fixed
 * once in the constructor. The inflate and bind entry points all reach ViewDataBinding with
 * R.layout.activity_wtmain. The overloads without a component pass DataBindingUtil's default
 * component to the deprecated overloads.
 */
package com.velmenex.asproject.wutongphxxb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velmenex.asproject.wutongphxxb.R;

/**
 * Binding for activity_wtmain, the main screen: the tab container and the bottom bar with one
 * radio button per tab.
 */
public abstract class ActivityWtmainBinding extends ViewDataBinding {
  /**
   * The FrameLayout whose content changes with the selected tab.
   */
  @NonNull
  public final FrameLayout flMainContent;
  @NonNull
  public final LinearLayout llMainBottom;
  /**
   * Each tab button is a RadioButton, so checking one unchecks the others when they share a group.
   */
  @NonNull
  public final RadioButton tabHome;
  @NonNull
  public final RadioButton tabOrder;
  @NonNull
  public final RadioButton tabNearby;
  @NonNull
  public final RadioButton tabMine;

  /**
   * _localFieldCount is how many observable fields the subclass tracks. The six views come from
   * the subclass's mapped slots.
   */
  protected ActivityWtmainBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout flMainContent, LinearLayout llMainBottom, RadioButton tabHome, RadioButton tabOrder, RadioButton tabNearby, RadioButton tabMine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flMainContent = flMainContent;
    this.llMainBottom = llMainBottom;
    this.tabHome = tabHome;
    this.tabOrder = tabOrder;
    this.tabNearby = tabNearby;
    this.tabMine = tabMine;
  }

  @NonNull
  public static ActivityWtmainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component and delegates to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWtmainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates into root, adding the views there only when attachToRoot is true, and returns the
    // binding.
    return ViewDataBinding.<ActivityWtmainBinding>inflateInternal(inflater, R.layout.activity_wtmain, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityWtmainBinding inflate(@NonNull LayoutInflater inflater) {
    // The result is not attached to a parent; the caller sets its root as content or adds it to a
    // container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWtmainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root gets no layout params from a container.
    return ViewDataBinding.<ActivityWtmainBinding>inflateInternal(inflater, R.layout.activity_wtmain, null, false, component);
  }

  public static ActivityWtmainBinding bind(@NonNull View view) {
    // Binds views that were already inflated from activity_wtmain, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityWtmainBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view's layout is activity_wtmain.
    return (ActivityWtmainBinding)bind(component, view, R.layout.activity_wtmain);
  }
}
