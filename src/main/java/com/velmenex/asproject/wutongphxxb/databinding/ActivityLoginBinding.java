/*
 * Gives the activity_login layout a typed binding that holds three view references, fixed once in
 * the constructor. Every inflate and bind entry point ends in ViewDataBinding, keyed by
 * R.layout.activity_login. The overloads that take no component pass DataBindingUtil's default
 * component to the deprecated overloads that take one.
 */
package com.velmenex.asproject.wutongphxxb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velmenex.asproject.wutongphxxb.R;

/**
 * Binding for activity_login (the older login screen). Only the views the screen reaches through
 * the binding are fields; the others are looked up with getView.
 */
public abstract class ActivityLoginBinding extends ViewDataBinding {
  @NonNull
  public final View imBack;
  @NonNull
  public final TextView tvForgetPwd;
  @NonNull
  public final LinearLayout llLoginText;

  /**
   * _localFieldCount is how many observable fields the subclass tracks. The view arguments are the
   * subclass's mapped slots, cast to these types.
   */
  protected ActivityLoginBinding(Object _bindingComponent, View _root, int _localFieldCount, View imBack, TextView tvForgetPwd, LinearLayout llLoginText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imBack = imBack;
    this.tvForgetPwd = tvForgetPwd;
    this.llLoginText = llLoginText;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component so callers need not pass one; the work is done by the
    // four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates activity_login into root and returns the binding attached to the
    // new views. attachToRoot decides whether the views are also added to root.
    return ViewDataBinding.<ActivityLoginBinding>inflateInternal(inflater, R.layout.activity_login, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and no attach, the inflated root gets no layout params from a container; the
    // caller must add it to one.
    return ViewDataBinding.<ActivityLoginBinding>inflateInternal(inflater, R.layout.activity_login, null, false, component);
  }

  public static ActivityLoginBinding bind(@NonNull View view) {
    // Looks up or creates the binding for a view that was already inflated from activity_login.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLoginBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view's layout is activity_login; a view from another layout does not
    // yield this type.
    return (ActivityLoginBinding)bind(component, view, R.layout.activity_login);
  }
}
