/*
 * Binds the refresh header, the list, the footer and the refresh layout of
 * CarSourceInfoNewActivity into its fields by id. Each view is required and must have the expected
 * type. unbind nulls all four fields again.
 */
package com.velmenex.asproject.wutongphxxb.aboutcar;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.velmenex.asproject.wutongphxxb.R;

public class CarSourceInfoNewActivity_ViewBinding implements Unbinder {
  private CarSourceInfoNewActivity target;

  public CarSourceInfoNewActivity_ViewBinding(CarSourceInfoNewActivity target) {
    // Uses the window's decor view as the root, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public CarSourceInfoNewActivity_ViewBinding(CarSourceInfoNewActivity target, View source) {
    this.target = target;

    target.classicsHeader = Utils.findRequiredViewAsType(source, R.id.classics_head, "field 'classicsHeader'", ClassicsHeader.class);
    target.rvGoodSourceList = Utils.findRequiredViewAsType(source, R.id.rv_car_source_list, "field 'rvGoodSourceList'", RecyclerView.class);
    target.classicsFooter = Utils.findRequiredViewAsType(source, R.id.footer, "field 'classicsFooter'", ClassicsFooter.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    CarSourceInfoNewActivity target = this.target;
    // unbind works once; a second call throws because the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.classicsHeader = null;
    target.rvGoodSourceList = null;
    target.classicsFooter = null;
    target.smartRefreshLayout = null;
  }
}
