/*
 * Holds typed references to the views of fragment_my_goods_order (three FrameLayouts, five
 * TextViews, three plain Views and a ViewPager2) and supplies the static inflate and bind entry
 * points. Every overload ends in a ViewDataBinding call keyed by R.layout.fragment_my_goods_order.
 * The overloads without a component argument first substitute DataBindingUtil's default component.
 * The constructor assigns each final field once, in the order the subclass passes the views.
 */
package com.velmenex.asproject.wutongphxxb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.velmenex.asproject.wutongphxxb.R;

public abstract class FragmentMyGoodsOrderBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout fl1;

  @NonNull
  public final FrameLayout fl2;

  @NonNull
  public final FrameLayout fl3;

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
   * Typed only as View, so only base View methods such as setVisibility are available without a
   * cast.
   */
  @NonNull
  public final View v1;

  @NonNull
  public final View v2;

  @NonNull
  public final View v3;

  /**
   * The binding only supplies the reference; ViewPager2 shows pages after the caller sets an
   * adapter.
   */
  @NonNull
  public final ViewPager2 vp;

  /**
   * The subclass passes 0 for _localFieldCount because it observes nothing. View parameters are
   * positional and must match the subclass's call order.
   */
  protected FragmentMyGoodsOrderBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout fl1, FrameLayout fl2, FrameLayout fl3, TextView tv1,
      TextView tv2, TextView tv3, TextView tvRight, TextView tvTitle, View v1, View v2, View v3,
      ViewPager2 vp) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fl1 = fl1;
    this.fl2 = fl2;
    this.fl3 = fl3;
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

  /**
   * A non-null root supplies layout parameters, and attachToRoot decides whether the views are
   * also added to it.
   */
  @NonNull
  public static FragmentMyGoodsOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   *
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_my_goods_order, root,
   * attachToRoot, component)
   */
  @NonNull
  @Deprecated
  @SuppressWarnings("unchecked")
  public static FragmentMyGoodsOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout and maps its views into a new binding in one library call.
    return ViewDataBinding.<FragmentMyGoodsOrderBinding>inflateInternal(inflater, R.layout.fragment_my_goods_order, root, attachToRoot, component);
  }

  /**
   * No parent and no attach, so the caller decides where the root view goes.
   */
  @NonNull
  public static FragmentMyGoodsOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   *
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_my_goods_order, null, false, component)
   */
  @NonNull
  @Deprecated
  @SuppressWarnings("unchecked")
  public static FragmentMyGoodsOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentMyGoodsOrderBinding>inflateInternal(inflater, R.layout.fragment_my_goods_order, null, false, component);
  }

  /**
   * Reuses views already inflated from this layout instead of inflating new ones.
   */
  public static FragmentMyGoodsOrderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   *
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static FragmentMyGoodsOrderBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id lets the library match the view's tag to this layout, and the cast narrows the
    // base-class result.
    return (FragmentMyGoodsOrderBinding)bind(component, view, R.layout.fragment_my_goods_order);
  }
}
