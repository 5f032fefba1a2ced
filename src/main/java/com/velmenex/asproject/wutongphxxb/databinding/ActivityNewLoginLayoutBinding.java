/*
 * Typed binding for activity_new_login_layout, exposing 33 views of the login screen and one
 * bindable LoginActivityViewModel. The constructor receives every view from a concrete subclass
 * and stores each one in a final field. The view model is held separately in mMViewModel and
 * changes only through the abstract setter. The static inflate and bind overloads reach
 * ViewDataBinding with this layout id, and those that are not deprecated supply DataBindingUtil's
 * default component.
 */
package com.velmenex.asproject.wutongphxxb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.main.viewmodel.LoginActivityViewModel;

public abstract class ActivityNewLoginLayoutBinding extends ViewDataBinding {
  @NonNull
  public final Button btnLogin;

  /**
   * callService and tvCallService are two separate TextViews with their own ids.
   */
  @NonNull
  public final TextView callService;

  @NonNull
  public final CheckBox cbLoginPasswordState;

  @NonNull
  public final ConstraintLayout clParent;

  @NonNull
  public final EditText etInvitationCode;

  @NonNull
  public final EditText etLoginPassword;

  @NonNull
  public final EditText etLoginUsername;

  /**
   * Declared as a TextView, unlike the EditText fields beside it, so only TextView methods are
   * available on it.
   */
  @NonNull
  public final TextView etUserLocation;

  @NonNull
  public final ImageButton imBack;

  @NonNull
  public final ImageView imgAgree;

  @NonNull
  public final ImageView imgHistory;

  @NonNull
  public final ImageView imgInvitationCode;

  @NonNull
  public final ImageView ivOneKeyLogin;

  @NonNull
  public final LinearLayout llImgAgree;

  @NonNull
  public final LinearLayout llInvitationCode;

  @NonNull
  public final LinearLayout llPassword;

  @NonNull
  public final LinearLayout llPhone;

  @NonNull
  public final LinearLayout llUserLocation;

  @NonNull
  public final RadioButton rbLoginMobile;

  @NonNull
  public final RadioButton rbLoginUsername;

  @NonNull
  public final RadioGroup rgLoginType;

  @NonNull
  public final TextView tvAgree;

  @NonNull
  public final TextView tvCallService;

  @NonNull
  public final TextView tvCompanyLogo;

  @NonNull
  public final TextView tvForgetPwd;

  @NonNull
  public final TextView tvInputInvitationCode;

  @NonNull
  public final TextView tvInvitationCode;

  @NonNull
  public final TextView tvLabelAccount;

  @NonNull
  public final TextView tvLabelPwd;

  @NonNull
  public final TextView tvOneKeyLogin;

  @NonNull
  public final TextView tvUserLocation;

  @NonNull
  public final TextView tvVerificationCode;

  @NonNull
  public final TextView tvVersion;

  @Bindable
  protected LoginActivityViewModel mMViewModel;

  /**
   * All 33 views arrive in field declaration order and are assigned one to one. Fourteen of them
   * are TextViews, so swapping two of those arguments would still compile but would bind the wrong
   * view.
   */
  protected ActivityNewLoginLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnLogin, TextView callService, CheckBox cbLoginPasswordState,
      ConstraintLayout clParent, EditText etInvitationCode, EditText etLoginPassword,
      EditText etLoginUsername, TextView etUserLocation, ImageButton imBack, ImageView imgAgree,
      ImageView imgHistory, ImageView imgInvitationCode, ImageView ivOneKeyLogin,
      LinearLayout llImgAgree, LinearLayout llInvitationCode, LinearLayout llPassword,
      LinearLayout llPhone, LinearLayout llUserLocation, RadioButton rbLoginMobile,
      RadioButton rbLoginUsername, RadioGroup rgLoginType, TextView tvAgree, TextView tvCallService,
      TextView tvCompanyLogo, TextView tvForgetPwd, TextView tvInputInvitationCode,
      TextView tvInvitationCode, TextView tvLabelAccount, TextView tvLabelPwd,
      TextView tvOneKeyLogin, TextView tvUserLocation, TextView tvVerificationCode,
      TextView tvVersion) {
    // _localFieldCount tells the base class how many observable fields to track, and the concrete
    // subclass decides its value.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnLogin = btnLogin;
    this.callService = callService;
    this.cbLoginPasswordState = cbLoginPasswordState;
    this.clParent = clParent;
    this.etInvitationCode = etInvitationCode;
    this.etLoginPassword = etLoginPassword;
    this.etLoginUsername = etLoginUsername;
    this.etUserLocation = etUserLocation;
    this.imBack = imBack;
    this.imgAgree = imgAgree;
    this.imgHistory = imgHistory;
    this.imgInvitationCode = imgInvitationCode;
    this.ivOneKeyLogin = ivOneKeyLogin;
    this.llImgAgree = llImgAgree;
    this.llInvitationCode = llInvitationCode;
    this.llPassword = llPassword;
    this.llPhone = llPhone;
    this.llUserLocation = llUserLocation;
    this.rbLoginMobile = rbLoginMobile;
    this.rbLoginUsername = rbLoginUsername;
    this.rgLoginType = rgLoginType;
    this.tvAgree = tvAgree;
    this.tvCallService = tvCallService;
    this.tvCompanyLogo = tvCompanyLogo;
    this.tvForgetPwd = tvForgetPwd;
    this.tvInputInvitationCode = tvInputInvitationCode;
    this.tvInvitationCode = tvInvitationCode;
    this.tvLabelAccount = tvLabelAccount;
    this.tvLabelPwd = tvLabelPwd;
    this.tvOneKeyLogin = tvOneKeyLogin;
    this.tvUserLocation = tvUserLocation;
    this.tvVerificationCode = tvVerificationCode;
    this.tvVersion = tvVersion;
  }

  /**
   * Abstract, so the concrete binding decides how the model is stored and applied. getMViewModel
   * reads it back from mMViewModel.
   */
  public abstract void setMViewModel(@Nullable LoginActivityViewModel vm);

  @Nullable
  public LoginActivityViewModel getMViewModel() {
    // Returns null until a model has been set.
    return mMViewModel;
  }

  @NonNull
  public static ActivityNewLoginLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, the caller is responsible for adding the returned root to the
    // parent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityNewLoginLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityNewLoginLayoutBinding>inflateInternal(inflater, R.layout.activity_new_login_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityNewLoginLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityNewLoginLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root has no layout params until it is added to a container.
    return ViewDataBinding.<ActivityNewLoginLayoutBinding>inflateInternal(inflater, R.layout.activity_new_login_layout, null, false, component);
  }

  public static ActivityNewLoginLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityNewLoginLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the result, which is valid because this layout id selects the login layout binding.
    return (ActivityNewLoginLayoutBinding)bind(component, view, R.layout.activity_new_login_layout);
  }
}
