/*
 * Declares the typed binding for the fragment_update_home_layout layout, giving callers direct,
 * non-null access to its views by field: a refresh container and header, the find, publish and
 * manage entries with their icons, two recycler lists, a marquee, location rows and several image
 * views. No bindable variable is declared, so the binding only holds view references, which the
 * concrete subclass supplies through the protected constructor. The inflate and bind factories all
 * resolve to the same layout resource through ViewDataBinding, using the default
 * DataBindingComponent unless one is passed.
 */
package com.velmenex.asproject.wutongphxxb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.view.DragFloatActionButton;
import com.velmenex.asproject.wutongphxxb.view.MarqueeView;
import com.velmenex.asproject.wutongphxxb.view.MySmartRefreshLayout;

public abstract class FragmentUpdateHomeLayoutBinding extends ViewDataBinding {
  /**
   * Every field below is public, final and assigned exactly once in the constructor, so callers
   * can use them without null checks once inflate or bind returns.
   */
  @NonNull
  public final CheckBox cbFindType;

  @NonNull
  public final ClassicsHeader classicsHead;

  @NonNull
  public final ImageButton imbHomeFragmentMsg;

  /**
   * imgGuideLogin is typed as the project's DragFloatActionButton rather than a plain image view,
   * so code reaching it through this field gets that class's own methods.
   */
  @NonNull
  public final DragFloatActionButton imgGuideLogin;

  @NonNull
  public final ImageView imgHomeFindCars;

  @NonNull
  public final ImageView imgHomeFindGoods;

  @NonNull
  public final ImageView imgHomeFindLines;

  @NonNull
  public final ImageView imgHomeManagerGoods;

  @NonNull
  public final ImageView imgHomeManagerLines;

  @NonNull
  public final ImageView imgHomePublishCars;

  @NonNull
  public final ImageView imgHomePublishGoods;

  @NonNull
  public final ImageView imgHomePublishLines;

  @NonNull
  public final ImageView imgVoiceHome;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivDwClose;

  @NonNull
  public final ImageView ivHomeLocation;

  @NonNull
  public final ImageView ivInfoRight;

  @NonNull
  public final ImageView ivNewsTag;

  @NonNull
  public final ImageView ivRzClose;

  @NonNull
  public final LinearLayout llBeginLocation;

  @NonNull
  public final LinearLayout llDingwei;

  @NonNull
  public final LinearLayout llHead;

  @NonNull
  public final LinearLayout llHomeFindCars;

  @NonNull
  public final LinearLayout llHomeFindGoods;

  @NonNull
  public final LinearLayout llHomeFindLines;

  @NonNull
  public final LinearLayout llHomeManagerGoods;

  @NonNull
  public final LinearLayout llHomeManagerLines;

  @NonNull
  public final LinearLayout llHomePublishCars;

  @NonNull
  public final LinearLayout llHomePublishGoods;

  @NonNull
  public final LinearLayout llHomePublishLines;

  @NonNull
  public final LinearLayout llNote;

  @NonNull
  public final LinearLayout llRz1;

  @NonNull
  public final LinearLayout llRz2;

  /**
   * marqueeView and smartLayout are likewise typed with project view classes, not framework
   * widgets.
   */
  @NonNull
  public final MarqueeView marqueeView;

  @NonNull
  public final RecyclerView rcTool;

  @NonNull
  public final RecyclerView rcyHome;

  @NonNull
  public final RelativeLayout rlAllTool;

  @NonNull
  public final RelativeLayout rlMenuMain;

  @NonNull
  public final MySmartRefreshLayout smartLayout;

  @NonNull
  public final TextView tvBeginLocation;

  @NonNull
  public final TextView tvDingwei;

  @NonNull
  public final TextView tvEndLocation;

  @NonNull
  public final TextView tvMoreGoods;

  @NonNull
  public final TextView tvNote;

  @NonNull
  public final TextView tvTitle;

