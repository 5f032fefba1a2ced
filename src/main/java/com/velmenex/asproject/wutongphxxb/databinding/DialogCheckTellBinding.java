/*
 * Declares the view handles of the phone-check layout and the static entry points that create its
 * binding. The handles are a checkbox, the phone and code inputs, a back view, a submit view and
 * the strip container. Each inflate overload ends in ViewDataBinding.inflateInternal with the
 * dialog_check_tell layout id, and each bind overload ends in ViewDataBinding.bind, so the library
 * picks the concrete subclass from that id. The overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent().
 */
package com.velmenex.asproject.wutongphxxb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velmenex.asproject.wutongphxxb.R;

/**
 * Binding for dialog_check_tell, the phone verification strip included in fragment_mine.
 */
public abstract class DialogCheckTellBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox cbRegisterVerifyCode;
  @NonNull
  public final EditText etRegisterPhone;
  @NonNull
  public final EditText etRegisterVerifyCode;
  @NonNull
  public final View ivBack;
  @NonNull
  public final View tvSubmit;
  @NonNull
  public final View linearCheckTell;

  /**
   * Takes the views already resolved by the subclass, in the same order as the fields.
   * _localFieldCount is the number of observed fields the base class tracks.
   */
  protected DialogCheckTellBinding(Object _bindingComponent, View _root, int _localFieldCount, CheckBox cbRegisterVerifyCode, EditText etRegisterPhone, EditText etRegisterVerifyCode, View ivBack, View tvSubmit, View linearCheckTell) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cbRegisterVerifyCode = cbRegisterVerifyCode;
    this.etRegisterPhone = etRegisterPhone;
    this.etRegisterVerifyCode = etRegisterVerifyCode;
    this.ivBack = ivBack;
    this.tvSubmit = tvSubmit;
    this.linearCheckTell = linearCheckTell;
  }

  @NonNull
  public static DialogCheckTellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // This is the usual entry point; it forwards the parent and the attach flag unchanged.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogCheckTellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogCheckTellBinding>inflateInternal(inflater, R.layout.dialog_check_tell, root, attachToRoot, component);
  }

  @NonNull
  public static DialogCheckTellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogCheckTellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false returns the layout root unattached, and the caller
    // places it.
    return ViewDataBinding.<DialogCheckTellBinding>inflateInternal(inflater, R.layout.dialog_check_tell, null, false, component);
  }

  public static DialogCheckTellBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogCheckTellBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of an inflated dialog_check_tell layout.
    return (DialogCheckTellBinding)bind(component, view, R.layout.dialog_check_tell);
  }
}
