/*
 * Connects an UpdateHomeFragment to the views of its inflated layout. The constructor looks up
 * each view by resource id in source and stores it in a field of the fragment. For clickable views
 * it also attaches a debouncing listener that forwards every click to the fragment's single
 * onClick(View), which receives the clicked view. Views that carry a listener are also kept in
 * this object's own fields, so unbind can later detach those listeners. The intended order is one
 * construction after the layout exists, then one unbind, which sets the bound fragment fields back
 * to null.
 */
package com.velmenex.asproject.wutongphxxb.fragment.main;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.view.DragFloatActionButton;
import com.velmenex.asproject.wutongphxxb.view.MarqueeView;
import com.velmenex.asproject.wutongphxxb.view.MySmartRefreshLayout;

/**
 * Holds the fragment and the clickable views between construction and unbind; a null target marks
 * a binding that has already been cleared.
 */
public class UpdateHomeFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared first in unbind; it is the only guard against unbinding
   * twice.
   */
  private UpdateHomeFragment target;

  /**
   * Each of these eighteen fields keeps one view that received a click listener, whether or not
   * the fragment also gets a field for it, so unbind can call setOnClickListener(null) on exactly
   * the views that were wired.
   */
  private View cbFindTypeView;
  private View llBeginLocationView;
  private View ivHomeLocationView;
  private View tvBeginLocationView;
  private View tvEndLocationView;
  private View llHomeFindLinesView;
  private View tvMoreGoodsView;
  private View imgVoiceHomeView;
  private View imbHomeFragmentMsgView;
  private View llHomePublishGoodsView;
  private View llHomePublishCarsView;
  private View llHomePublishLinesView;
  private View llHomeManagerLinesView;
  private View llHomeManagerGoodsView;
  private View llHomeFindCarsView;
  private View llHomeFindGoodsView;
  private View rlAllToolView;
  private View ivInfoRightView;

  /**
   * source is the root of the fragment's inflated layout. Every lookup below is required, so a
   * layout missing any of these ids, or holding a view of another class under one of them, makes
   * the constructor throw IllegalStateException before the binding is complete. The quoted
   * description strings are used only in that exception message.
   */
  public UpdateHomeFragment_ViewBinding(final UpdateHomeFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType does the lookup and the cast in one step; these views get a fragment
    // field but no listener, so unbind only has to null them.
    target.ll_rz1 = Utils.findRequiredViewAsType(source, R.id.ll_rz1, "field 'll_rz1'", LinearLayout.class);
    target.ll_rz2 = Utils.findRequiredViewAsType(source, R.id.ll_rz2, "field 'll_rz2'", LinearLayout.class);
    target.iv_rz_close = Utils.findRequiredViewAsType(source, R.id.iv_rz_close, "field 'iv_rz_close'", ImageView.class);
    target.llHead = Utils.findRequiredViewAsType(source, R.id.ll_head, "field 'llHead'", LinearLayout.class);
    // Views that need both a field and a listener are looked up once as a plain View, then cast
    // for the fragment field, so the same instance gets the field and the listener.
    View cbFindTypeView = Utils.findRequiredView(source, R.id.cb_find_type, "field 'cbFindType' and method 'onClick'");
    target.cbFindType = Utils.castView(cbFindTypeView, R.id.cb_find_type, "field 'cbFindType'", CheckBox.class);
    // The this. prefix is needed because the local variable of the same name shadows the field;
    // without it the field would stay null and unbind would throw a NullPointerException on
    // setOnClickListener(null).
    this.cbFindTypeView = cbFindTypeView;
    // The anonymous listener captures the constructor parameter target, not this.target, so
    // nulling the field in unbind does not reach it; detaching the listener there is what drops
    // the view's reference to the fragment. DebouncingOnClickListener disables clicks after one
    // doClick until a posted runnable re-enables them, and that flag is shared by all its
    // instances, so two quick taps on any of these views run onClick only once.
    cbFindTypeView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The fragment field is named llHomeLocation although the id is ll_begin_location; renaming
    // either side must keep this pairing, since only the id decides which view is found.
    View llBeginLocationView = Utils.findRequiredView(source, R.id.ll_begin_location, "field 'llHomeLocation' and method 'onClick'");
    target.llHomeLocation = Utils.castView(llBeginLocationView, R.id.ll_begin_location, "field 'llHomeLocation'", LinearLayout.class);
    this.llBeginLocationView = llBeginLocationView;
    llBeginLocationView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    View ivHomeLocationView = Utils.findRequiredView(source, R.id.iv_home_location, "field 'ivHomeLocation' and method 'onClick'");
    target.ivHomeLocation = Utils.castView(ivHomeLocationView, R.id.iv_home_location, "field 'ivHomeLocation'", ImageView.class);
    this.ivHomeLocationView = ivHomeLocationView;
    ivHomeLocationView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tv_begin_location and tv_end_location are bound the same way, each with its own listener
    // instance; the View passed to doClick is the one tapped, which is how onClick can tell them
    // apart.
    View tvBeginLocationView = Utils.findRequiredView(source, R.id.tv_begin_location, "field 'tvBeginLocation' and method 'onClick'");
    target.tvBeginLocation = Utils.castView(tvBeginLocationView, R.id.tv_begin_location, "field 'tvBeginLocation'", TextView.class);
    this.tvBeginLocationView = tvBeginLocationView;
    tvBeginLocationView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    View tvEndLocationView = Utils.findRequiredView(source, R.id.tv_end_location, "field 'tvEndLocation' and method 'onClick'");
    target.tvEndLocation = Utils.castView(tvEndLocationView, R.id.tv_end_location, "field 'tvEndLocation'", TextView.class);
    this.tvEndLocationView = tvEndLocationView;
    tvEndLocationView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    View llHomeFindLinesView = Utils.findRequiredView(source, R.id.ll_home_find_lines, "field 'llHomeFindLines' and method 'onClick'");
    target.llHomeFindLines = Utils.castView(llHomeFindLinesView, R.id.ll_home_find_lines, "field 'llHomeFindLines'", LinearLayout.class);
    this.llHomeFindLinesView = llHomeFindLinesView;
    llHomeFindLinesView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These views are only referenced; classicsHead, marqueeView and smartLayout must be the
    // listed class or a subclass of it, or the cast throws.
    target.classicsHead = Utils.findRequiredViewAsType(source, R.id.classics_head, "field 'classicsHead'", ClassicsHeader.class);
    target.marqueeView = Utils.findRequiredViewAsType(source, R.id.marqueeView, "field 'marqueeView'", MarqueeView.class);
    target.rcTool = Utils.findRequiredViewAsType(source, R.id.rc_tool, "field 'rcTool'", RecyclerView.class);
    target.rcyHome = Utils.findRequiredViewAsType(source, R.id.rcy_home, "field 'rcyHome'", RecyclerView.class);
    target.smartLayout = Utils.findRequiredViewAsType(source, R.id.smartLayout, "field 'smartLayout'", MySmartRefreshLayout.class);
    // Here too the field name tvMore differs from the id tv_more_goods, and imgVoice below is
    // bound from img_voice_home.
    View tvMoreGoodsView = Utils.findRequiredView(source, R.id.tv_more_goods, "field 'tvMore' and method 'onClick'");
    target.tvMore = Utils.castView(tvMoreGoodsView, R.id.tv_more_goods, "field 'tvMore'", TextView.class);
    this.tvMoreGoodsView = tvMoreGoodsView;
    tvMoreGoodsView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    View imgVoiceHomeView = Utils.findRequiredView(source, R.id.img_voice_home, "field 'imgVoice' and method 'onClick'");
    target.imgVoice = Utils.castView(imgVoiceHomeView, R.id.img_voice_home, "field 'imgVoice'", ImageView.class);
    this.imgVoiceHomeView = imgVoiceHomeView;
    imgVoiceHomeView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The eight publish, manager and find image views get fields but no listeners; the ll_home_*
    // views with matching suffixes are the ones given listeners below.
    target.imgHomePublishGoods = Utils.findRequiredViewAsType(source, R.id.img_home_publish_goods, "field 'imgHomePublishGoods'", ImageView.class);
    target.imgHomePublishCars = Utils.findRequiredViewAsType(source, R.id.img_home_publish_cars, "field 'imgHomePublishCars'", ImageView.class);
    target.imgHomePublishLines = Utils.findRequiredViewAsType(source, R.id.img_home_publish_lines, "field 'imgHomePublishLines'", ImageView.class);
    target.imgHomeManagerLines = Utils.findRequiredViewAsType(source, R.id.img_home_manager_lines, "field 'imgHomeManagerLines'", ImageView.class);
    target.imgHomeManagerGoods = Utils.findRequiredViewAsType(source, R.id.img_home_manager_goods, "field 'imgHomeManagerGoods'", ImageView.class);
    target.imgHomeFindCars = Utils.findRequiredViewAsType(source, R.id.img_home_find_cars, "field 'imgHomeFindCars'", ImageView.class);
    target.imgHomeFindGoods = Utils.findRequiredViewAsType(source, R.id.img_home_find_goods, "field 'imgHomeFindGoods'", ImageView.class);
    target.imgHomeFindLines = Utils.findRequiredViewAsType(source, R.id.img_home_find_lines, "field 'imgHomeFindLines'", ImageView.class);
    // guideImgLogin must be a DragFloatActionButton or the cast throws; it receives no listener in
    // this binding.
    target.guideImgLogin = Utils.findRequiredViewAsType(source, R.id.img_guide_login, "field 'guideImgLogin'", DragFloatActionButton.class);
    // imbHomeMsg comes from imb_home_fragment_msg and must be an ImageButton.
    View imbHomeFragmentMsgView = Utils.findRequiredView(source, R.id.imb_home_fragment_msg, "field 'imbHomeMsg' and method 'onClick'");
    target.imbHomeMsg = Utils.castView(imbHomeFragmentMsgView, R.id.imb_home_fragment_msg, "field 'imbHomeMsg'", ImageButton.class);
    this.imbHomeFragmentMsgView = imbHomeFragmentMsgView;
    imbHomeFragmentMsgView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The ll_note, ll_dingwei and close-icon views are plain bindings with no listener; unbind
    // nulls each of them.
    target.ll_note = Utils.findRequiredViewAsType(source, R.id.ll_note, "field 'll_note'", LinearLayout.class);
    target.ll_dingwei = Utils.findRequiredViewAsType(source, R.id.ll_dingwei, "field 'll_dingwei'", LinearLayout.class);
    target.tv_dingwei = Utils.findRequiredViewAsType(source, R.id.tv_dingwei, "field 'tv_dingwei'", TextView.class);
    target.iv_dw_close = Utils.findRequiredViewAsType(source, R.id.iv_dw_close, "field 'iv_dw_close'", ImageView.class);
    target.iv_close = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'iv_close'", ImageView.class);
    target.tv_note = Utils.findRequiredViewAsType(source, R.id.tv_note, "field 'tv_note'", TextView.class);
    // From here on views are needed only for their click listener, so one reusable local suffices;
    // each is stored straight into its field, whose name does not clash with the local, so no
    // this. prefix is required.
    View view;
    // The description names only the method, since the fragment has no field for this view; a
    // missing id still throws.
    view = Utils.findRequiredView(source, R.id.ll_home_publish_goods, "method 'onClick'");
    llHomePublishGoodsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_home_publish_cars, "method 'onClick'");
    llHomePublishCarsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_home_publish_lines, "method 'onClick'");
    llHomePublishLinesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_home_manager_lines, "method 'onClick'");
    llHomeManagerLinesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_home_manager_goods, "method 'onClick'");
    llHomeManagerGoodsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_home_find_cars, "method 'onClick'");
    llHomeFindCarsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_home_find_goods, "method 'onClick'");
    llHomeFindGoodsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // rl_all_tool and iv_info_right follow the same pattern as the publish, manager and find views
    // above; every one of the eighteen listeners ends in the same target.onClick call.
    view = Utils.findRequiredView(source, R.id.rl_all_tool, "method 'onClick'");
    rlAllToolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_info_right, "method 'onClick'");
    ivInfoRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Meant to run once; afterwards the fragment's bound view fields are null, so fragment code that
   * reads them later sees null.
   */
  @Override
  public void unbind() {
    // The target is copied to a local so the field can be cleared first while the local still
    // gives access to the fragment's fields.
    UpdateHomeFragment target = this.target;
    // A second call finds target already null and throws here, rather than failing further down
    // with a NullPointerException from the listener fields, which are null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the field before anything else means that even if a later step in this method
    // throws, the binding stays marked as cleared.
    this.target = null;

    // Setting the fragment's fields to null means the fragment no longer holds the views once the
    // binding is cleared.
    target.ll_rz1 = null;
    target.ll_rz2 = null;
    target.iv_rz_close = null;
    target.llHead = null;
    target.cbFindType = null;
    target.llHomeLocation = null;
    target.ivHomeLocation = null;
    target.tvBeginLocation = null;
    target.tvEndLocation = null;
    target.llHomeFindLines = null;
    target.classicsHead = null;
    target.marqueeView = null;
    target.rcTool = null;
    target.rcyHome = null;
    target.smartLayout = null;
    target.tvMore = null;
    target.imgVoice = null;
    target.imgHomePublishGoods = null;
    target.imgHomePublishCars = null;
    target.imgHomePublishLines = null;
    target.imgHomeManagerLines = null;
    target.imgHomeManagerGoods = null;
    target.imgHomeFindCars = null;
    target.imgHomeFindGoods = null;
    target.imgHomeFindLines = null;
    target.guideImgLogin = null;
    target.imbHomeMsg = null;
    target.ll_note = null;
    target.ll_dingwei = null;
    target.tv_dingwei = null;
    target.iv_dw_close = null;
    target.iv_close = null;
    target.tv_note = null;

    // Each listener is removed before its view field is nulled, because the field is the only
    // handle this object keeps on that view; removing the listener drops the view's reference to
    // the captured fragment.
    cbFindTypeView.setOnClickListener(null);
    cbFindTypeView = null;
    llBeginLocationView.setOnClickListener(null);
    llBeginLocationView = null;
    ivHomeLocationView.setOnClickListener(null);
    ivHomeLocationView = null;
    tvBeginLocationView.setOnClickListener(null);
    tvBeginLocationView = null;
    tvEndLocationView.setOnClickListener(null);
    tvEndLocationView = null;
    llHomeFindLinesView.setOnClickListener(null);
    llHomeFindLinesView = null;
    tvMoreGoodsView.setOnClickListener(null);
    tvMoreGoodsView = null;
    imgVoiceHomeView.setOnClickListener(null);
    imgVoiceHomeView = null;
    imbHomeFragmentMsgView.setOnClickListener(null);
    imbHomeFragmentMsgView = null;
    // The nine click-only views are cleared the same way; they have no fragment field, so this is
    // the only cleanup they need.
    llHomePublishGoodsView.setOnClickListener(null);
    llHomePublishGoodsView = null;
    llHomePublishCarsView.setOnClickListener(null);
    llHomePublishCarsView = null;
    llHomePublishLinesView.setOnClickListener(null);
    llHomePublishLinesView = null;
    llHomeManagerLinesView.setOnClickListener(null);
    llHomeManagerLinesView = null;
    llHomeManagerGoodsView.setOnClickListener(null);
    llHomeManagerGoodsView = null;
    llHomeFindCarsView.setOnClickListener(null);
    llHomeFindCarsView = null;
    llHomeFindGoodsView.setOnClickListener(null);
    llHomeFindGoodsView = null;
    rlAllToolView.setOnClickListener(null);
    rlAllToolView = null;
    ivInfoRightView.setOnClickListener(null);
    ivInfoRightView = null;
  }
}