  /**
   * Parameters arrive in alphabetical order of field name and are stored in that same order; a
   * caller building this binding must pass views in exactly this order, because many neighbouring
   * parameters share a type and a swap would still compile.
   */
  protected FragmentUpdateHomeLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CheckBox cbFindType, ClassicsHeader classicsHead,
      ImageButton imbHomeFragmentMsg, DragFloatActionButton imgGuideLogin,
      ImageView imgHomeFindCars, ImageView imgHomeFindGoods, ImageView imgHomeFindLines,
      ImageView imgHomeManagerGoods, ImageView imgHomeManagerLines, ImageView imgHomePublishCars,
      ImageView imgHomePublishGoods, ImageView imgHomePublishLines, ImageView imgVoiceHome,
      ImageView ivClose, ImageView ivDwClose, ImageView ivHomeLocation, ImageView ivInfoRight,
      ImageView ivNewsTag, ImageView ivRzClose, LinearLayout llBeginLocation, LinearLayout llDingwei,
      LinearLayout llHead, LinearLayout llHomeFindCars, LinearLayout llHomeFindGoods,
      LinearLayout llHomeFindLines, LinearLayout llHomeManagerGoods, LinearLayout llHomeManagerLines,
      LinearLayout llHomePublishCars, LinearLayout llHomePublishGoods, LinearLayout llHomePublishLines,
      LinearLayout llNote, LinearLayout llRz1, LinearLayout llRz2, MarqueeView marqueeView,
      RecyclerView rcTool, RecyclerView rcyHome, RelativeLayout rlAllTool,
      RelativeLayout rlMenuMain, MySmartRefreshLayout smartLayout, TextView tvBeginLocation,
      TextView tvDingwei, TextView tvEndLocation, TextView tvMoreGoods, TextView tvNote,
      TextView tvTitle) {
    // _localFieldCount is passed straight to the base class, which sizes its table of observed
    // fields from it.
    super(_bindingComponent, _root, _localFieldCount);
    this.cbFindType = cbFindType;
    this.classicsHead = classicsHead;
    this.imbHomeFragmentMsg = imbHomeFragmentMsg;
    this.imgGuideLogin = imgGuideLogin;
    this.imgHomeFindCars = imgHomeFindCars;
    this.imgHomeFindGoods = imgHomeFindGoods;
    this.imgHomeFindLines = imgHomeFindLines;
    this.imgHomeManagerGoods = imgHomeManagerGoods;
    this.imgHomeManagerLines = imgHomeManagerLines;
    this.imgHomePublishCars = imgHomePublishCars;
    this.imgHomePublishGoods = imgHomePublishGoods;
    this.imgHomePublishLines = imgHomePublishLines;
    this.imgVoiceHome = imgVoiceHome;
    this.ivClose = ivClose;
    this.ivDwClose = ivDwClose;
    this.ivHomeLocation = ivHomeLocation;
    this.ivInfoRight = ivInfoRight;
    this.ivNewsTag = ivNewsTag;
    this.ivRzClose = ivRzClose;
    this.llBeginLocation = llBeginLocation;
    this.llDingwei = llDingwei;
    this.llHead = llHead;
    this.llHomeFindCars = llHomeFindCars;
    this.llHomeFindGoods = llHomeFindGoods;
    this.llHomeFindLines = llHomeFindLines;
    this.llHomeManagerGoods = llHomeManagerGoods;
    this.llHomeManagerLines = llHomeManagerLines;
    this.llHomePublishCars = llHomePublishCars;
    this.llHomePublishGoods = llHomePublishGoods;
    this.llHomePublishLines = llHomePublishLines;
    this.llNote = llNote;
    this.llRz1 = llRz1;
    this.llRz2 = llRz2;
    this.marqueeView = marqueeView;
    this.rcTool = rcTool;
    this.rcyHome = rcyHome;
    this.rlAllTool = rlAllTool;
    this.rlMenuMain = rlMenuMain;
    this.smartLayout = smartLayout;
    this.tvBeginLocation = tvBeginLocation;
    this.tvDingwei = tvDingwei;
    this.tvEndLocation = tvEndLocation;
    this.tvMoreGoods = tvMoreGoods;
    this.tvNote = tvNote;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static FragmentUpdateHomeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument form with the default component, which is the non-deprecated
    // route for callers.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentUpdateHomeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the inflated tree is added to root; with false, root only supplies
    // layout parameters for the new top view.
    return ViewDataBinding.<FragmentUpdateHomeLayoutBinding>inflateInternal(inflater, R.layout.fragment_update_home_layout, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentUpdateHomeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentUpdateHomeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the top view gets no layout parameters
    // from a container until the caller adds it somewhere.
    return ViewDataBinding.<FragmentUpdateHomeLayoutBinding>inflateInternal(inflater, R.layout.fragment_update_home_layout, null, false, component);
  }

  @NonNull
  public static FragmentUpdateHomeLayoutBinding bind(@NonNull View view) {
    // view must be the root of an inflated fragment_update_home_layout, because the base bind
    // looks up the binding class by that layout id.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentUpdateHomeLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast narrows the result of the layout-id lookup to this binding type.
    return (FragmentUpdateHomeLayoutBinding)bind(component, view, R.layout.fragment_update_home_layout);
  }
}
