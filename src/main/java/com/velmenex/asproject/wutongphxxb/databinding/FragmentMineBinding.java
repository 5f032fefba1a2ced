/*
 * Declares typed handles for the views of the fragment_mine layout, plus the static entry points
 * that produce a binding holding them. Every inflate and bind overload ends in a ViewDataBinding
 * call keyed by R.layout.fragment_mine, either inflating new views or wrapping an already inflated
 * root. The overloads without a component argument substitute DataBindingUtil's default component
 * and then delegate. Callers read views through the final fields, which the constructor fills once
 * from whatever the subclass passes in.
 */
package com.velmenex.asproject.wutongphxxb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.velmenex.asproject.wutongphxxb.R;

public abstract class FragmentMineBinding extends ViewDataBinding {
  @NonNull
  public final TextView callService;

  /**
   * Not a plain view but the binding of the included dialog_check_tell layout, whose own fields
   * hold that layout's views. The subclass forwards invalidation, pending checks, lifecycle owner
   * and execution to it.
   */
  @NonNull
  public final DialogCheckTellBinding dialogCheckTell;

  @NonNull
  public final FrameLayout flMineMessage;

  @NonNull
  public final FrameLayout flTips;

  @NonNull
  public final ImageView imgHeader;

  @NonNull
  public final ImageView imgMessagePoint;

  /**
   * Typed as TextView even though its name starts with img, so text methods apply to it and image
   * methods do not.
   */
  @NonNull
  public final TextView imgwxt;

  @NonNull
  public final ImageView ivMemberAuthArrow;

  @NonNull
  public final ImageView ivNewsUnread;

  @NonNull
  public final LinearLayout llBangzhu;

  @NonNull
  public final LinearLayout llChongzhi;

  @NonNull
  public final LinearLayout llCompleteInfo;

  @NonNull
  public final LinearLayout llCompleteInfoParent;

  @NonNull
  public final LinearLayout llCoupon;

  @NonNull
  public final LinearLayout llFragmentMineMyCollection;

  @NonNull
  public final LinearLayout llFragmentMineNewMessage;

  @NonNull
  public final LinearLayout llFragmentMineRecharge;

  @NonNull
  public final LinearLayout llHb;

  @NonNull
  public final LinearLayout llJoinWxt;

  @NonNull
  public final LinearLayout llShengji;

  @NonNull
  public final LinearLayout llShezhi;

  @NonNull
  public final LinearLayout llShoucang;

  @NonNull
  public final LinearLayout llVideo;

  @NonNull
  public final LinearLayout llXiansuo;

  @NonNull
  public final LinearLayout llXingxaing;

  @NonNull
  public final LinearLayout llYaoqing;

  @NonNull
  public final LinearLayout llYouhui;

  @NonNull
  public final RelativeLayout rlVip;

  @NonNull
  public final RecyclerView rvFragmentMineMenu;

  @NonNull
  public final TextView tvBayMore;

  @NonNull
  public final TextView tvCollectCount;

  @NonNull
  public final TextView tvCollectionCount;

  @NonNull
  public final TextView tvFragmentMineAccount;

  @NonNull
  public final TextView tvFragmentMineNameType;

  @NonNull
  public final TextView tvFragmentMinePx;

  @NonNull
  public final TextView tvFragmentMineState;

  @NonNull
  public final TextView tvJoinWxt;

  @NonNull
  public final TextView tvMessageCount;

  @NonNull
  public final TextView tvMineCurrentVersion;

  /**
   * Typed as ImageView despite the tv prefix, so a setText call on it will not compile.
   */
  @NonNull
  public final ImageView tvNews;

  @NonNull
  public final TextView tvSign;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final TextView tvVipYears;

  @NonNull
  public final TextView tvWlbCount;

  @NonNull
  public final TextView tvYouhui;

  @NonNull
  public final TextView zxwxt;

