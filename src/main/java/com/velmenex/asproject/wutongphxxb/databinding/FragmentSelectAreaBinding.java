/*
 * Declares the typed binding for the fragment_select_area layout. Its public final fields expose
 * the layout's two recycler lists, header and footer containers and four title text views. A
 * bindable SelectAreaViewModel reference sits in mMViewModel for the concrete subclass to push
 * into those views. Callers get an instance through the inflate or bind factories, which all end
 * in ViewDataBinding.inflateInternal or bind with the same layout resource, so the object returned
 * is the binding the data binding mapper registers for that layout.
 */
package com.velmenex.asproject.wutongphxxb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.fragment.viewmodel.SelectAreaViewModel;

public abstract class FragmentSelectAreaBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView fragmentRecycler;

  @NonNull
  public final RecyclerView fragmentRecyclerTownship;

  @NonNull
  public final LinearLayout llHeaderText;

  @NonNull
  public final RelativeLayout rlFooter;

  @NonNull
  public final RelativeLayout rlHeader;

  @NonNull
  public final TextView tvTitleArea;

  @NonNull
  public final TextView tvTitleCity;

  @NonNull
  public final TextView tvTitlePro;

  @NonNull
  public final TextView tvTitleTownship;

  /**
   * Holds the view model last passed to setMViewModel; it is protected so the subclass can read it
   * while rebinding, and it stays null until a caller sets it.
   */
  @Bindable
  protected SelectAreaViewModel mMViewModel;

  /**
   * Each view argument is stored once in a final field, so the views exposed here stay fixed for
   * the life of the binding; _localFieldCount tells the base class how many observable fields the
   * subclass will watch.
   */
  protected FragmentSelectAreaBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView fragmentRecycler, RecyclerView fragmentRecyclerTownship,
      LinearLayout llHeaderText, RelativeLayout rlFooter, RelativeLayout rlHeader,
      TextView tvTitleArea, TextView tvTitleCity, TextView tvTitlePro, TextView tvTitleTownship) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fragmentRecycler = fragmentRecycler;
    this.fragmentRecyclerTownship = fragmentRecyclerTownship;
    this.llHeaderText = llHeaderText;
    this.rlFooter = rlFooter;
    this.rlHeader = rlHeader;
    this.tvTitleArea = tvTitleArea;
    this.tvTitleCity = tvTitleCity;
    this.tvTitlePro = tvTitlePro;
    this.tvTitleTownship = tvTitleTownship;
  }

  /**
   * The subclass must store the model and schedule a rebind; null is accepted.
   */
  public abstract void setMViewModel(@Nullable SelectAreaViewModel mViewModel);

  @Nullable
  public SelectAreaViewModel getMViewModel() {
    return mMViewModel;
  }

  @NonNull
  public static FragmentSelectAreaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default DataBindingComponent, so binding adapters installed through
    // DataBindingUtil apply to this inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSelectAreaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentSelectAreaBinding>inflateInternal(inflater, R.layout.fragment_select_area, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSelectAreaBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the top view gets no layout parameters from a container until
    // the caller adds it somewhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSelectAreaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentSelectAreaBinding>inflateInternal(inflater, R.layout.fragment_select_area, null, false, component);
  }

  @NonNull
  public static FragmentSelectAreaBinding bind(@NonNull View view) {
    // The base bind looks up the binding by layout id, so view must be the root of an inflated
    // fragment_select_area layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSelectAreaBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentSelectAreaBinding)bind(component, view, R.layout.fragment_select_area);
  }
}
