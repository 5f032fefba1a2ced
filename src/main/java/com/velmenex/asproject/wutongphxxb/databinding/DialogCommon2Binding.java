/*
 * Gives the static dialog_common2 layout a binding type with no view fields, so callers reach only
 * the root through the base class. The inflate overloads, with or without a parent and attach
 * flag, reach ViewDataBinding.inflateInternal with the layout id. bind wraps an existing root
 * view. The overloads without a component fill in DataBindingUtil.getDefaultComponent().
 */
package com.velmenex.asproject.wutongphxxb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;


import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velmenex.asproject.wutongphxxb.R;

/**
 * Binding for dialog_common2. The dialog content is static, so the binding has no view fields.
 */
public abstract class DialogCommon2Binding extends ViewDataBinding {

  /**
   * There is nothing to store beyond what the base constructor keeps.
   */
  protected DialogCommon2Binding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);

  }

  @NonNull
  public static DialogCommon2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogCommon2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogCommon2Binding>inflateInternal(inflater, R.layout.dialog_common2, root, attachToRoot, component);
  }

  @NonNull
  public static DialogCommon2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogCommon2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and attachToRoot false leave the inflated root unattached for the caller to
    // place.
    return ViewDataBinding.<DialogCommon2Binding>inflateInternal(inflater, R.layout.dialog_common2, null, false, component);
  }

  public static DialogCommon2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogCommon2Binding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on view being the root of a dialog_common2 layout.
    return (DialogCommon2Binding)bind(component, view, R.layout.dialog_common2);
  }
}
