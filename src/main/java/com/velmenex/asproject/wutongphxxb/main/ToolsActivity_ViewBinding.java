/*
 * Wires a ToolsActivity to its layout with Butter Knife. The constructor looks up three display
 * views and stores them in the activity's fields. It then looks up nineteen clickable views and
 * routes each one's clicks to the activity's single onClick method. The clickable views stay in
 * private fields only so that unbind can later detach their listeners. unbind reverses all of it
 * and may be called once.
 */
package com.velmenex.asproject.wutongphxxb.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velmenex.asproject.wutongphxxb.R;

/**
 * Implements Butter Knife's Unbinder, so whoever holds this instance can release every binding
 * through unbind.
 */
public class ToolsActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by the first unbind; unbind treats a null value as proof
   * that it has already run.
   */
  private ToolsActivity target;

  /**
   * The activity never sees these nineteen view fields; they exist so unbind can reach each
   * clicked view again, remove its listener and drop the reference.
   */
  private View imBack;

  private View tvToolTghk;

  private View tvToolZxdt;

  private View tvToolFindCar;

  private View tvToolsFindPhz;

  private View tvToolsRefreshLine;

  private View tvToolsManagerJj;

  private View tvToolsCalcMile;

  private View tvToolsCalcMoney;

  private View tvToolsQueryIllegal;

  private View tvToolQueryIdCard;

  private View tvToolsQueryBlackName;

  private View tvToolsNearby;

  private View tvToolsService;

  private View tvToolsManagerReceive;

  private View tvToolsQueryKuaidi;

  private View tvToolsQueryWl;

  private View tvToolsQiyeku;

  private View tvToolsJingjia;

  /**
   * Searches the activity's whole window, starting at its decor view.
   */
  public ToolsActivity_ViewBinding(ToolsActivity target) {
    // The ids below are only found if the activity's content view is already in place, so this
    // must run after setContentView, otherwise the first lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Takes the root to search explicitly, so the same bindings work on any view tree that contains
   * every listed id.
   */
  public ToolsActivity_ViewBinding(final ToolsActivity target, View source) {
    this.target = target;

    // Scratch holder for each clickable view before it is stored in its own field.
    View view;
    // Throws if the id is absent or the view is not an ImageView; the quoted description names the
    // field in the error message so the failing binding can be identified.
    target.iv_yll = Utils.findRequiredViewAsType(source, R.id.iv_yll, "field 'iv_yll'", ImageView.class);
    target.iv_up = Utils.findRequiredViewAsType(source, R.id.iv_up, "field 'iv_up'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // Clickable views only need to exist, not have a particular type, because only
    // View.setOnClickListener is called on them; a missing id throws with "method 'onClick'" in
    // the message.
    view = Utils.findRequiredView(source, R.id.im_back, "method 'onClick'");
    imBack = view;
    // Butter Knife's DebouncingOnClickListener drops further clicks, on this or any other such
    // listener, until a re-enable it posts to the view has run, so a fast double tap reaches
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All nineteen views call this same method, so the view passed in is the only thing that
        // tells which button was pressed.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tool_tghk, "method 'onClick'");
    tvToolTghk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tool_zxdt, "method 'onClick'");
    tvToolZxdt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tool_find_car, "method 'onClick'");
    tvToolFindCar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tools_find_phz, "method 'onClick'");
    tvToolsFindPhz = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tools_refresh_line, "method 'onClick'");
    tvToolsRefreshLine = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tools_manager_jj, "method 'onClick'");
    tvToolsManagerJj = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tools_calc_mile, "method 'onClick'");
    tvToolsCalcMile = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tools_calc_money, "method 'onClick'");
    tvToolsCalcMoney = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tools_query_illegal, "method 'onClick'");
    tvToolsQueryIllegal = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tool_query_idCard, "method 'onClick'");
    tvToolQueryIdCard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tools_query_blackName, "method 'onClick'");
    tvToolsQueryBlackName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tools_nearby, "method 'onClick'");
    tvToolsNearby = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tools_service, "method 'onClick'");
    tvToolsService = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tools_manager_receive, "method 'onClick'");
    tvToolsManagerReceive = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tools_query_kuaidi, "method 'onClick'");
    tvToolsQueryKuaidi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tools_query_wl, "method 'onClick'");
    tvToolsQueryWl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tools_qiyeku, "method 'onClick'");
    tvToolsQiyeku = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Last clickable binding; a new button needs a block like this plus a matching listener-clear
    // and null pair in unbind.
    view = Utils.findRequiredView(source, R.id.tv_tools_jingjia, "method 'onClick'");
    tvToolsJingjia = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * After this returns, the activity's three fields are null and no bound view can call back into
   * it.
   */
  @Override
  public void unbind() {
    ToolsActivity target = this.target;
    // A second call fails fast here instead of dereferencing view fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so any repeat call is caught by the check above.
    this.target = null;

    // Only these three were assigned into the activity, so they are the only activity fields to
    // clear.
    target.iv_yll = null;
    target.iv_up = null;
    target.tvTitle = null;

    // Each anonymous listener captures the activity, so a view that outlived unbind would
    // otherwise keep the activity reachable.
    imBack.setOnClickListener(null);
    imBack = null;
    tvToolTghk.setOnClickListener(null);
    tvToolTghk = null;
    tvToolZxdt.setOnClickListener(null);
    tvToolZxdt = null;
    tvToolFindCar.setOnClickListener(null);
    tvToolFindCar = null;
    tvToolsFindPhz.setOnClickListener(null);
    tvToolsFindPhz = null;
    tvToolsRefreshLine.setOnClickListener(null);
    tvToolsRefreshLine = null;
    tvToolsManagerJj.setOnClickListener(null);
    tvToolsManagerJj = null;
    tvToolsCalcMile.setOnClickListener(null);
    tvToolsCalcMile = null;
    tvToolsCalcMoney.setOnClickListener(null);
    tvToolsCalcMoney = null;
    tvToolsQueryIllegal.setOnClickListener(null);
    tvToolsQueryIllegal = null;
    tvToolQueryIdCard.setOnClickListener(null);
    tvToolQueryIdCard = null;
    tvToolsQueryBlackName.setOnClickListener(null);
    tvToolsQueryBlackName = null;
    tvToolsNearby.setOnClickListener(null);
    tvToolsNearby = null;
    tvToolsService.setOnClickListener(null);
    tvToolsService = null;
    tvToolsManagerReceive.setOnClickListener(null);
    tvToolsManagerReceive = null;
    tvToolsQueryKuaidi.setOnClickListener(null);
    tvToolsQueryKuaidi = null;
    tvToolsQueryWl.setOnClickListener(null);
    tvToolsQueryWl = null;
    tvToolsQiyeku.setOnClickListener(null);
    tvToolsQiyeku = null;
    // Same clear-and-drop pair for the last view bound in the constructor.
    tvToolsJingjia.setOnClickListener(null);
    tvToolsJingjia = null;
  }
}
