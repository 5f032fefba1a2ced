/*
 * Gives activity_select_area_new a typed binding with five view references, fixed once in the
 * constructor and holding no data variables. Every inflate and bind entry point ends in
 * ViewDataBinding, keyed by R.layout.activity_select_area_new. The overloads without a component
 * pass DataBindingUtil's default component to the deprecated overloads.
 */
package com.velmenex.asproject.wutongphxxb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velmenex.asproject.wutongphxxb.R;

/**
 * Binding for activity_select_area_new, the area picker page (title bar, search bar and the
 * container of SelectAreaFragment).
 */
public abstract class ActivitySelectAreaNewBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvTitle;
  @NonNull
  public final View imBack;
  @NonNull
  public final View rlSearchView;
  /**
   * Typed as TextView, so the search box's text can be read and set here without a cast.
   */
  @NonNull
  public final TextView etSearch;
  @NonNull
  public final View imgDelete;

  /**
   * _localFieldCount is how many observable fields the subclass tracks. The views are the
   * subclass's mapped slots.
   */
  protected ActivitySelectAreaNewBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvTitle, View imBack, View rlSearchView, TextView etSearch, View imgDelete) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvTitle = tvTitle;
    this.imBack = imBack;
    this.rlSearchView = rlSearchView;
    this.etSearch = etSearch;
    this.imgDelete = imgDelete;
  }

  @NonNull
  public static ActivitySelectAreaNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component and delegates to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySelectAreaNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout into root, adding it there only when attachToRoot is true, and returns
    // the binding for the new views.
    return ViewDataBinding.<ActivitySelectAreaNewBinding>inflateInternal(inflater, R.layout.activity_select_area_new, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySelectAreaNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySelectAreaNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root gets no layout params from a container; the caller adds it to one.
    return ViewDataBinding.<ActivitySelectAreaNewBinding>inflateInternal(inflater, R.layout.activity_select_area_new, null, false, component);
  }

  public static ActivitySelectAreaNewBinding bind(@NonNull View view) {
    // Binds views that were already inflated from this layout, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySelectAreaNewBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view's layout is activity_select_area_new.
    return (ActivitySelectAreaNewBinding)bind(component, view, R.layout.activity_select_area_new);
  }
}
