/*
 * Typed view holder for the car-source list layout, R.layout.fragment_car_source_info_new. It
 * exposes one public final reference per view that the screen works with: four filter check boxes,
 * a two-option radio group, back and voice buttons, a content frame, and a SmartRefreshLayout
 * wrapping a header, a RecyclerView and a footer. Every static inflate and bind factory ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with that single layout id. The subclass
 * FragmentCarSourceInfoNewBindingImpl resolves the views and passes them to the protected
 * constructor. No bindable variable is declared here, so callers use the fields directly and never
 * set data on the binding.
 */
package com.velmenex.asproject.wutongphxxb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.velmenex.asproject.wutongphxxb.R;

public abstract class FragmentCarSourceInfoNewBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox cbCarSourceInfoCarLength;

  @NonNull
  public final CheckBox cbCarSourceInfoCarLoad;

  @NonNull
  public final CheckBox cbCarSourceInfoCarSourceType;

  @NonNull
  public final CheckBox cbCarSourceInfoCarType;

  @NonNull
  public final ClassicsHeader classicsHead;

  @NonNull
  public final FrameLayout flContent;

  @NonNull
  public final ClassicsFooter footer;

  @NonNull
  public final ImageButton imageCarSourceInfoBack;

  @NonNull
  public final ImageView imgVoice;

  @NonNull
  public final LinearLayout llCarSourceInfoCarSourceType;

  @NonNull
  public final LinearLayout llSourceSelector;

  @NonNull
  public final RadioButton rbType1;

  @NonNull
  public final RadioButton rbType2;

  @NonNull
  public final RadioGroup rgSelection;

  @NonNull
  public final RecyclerView rvCarSourceList;

  @NonNull
  public final SmartRefreshLayout smartLayout;

  /**
   * The caller passes views it has already found in the inflated tree, so every field is set once
   * here and never changes afterwards. _localFieldCount is the number of observable fields the
   * base class tracks; FragmentCarSourceInfoNewBindingImpl passes 0.
   */
  protected FragmentCarSourceInfoNewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox cbCarSourceInfoCarLength, CheckBox cbCarSourceInfoCarLoad,
      CheckBox cbCarSourceInfoCarSourceType, CheckBox cbCarSourceInfoCarType,
      ClassicsHeader classicsHead, FrameLayout flContent, ClassicsFooter footer,
      ImageButton imageCarSourceInfoBack, ImageView imgVoice,
      LinearLayout llCarSourceInfoCarSourceType, LinearLayout llSourceSelector, RadioButton rbType1,
      RadioButton rbType2, RadioGroup rgSelection, RecyclerView rvCarSourceList,
      SmartRefreshLayout smartLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cbCarSourceInfoCarLength = cbCarSourceInfoCarLength;
    this.cbCarSourceInfoCarLoad = cbCarSourceInfoCarLoad;
    this.cbCarSourceInfoCarSourceType = cbCarSourceInfoCarSourceType;
    this.cbCarSourceInfoCarType = cbCarSourceInfoCarType;
    this.classicsHead = classicsHead;
    this.flContent = flContent;
    this.footer = footer;
    this.imageCarSourceInfoBack = imageCarSourceInfoBack;
    this.imgVoice = imgVoice;
    this.llCarSourceInfoCarSourceType = llCarSourceInfoCarSourceType;
    this.llSourceSelector = llSourceSelector;
    this.rbType1 = rbType1;
    this.rbType2 = rbType2;
    this.rgSelection = rgSelection;
    this.rvCarSourceList = rvCarSourceList;
    this.smartLayout = smartLayout;
  }

  /**
   * Uses the default binding component. attachToRoot has its LayoutInflater meaning: when it is
   * true, the inflated view is added to root.
   */
  @NonNull
  public static FragmentCarSourceInfoNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCarSourceInfoNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns the binding attached to its root view;
    // component may be null.
    return ViewDataBinding.<FragmentCarSourceInfoNewBinding>inflateInternal(inflater, R.layout.fragment_car_source_info_new, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so the layout params of the root element are not resolved against a
   * container.
   */
  @NonNull
  public static FragmentCarSourceInfoNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCarSourceInfoNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same path as the four-argument overload with root null and attachToRoot false.
    return ViewDataBinding.<FragmentCarSourceInfoNewBinding>inflateInternal(inflater, R.layout.fragment_car_source_info_new, null, false, component);
  }

  /**
   * For a view that is already inflated; it is expected to be the root of
   * fragment_car_source_info_new.
   */
  public static FragmentCarSourceInfoNewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCarSourceInfoNewBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id tells the base class which binding type to create or look up for this view.
    return (FragmentCarSourceInfoNewBinding)bind(component, view, R.layout.fragment_car_source_info_new);
  }
}
