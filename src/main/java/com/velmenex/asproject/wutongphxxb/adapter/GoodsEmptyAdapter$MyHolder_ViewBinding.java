/*
 * Copies view references from an inflated row into the fields of GoodsEmptyAdapter.MyHolder, and
 * clears them again on unbind. The constructor looks up each id in the source view through
 * ButterKnife's Utils, which throws if a view is missing or has the wrong type. unbind may run
 * only once: it drops its holder reference first, throws IllegalStateException on a second call,
 * and then nulls each bound field so the holder no longer points at the row's views.
 */
package com.velmenex.asproject.wutongphxxb.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velmenex.asproject.wutongphxxb.R;

public class GoodsEmptyAdapter$MyHolder_ViewBinding implements Unbinder {
  private GoodsEmptyAdapter.MyHolder target;

  public GoodsEmptyAdapter$MyHolder_ViewBinding(GoodsEmptyAdapter.MyHolder target, View source) {
    this.target = target;

    // The quoted field name only labels the error raised when the view is missing or of another
    // type.
    target.tvAreaFrom = Utils.findRequiredViewAsType(source, R.id.tv_area_from, "field 'tvAreaFrom'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvGoodsInfo = Utils.findRequiredViewAsType(source, R.id.tv_goods_info, "field 'tvGoodsInfo'", TextView.class);
    target.tvCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'tvCompanyName'", TextView.class);
    target.imgRealName = Utils.findRequiredViewAsType(source, R.id.img_real_name, "field 'imgRealName'", ImageView.class);
    target.tvYearCount = Utils.findRequiredViewAsType(source, R.id.tv_year_count, "field 'tvYearCount'", TextView.class);
    target.llVip = Utils.findRequiredViewAsType(source, R.id.ll_vip, "field 'llVip'", LinearLayout.class);
    target.llSearchSpeline = Utils.findRequiredViewAsType(source, R.id.ll_search_speline, "field 'llSearchSpeline'", LinearLayout.class);
    target.imgJiedan = Utils.findRequiredViewAsType(source, R.id.img_jiedan, "field 'imgJiedan'", ImageView.class);
  }

  @Override
  public void unbind() {
    GoodsEmptyAdapter.MyHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAreaFrom = null;
    target.tvTime = null;
    target.tvGoodsInfo = null;
    target.tvCompanyName = null;
    target.imgRealName = null;
    target.tvYearCount = null;
    target.llVip = null;
    target.llSearchSpeline = null;
    target.imgJiedan = null;
  }
}
