/*
 * Typed binding for the activity_goods_call_record layout, holding direct references to its back
 * button, title, refresh layout, list and bottom message view. Every static inflate and bind
 * method ends in ViewDataBinding, which builds the concrete binding for this layout id. The
 * overloads that are not deprecated only supply DataBindingUtil's default component.
 */
package com.velmenex.asproject.wutongphxxb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.velmenex.asproject.wutongphxxb.R;

public abstract class ActivityGoodsCallRecordBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton imBack;

  @NonNull
  public final RecyclerView rl;

  @NonNull
  public final SmartRefreshLayout srl;

  @NonNull
  public final TextView tvBottomMsg;

  @NonNull
  public final TextView tvTitle;

  /**
   * The concrete subclass passes in views it has already looked up. The fields are final, so they
   * stay fixed for the life of the binding.
   */
  protected ActivityGoodsCallRecordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton imBack, RecyclerView rl, SmartRefreshLayout srl, TextView tvBottomMsg,
      TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imBack = imBack;
    this.rl = rl;
    this.srl = srl;
    this.tvBottomMsg = tvBottomMsg;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static ActivityGoodsCallRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, the parent is used only for layout params, and the caller adds the
    // returned root itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityGoodsCallRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityGoodsCallRecordBinding>inflateInternal(inflater, R.layout.activity_goods_call_record, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityGoodsCallRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityGoodsCallRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is passed, so the root gets no layout params from a container until the caller
    // adds it to one.
    return ViewDataBinding.<ActivityGoodsCallRecordBinding>inflateInternal(inflater, R.layout.activity_goods_call_record, null, false, component);
  }

  public static ActivityGoodsCallRecordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityGoodsCallRecordBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds an existing view hierarchy. The layout id given here selects which binding is built,
    // so the view is expected to come from activity_goods_call_record.
    return (ActivityGoodsCallRecordBinding)bind(component, view, R.layout.activity_goods_call_record);
  }
}
