/*
 * Binds R.layout.fragment_line_list_layout and declares one bindable variable, a
 * LineListFragmentViewModel. It also exposes typed references to a ClassicsHeader, the list
 * RecyclerView, a MySmartRefreshLayout and a hint TextView. The static inflate and bind factories
 * resolve to ViewDataBinding.inflateInternal or ViewDataBinding.bind with that layout id.
 * FragmentLineListLayoutBindingImpl implements setMViewModel, which stores the view model and
 * schedules a rebind. getMViewModel returns whatever was stored last, and it is null until a view
 * model is set.
 */
package com.velmenex.asproject.wutongphxxb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.ui.viewmodel.LineListFragmentViewModel;
import com.velmenex.asproject.wutongphxxb.view.MySmartRefreshLayout;

public abstract class FragmentLineListLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ClassicsHeader lineListHeader;

  @NonNull
  public final RecyclerView recyclerViewList;

  @NonNull
  public final MySmartRefreshLayout smartRefreshLayout;

  @NonNull
  public final TextView tvHint;

  /**
   * Written only by setMViewModel in the subclass, and read by its executeBindings.
   */
  @Bindable
  protected LineListFragmentViewModel mMViewModel;

  /**
   * The subclass passes 1 for _localFieldCount, the one observable it tracks.
   */
  protected FragmentLineListLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ClassicsHeader lineListHeader, RecyclerView recyclerViewList,
      MySmartRefreshLayout smartRefreshLayout, TextView tvHint) {
    super(_bindingComponent, _root, _localFieldCount);
    this.lineListHeader = lineListHeader;
    this.recyclerViewList = recyclerViewList;
    this.smartRefreshLayout = smartRefreshLayout;
    this.tvHint = tvHint;
  }

  /**
   * Implementations store the value, mark the binding dirty and request a rebind; null is allowed.
   */
  public abstract void setMViewModel(@Nullable LineListFragmentViewModel mViewModel);

  @Nullable
  public LineListFragmentViewModel getMViewModel() {
    // This is the stored reference, not a copy.
    return mMViewModel;
  }

  /**
   * When attachToRoot is true, the inflated view is added to root.
   */
  @NonNull
  public static FragmentLineListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLineListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout and returns its binding; component may be null.
    return ViewDataBinding.<FragmentLineListLayoutBinding>inflateInternal(inflater, R.layout.fragment_line_list_layout, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentLineListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent container, so the layout params of the root element are not
    // resolved.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLineListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentLineListLayoutBinding>inflateInternal(inflater, R.layout.fragment_line_list_layout, null, false, component);
  }

  /**
   * The view is expected to be the root of fragment_line_list_layout.
   */
  public static FragmentLineListLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentLineListLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id selects the binding class the base class returns.
    return (FragmentLineListLayoutBinding)bind(component, view, R.layout.fragment_line_list_layout);
  }
}