  /**
   * Parameters are positional, so the subclass must pass views in exactly this order or fields get
   * the wrong views. _localFieldCount tells ViewDataBinding how many observable fields the
   * subclass tracks; FragmentMineBindingImpl passes 1.
   */
  protected FragmentMineBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView callService, DialogCheckTellBinding dialogCheckTell, FrameLayout flMineMessage,
      FrameLayout flTips, ImageView imgHeader, ImageView imgMessagePoint, TextView imgwxt,
      ImageView ivMemberAuthArrow, ImageView ivNewsUnread, LinearLayout llBangzhu,
      LinearLayout llChongzhi, LinearLayout llCompleteInfo, LinearLayout llCompleteInfoParent,
      LinearLayout llCoupon, LinearLayout llFragmentMineMyCollection,
      LinearLayout llFragmentMineNewMessage, LinearLayout llFragmentMineRecharge,
      LinearLayout llHb, LinearLayout llJoinWxt, LinearLayout llShengji, LinearLayout llShezhi,
      LinearLayout llShoucang, LinearLayout llVideo, LinearLayout llXiansuo,
      LinearLayout llXingxaing, LinearLayout llYaoqing, LinearLayout llYouhui,
      RelativeLayout rlVip, RecyclerView rvFragmentMineMenu, TextView tvBayMore,
      TextView tvCollectCount, TextView tvCollectionCount, TextView tvFragmentMineAccount,
      TextView tvFragmentMineNameType, TextView tvFragmentMinePx, TextView tvFragmentMineState,
      TextView tvJoinWxt, TextView tvMessageCount, TextView tvMineCurrentVersion, ImageView tvNews,
      TextView tvSign, TextView tvTip, TextView tvTips, TextView tvVipYears, TextView tvWlbCount,
      TextView tvYouhui, TextView zxwxt) {
    super(_bindingComponent, _root, _localFieldCount);
    this.callService = callService;
    this.dialogCheckTell = dialogCheckTell;
    this.flMineMessage = flMineMessage;
    this.flTips = flTips;
    this.imgHeader = imgHeader;
    this.imgMessagePoint = imgMessagePoint;
    this.imgwxt = imgwxt;
    this.ivMemberAuthArrow = ivMemberAuthArrow;
    this.ivNewsUnread = ivNewsUnread;
    this.llBangzhu = llBangzhu;
    this.llChongzhi = llChongzhi;
    this.llCompleteInfo = llCompleteInfo;
    this.llCompleteInfoParent = llCompleteInfoParent;
    this.llCoupon = llCoupon;
    this.llFragmentMineMyCollection = llFragmentMineMyCollection;
    this.llFragmentMineNewMessage = llFragmentMineNewMessage;
    this.llFragmentMineRecharge = llFragmentMineRecharge;
    this.llHb = llHb;
    this.llJoinWxt = llJoinWxt;
    this.llShengji = llShengji;
    this.llShezhi = llShezhi;
    this.llShoucang = llShoucang;
    this.llVideo = llVideo;
    this.llXiansuo = llXiansuo;
    this.llXingxaing = llXingxaing;
    this.llYaoqing = llYaoqing;
    this.llYouhui = llYouhui;
    this.rlVip = rlVip;
    this.rvFragmentMineMenu = rvFragmentMineMenu;
    this.tvBayMore = tvBayMore;
    this.tvCollectCount = tvCollectCount;
    this.tvCollectionCount = tvCollectionCount;
    this.tvFragmentMineAccount = tvFragmentMineAccount;
    this.tvFragmentMineNameType = tvFragmentMineNameType;
    this.tvFragmentMinePx = tvFragmentMinePx;
    this.tvFragmentMineState = tvFragmentMineState;
    this.tvJoinWxt = tvJoinWxt;
    this.tvMessageCount = tvMessageCount;
    this.tvMineCurrentVersion = tvMineCurrentVersion;
    this.tvNews = tvNews;
    this.tvSign = tvSign;
    this.tvTip = tvTip;
    this.tvTips = tvTips;
    this.tvVipYears = tvVipYears;
    this.tvWlbCount = tvWlbCount;
    this.tvYouhui = tvYouhui;
    this.zxwxt = zxwxt;
  }

  /**
   * Uses the default component. When attachToRoot is false, root only supplies layout parameters,
   * and the caller must add getRoot() to a parent itself.
   */
  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   *
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_mine, root,
   * attachToRoot, component)
   */
  @NonNull
  @Deprecated
  @SuppressWarnings("unchecked")
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout and maps its views into a new binding in one library call; with
    // attachToRoot true the new views are also added to root.
    return ViewDataBinding.<FragmentMineBinding>inflateInternal(inflater, R.layout.fragment_mine, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root view has no parent layout parameters until someone adds
   * it to a hierarchy.
   */
  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   *
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_mine, null, false, component)
   */
  @NonNull
  @Deprecated
  @SuppressWarnings("unchecked")
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The null parent and false attach are fixed here, so this overload never places the views
    // into an existing hierarchy.
    return ViewDataBinding.<FragmentMineBinding>inflateInternal(inflater, R.layout.fragment_mine, null, false, component);
  }

  /**
   * Wraps a view already inflated from fragment_mine instead of inflating new views.
   */
  public static FragmentMineBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   *
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static FragmentMineBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id lets the library match the view's binding tag to fragment_mine, and the cast
    // narrows the base-class result to this type.
    return (FragmentMineBinding)bind(component, view, R.layout.fragment_mine);
  }
}
