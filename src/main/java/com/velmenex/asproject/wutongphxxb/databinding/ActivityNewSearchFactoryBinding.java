/*
 * Gives activity_new_search_factory a typed binding with seven view references and one bindable
 * variable, mModel. Views are fixed in the constructor. setMModel is left to the subclass, which
 * stores the model and schedules a rebind. The inflate and bind entry points all reach
 * ViewDataBinding with R.layout.activity_new_search_factory, and the overloads without a component
 * use DataBindingUtil's default.
 */
package com.velmenex.asproject.wutongphxxb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.ui.viewmodel.SearchNewFactoryViewModel;

/**
 * Binding for activity_new_search_factory (line search: from/to city boxes, list/map switch, voice
 * button, fragment container). Variable mModel is the screen's SearchNewFactoryViewModel.
 */
public abstract class ActivityNewSearchFactoryBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox cbFragment;

  @NonNull
  public final CheckBox cbSearchFrom;

  @NonNull
  public final CheckBox cbSearchTo;

  @NonNull
  public final View fragmentContent;

  @NonNull
  public final ImageButton imgBack;

  @NonNull
  public final ImageView imgVoice;

  /**
   * The title, which shows mModel.lineTitle. Null when the layout has no view with id tv_title.
   */
  @Nullable
  public final TextView tvTitle;

  @Bindable
  protected SearchNewFactoryViewModel mMModel;

  /**
   * tvTitle may be null here. Every other view argument comes from a slot the layout is expected
   * to contain.
   */
  protected ActivityNewSearchFactoryBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CheckBox cbFragment, CheckBox cbSearchFrom, CheckBox cbSearchTo,
      View fragmentContent, ImageButton imgBack, ImageView imgVoice, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cbFragment = cbFragment;
    this.cbSearchFrom = cbSearchFrom;
    this.cbSearchTo = cbSearchTo;
    this.fragmentContent = fragmentContent;
    this.imgBack = imgBack;
    this.imgVoice = imgVoice;
    this.tvTitle = tvTitle;
  }

  /**
   * The subclass must store the model, mark it dirty and schedule a rebind. Writing mMModel
   * directly would change nothing on screen.
   */
  public abstract void setMModel(@Nullable SearchNewFactoryViewModel model);

  @Nullable
  public SearchNewFactoryViewModel getMModel() {
    // Returns the last model passed to setMModel, or null before the first call.
    return mMModel;
  }

  @NonNull
  public static ActivityNewSearchFactoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component and delegates to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityNewSearchFactoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout into root, attaching only when attachToRoot is true, and returns the
    // binding for the new views.
    return ViewDataBinding.<ActivityNewSearchFactoryBinding>inflateInternal(inflater, R.layout.activity_new_search_factory, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityNewSearchFactoryBinding inflate(@NonNull LayoutInflater inflater) {
    // The result is not attached to any parent; the caller adds its root to a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityNewSearchFactoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the root gets no layout params from a container.
    return ViewDataBinding.<ActivityNewSearchFactoryBinding>inflateInternal(inflater, R.layout.activity_new_search_factory, null, false, component);
  }

  public static ActivityNewSearchFactoryBinding bind(@NonNull View view) {
    // Binds a view that was already inflated from this layout, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityNewSearchFactoryBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view's layout is activity_new_search_factory.
    return (ActivityNewSearchFactoryBinding)bind(component, view, R.layout.activity_new_search_factory);
  }
}
