/*
 * Declares the typed handle for layout_new_navigation: five views held in final fields that the
 * constructor assigns once. Static factories either inflate the layout or wrap a view already
 * inflated from it, and each one ends in ViewDataBinding with R.layout.layout_new_navigation. The
 * overloads without a component argument pass DataBindingUtil's default component.
 */
package com.velmenex.asproject.wutongphxxb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velmenex.asproject.wutongphxxb.R;
import com.youth.banner.Banner;

public abstract class LayoutNewNavigationBinding extends ViewDataBinding {
  @NonNull
  public final Banner bannerLoading;

  @NonNull
  public final FrameLayout clLoading;

  @NonNull
  public final ImageView imgView;

  @NonNull
  public final ImageView ivLunbo;

  @NonNull
  public final TextView tvJump;

  /**
   * Subclasses pass the views already found in the layout, in this parameter order;
   * _localFieldCount goes to ViewDataBinding unchanged.
   */
  protected LayoutNewNavigationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Banner bannerLoading, FrameLayout clLoading, ImageView imgView, ImageView ivLunbo,
      TextView tvJump) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bannerLoading = bannerLoading;
    this.clLoading = clLoading;
    this.imgView = imgView;
    this.ivLunbo = ivLunbo;
    this.tvJump = tvJump;
  }

  @NonNull
  public static LayoutNewNavigationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutNewNavigationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true and root is not null, the inflated view is added to root;
    // otherwise root only supplies layout parameters.
    return ViewDataBinding.<LayoutNewNavigationBinding>inflateInternal(inflater, R.layout.layout_new_navigation, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutNewNavigationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutNewNavigationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and never attaches, so the caller must add the returned root view to
    // a hierarchy itself.
    return ViewDataBinding.<LayoutNewNavigationBinding>inflateInternal(inflater, R.layout.layout_new_navigation, null, false, component);
  }

  public static LayoutNewNavigationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutNewNavigationBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects view to be the root of an inflated layout_new_navigation; the binding that comes
    // back is cast to this type.
    return (LayoutNewNavigationBinding)bind(component, view, R.layout.layout_new_navigation);
  }
}
