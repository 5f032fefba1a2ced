/*
 * Typed view holder for R.layout.fragment_goods_order_new. It exposes a note row (container, icon
 * and text), a SmartRefreshLayout and a RecyclerView as public final fields. Every static inflate
 * and bind overload resolves to ViewDataBinding.inflateInternal or ViewDataBinding.bind with that
 * layout id. FragmentGoodsOrderNewBindingImpl finds the views and passes them in through the
 * protected constructor.
 */
package com.velmenex.asproject.wutongphxxb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.velmenex.asproject.wutongphxxb.R;

public abstract class FragmentGoodsOrderNewBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivNote;

  @NonNull
  public final LinearLayout llNote;

  @NonNull
  public final RecyclerView rl;

  @NonNull
  public final SmartRefreshLayout srl;

  @NonNull
  public final TextView tvNote;

  /**
   * The subclass passes 0 for _localFieldCount because this layout observes nothing. The five view
   * references are fixed from here on.
   */
  protected FragmentGoodsOrderNewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivNote, LinearLayout llNote, RecyclerView rl, SmartRefreshLayout srl,
      TextView tvNote) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivNote = ivNote;
    this.llNote = llNote;
    this.rl = rl;
    this.srl = srl;
    this.tvNote = tvNote;
  }

  /**
   * Uses the default component. When attachToRoot is true, the inflated view is added to root.
   */
  @NonNull
  public static FragmentGoodsOrderNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentGoodsOrderNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // component may be null; the view is inflated and its binding is returned in one call.
    return ViewDataBinding.<FragmentGoodsOrderNewBinding>inflateInternal(inflater, R.layout.fragment_goods_order_new, root, attachToRoot, component);
  }

  /**
   * With no parent, the layout params of the root element are not resolved against a container.
   */
  @NonNull
  public static FragmentGoodsOrderNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentGoodsOrderNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentGoodsOrderNewBinding>inflateInternal(inflater, R.layout.fragment_goods_order_new, null, false, component);
  }

  /**
   * The view is expected to be the root of fragment_goods_order_new.
   */
  public static FragmentGoodsOrderNewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentGoodsOrderNewBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id selects which binding class the base class creates for the view.
    return (FragmentGoodsOrderNewBinding)bind(component, view, R.layout.fragment_goods_order_new);
  }
}
