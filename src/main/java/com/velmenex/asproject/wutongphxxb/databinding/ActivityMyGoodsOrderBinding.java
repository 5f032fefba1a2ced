/*
 * Typed binding for activity_my_goods_order, with a back button, title and right-hand text, three
 * FrameLayouts, three TextViews and three plain Views numbered 1 to 3, and a ViewPager2. Every
 * inflate and bind overload reaches ViewDataBinding with this layout id, and the overloads that
 * are not deprecated fill in DataBindingUtil's default component. All fields are set once in the
 * constructor and are final.
 */
package com.velmenex.asproject.wutongphxxb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.velmenex.asproject.wutongphxxb.R;

public abstract class ActivityMyGoodsOrderBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout fl1;

  @NonNull
  public final FrameLayout fl2;

  @NonNull
  public final FrameLayout fl3;

  @NonNull
  public final ImageButton imBack;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final TextView tv3;

  @NonNull
  public final TextView tvRight;

  @NonNull
  public final TextView tvTitle;

  /**
   * v1 to v3 are typed only as View, so callers get only the base View methods on them.
   */
  @NonNull
  public final View v1;

  @NonNull
  public final View v2;

  @NonNull
  public final View v3;

  /**
   * An androidx ViewPager2, so its pages are supplied through a RecyclerView adapter.
   */
  @NonNull
  public final ViewPager2 vp;

  /**
   * The thirteen views must be passed in the same order as the fields are declared. Swapping two
   * arguments of the same type, such as tv1 and tv2, would still compile but would bind the wrong
   * view.
   */
  protected ActivityMyGoodsOrderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout fl1, FrameLayout fl2, FrameLayout fl3, ImageButton imBack, TextView tv1,
      TextView tv2, TextView tv3, TextView tvRight, TextView tvTitle, View v1, View v2, View v3,
      ViewPager2 vp) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fl1 = fl1;
    this.fl2 = fl2;
    this.fl3 = fl3;
    this.imBack = imBack;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tv3 = tv3;
    this.tvRight = tvRight;
    this.tvTitle = tvTitle;
    this.v1 = v1;
    this.v2 = v2;
    this.v3 = v3;
    this.vp = vp;
  }

  @NonNull
  public static ActivityMyGoodsOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, the parent only provides layout params, and the caller attaches the
    // root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMyGoodsOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityMyGoodsOrderBinding>inflateInternal(inflater, R.layout.activity_my_goods_order, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMyGoodsOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMyGoodsOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root has no layout params until it is added to a container.
    return ViewDataBinding.<ActivityMyGoodsOrderBinding>inflateInternal(inflater, R.layout.activity_my_goods_order, null, false, component);
  }

  public static ActivityMyGoodsOrderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMyGoodsOrderBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because this layout id selects the activity_my_goods_order binding.
    return (ActivityMyGoodsOrderBinding)bind(component, view, R.layout.activity_my_goods_order);
  }
}
